/*
 * Downloads an APK on the IntentService worker thread, using the URL and folder set by
 * DownloadHelper, and saves it under the URL's last path segment. Progress goes to CocosManager
 * and to a notification each time the whole percentage changes. changeProgress maps the end
 * states: -1 installs the finished file, while -2 and -3 only reopen DownloadHelper's gate. The
 * static isDownLoading flag lets DownloadHelper refuse a second start while bytes are flowing.
 */
package com.dranero.wdyzc.download;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.draravik.base.ad.base.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.javascript.CocosManager;

public class DownloadNewService extends IntentService {

    private static final String TAG = "DownloadNewService";
    private static final int BUFFER_SIZE = 10240;
    /**
     * Static so DownloadHelper can read it without a service reference; it turns true only once
     * the first bytes arrive.
     */
    public static boolean isDownLoading;//是否正在下载
    private NotificationNewHelper notificationHelper;
    private String downloadId;

    public DownloadNewService() {
        super("DownloadNewService");
        notificationHelper = null;
        downloadId = "";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationHelper = new NotificationNewHelper(this);
        downloadId = intent.getStringExtra(DownloadHelper.APK_DOWNLOAD_ID);
        String urlStr = intent.getStringExtra(DownloadHelper.APK_DOWNLOAD_URL);
        String downloadPath = intent.getStringExtra(DownloadHelper.APK_DOWNLOAD_LOCAL_PATH);
        HttpURLConnection urlConnection;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // A missing URL ends the job at once with -3, which reopens the gate, and reports status
        // 4, as DownloadHelper does for an empty URL.
        if (TextUtils.isEmpty(urlStr)) {
            isDownLoading = false;
            changeProgress(-3, "");
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 4, -1);
            return;
        }

        if (TextUtils.isEmpty(downloadPath)) {
            // Falls back to the app cache directory, the same default DownloadHelper uses.
            downloadPath = DownloadHelper.getHelper().getDefaultLocalPath(this);
        }
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // The package is saved byte for byte, so the body is asked for uncompressed.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            long fileLength = urlConnection.getContentLength();
            long total = 0;
            inputStream = urlConnection.getInputStream();
            String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
            File file = new File(downloadPath, fileName);
            // An existing file with the same name is truncated and rewritten.
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            int progress = 0;
            int lastProgress = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                isDownLoading = true;
                total += len;
                outputStream.write(buffer, 0, len);
                // Without a content length (-1) there is no percentage, and progress stays 0.
                progress = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                // Only changes are reported, so at most one report per whole percent. For example,
                // with 5,000,000 bytes, 1,000,000 read gives 20, and further reads that keep it at
                // 20 send nothing. Progress 0 is never reported, because lastProgress starts at 0.
                if (progress != lastProgress) {
                    changeProgress(progress, "");
                    LogUtils.d(TAG, "progress = " + progress);
                    notificationHelper.updateProgress(progress);
                    lastProgress = progress;
                }
            }
            isDownLoading = false;
            // Reached only after the stream ends; -1 carries the file path for installing.
            changeProgress(-1, file.getAbsolutePath());
        } catch (Exception e) {
            isDownLoading = false;
            changeProgress(-2, "");
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 5, -1);
            Log.e(TAG, "download apk file error:" + e.getMessage());

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void changeProgress(int progress, String localPath) {
        // -1 reopens the gate before reporting status 2 and starting the install, so a new request
        // is accepted as soon as the file is complete.
        if (progress == -1) {
            DownloadHelper.getHelper().changeDownloadMark();
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 2, progress);
            //下载完自动安装
            DownloadHelper.getHelper().installAPk(this, localPath);
            return;
        }
        if (progress == -2 || progress == -3) {
            DownloadHelper.getHelper().changeDownloadMark();
            return;
        }
        CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 1, progress);
    }

    /**
     * Clears the flag again when the service stops and removes the progress notification, so a
     * stop mid-download does not leave the flag set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDownLoading = false;
        if (null != notificationHelper) {
            notificationHelper.cancel();
        }
    }

}
