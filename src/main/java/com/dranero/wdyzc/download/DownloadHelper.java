/*
 * Decides, when the game asks for an app, whether to open it, install an APK already on disk, or
 * start DownloadNewService to fetch it. Each outcome is reported to CocosManager with a numeric
 * status. One shared instance gates requests with downloadMark. The branches that don't start the
 * service reopen the gate themselves; after a service start, DownloadNewService reopens it through
 * changeDownloadMark when the download ends or fails. The install helpers build a package-archive
 * view intent, using FileProvider on newer Android and a world-readable file Uri on older ones.
 */
package com.dranero.wdyzc.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.javascript.CocosManager;

public class DownloadHelper {

    public static final String ACTION_DOWNLOAD = "com.shengguan.caizi.DOWNLOAD_APK_NEW";
    /**
     * Intent extra keys that startDownload fills and DownloadNewService reads; both sides must use
     * the same keys.
     */
    public static final String APK_DOWNLOAD_URL = "downloadUrl";
    public static final String APK_DOWNLOAD_LOCAL_PATH = "localPath";
    public static final String APK_DOWNLOAD_ID = "downloadId";

    /**
     * True means a new request may start; compareAndSet in startDownload turns it false for the
     * one caller that wins.
     */
    private final AtomicBoolean downloadMark = new AtomicBoolean(true);//是否可以下载(多处可能同时点击)
    static private DownloadHelper helper;

    private DownloadHelper() {

    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from building two helpers.
     */
    public static DownloadHelper getHelper() {
        if (helper == null) {
            synchronized (DownloadHelper.class) {
                if (helper == null)
                    helper = new DownloadHelper();
            }
        }
        return helper;
    }

    public void startDownload(Context context, String downloadId, String url, String localPath, String pkg) {
        // A call made while a request is in progress finds false here and returns without any
        // report.
        boolean isChange = downloadMark.compareAndSet(true, false);
        if (!isChange) {
            return;
        }
        // Order matters: an installed app is opened even when a URL is given, and an active
        // download blocks a new one before the URL is examined.
        if (isPkgInstalled(context, pkg)) {
            //本地已安装(打开)
            startOtherApp(context, pkg);
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 7, -1);
            downloadMark.set(true);
        } else if (DownloadNewService.isDownLoading) {
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 3, -1);
            downloadMark.set(true);
        } else if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(localPath)) {
                localPath = getDefaultLocalPath(context);
            }

            // The file name is everything after the last slash, so files/app.apk gives app.apk; a
            // URL with no slash is used whole. The service uses the same rule, so both look at the
            // same file.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File localFile = new File(localPath, fileName);
            // A file with that name is installed only if it parses as an APK whose package equals
            // pkg; otherwise it is downloaded again and overwritten.
            if (apkFileIsHas(context, localFile, pkg)) {
                //本地未安装,存在本地安装包(安装)
                installAPk(context, localFile.getAbsolutePath());
                CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 8, -1);
                downloadMark.set(true);
            } else {
                //启动下载服务
                try {
                    Intent intent = new Intent(context.getApplicationContext(), DownloadNewService.class);
                    intent.putExtra(APK_DOWNLOAD_ID, downloadId);
                    intent.putExtra(APK_DOWNLOAD_URL, url);
                    intent.putExtra(APK_DOWNLOAD_LOCAL_PATH, localPath);
                    // The gate stays closed here; DownloadNewService reopens it through
                    // changeDownloadMark once it finishes or fails.
                    context.startService(intent);
                } catch (Exception e) {
                    //启动下载服务失败
                    CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 6, -1);
                    downloadMark.set(true);
                }
            }
        } else {
            downloadMark.set(true);
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 4, -1);
        }
    }

    public void changeDownloadMark() {
        downloadMark.set(true);
    }

    public String getDefaultLocalPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 安装
     *
     * @param context
     * @param localPath 安装路径
     */
    public void installAPk(Context context, String localPath) {
        // A null or empty path is ignored, so nothing is installed and no error is raised.
        if (!TextUtils.isEmpty(localPath)) {
            installAPk(context, new File(localPath));
        }
    }

    /**
     * 安装
     * <br/>无判空
     *
     * @param context
     * @param file 安装包
     */
    public void installAPk(Context context, File file) {
        context.startActivity(getApkInStallIntent(context, file));
    }


    /**
     * 获取APK安装的intent（不判空）
     *
     * @param context
     * @param file
     * @return
     */
    public Intent getApkInStallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Above API level M, a file Uri cannot be handed to another app. The content Uri therefore
        // comes from FileProvider with authority package name plus .download.provider, which must
        // match a provider declared for this app. The read grant lets the installer open the file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".download.provider", file);
            //授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri uri = getApkUri(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 获取安装包uri
     *
     * @return
     */
    public Uri getApkUri(File file) {
        Uri uri;
        try {
            // Makes the file readable by other users (rw-r--r--) so the installer can read it from
            // this app's storage. Any failure is ignored and the file Uri is still returned.
            String chmod = "chmod";
            String permission = "644";
            String absolutePath = file.toString();
            String[] commands = {chmod, permission, absolutePath};
            ProcessBuilder processBuilder = new ProcessBuilder(commands);
            // The install waits for the mode change, and the finished process is released.
            Process process = processBuilder.start();
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
        }
        uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * 本地包名是否存在
     *
     * @param context
     * @param packageName
     * @return
     */
    public boolean isPkgInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // An absent package throws NameNotFoundException. Any throwable leaves packageInfo
            // null, which reads as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {

        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 启动已安装应用
     *
     * @param context
     * @param packageName
     */
    public void startOtherApp(Context context, String packageName) {
        Intent launchIntent;

        try {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setPackage(null);

                context.startActivity(launchIntent);
            } else {
                // With no launch intent, or after a failure, a second lookup is tried through the
                // launcher activity list.
                startOtherApp2(context, packageName);
            }
        } catch (Exception e) {
            startOtherApp2(context, packageName);
        }
    }

    private void startOtherApp2(Context context, String packageName) {
        try {
            Context foreignContext = null;
            if (context.getPackageName().equals(packageName)) {
                foreignContext = context;
            } else {
                try {
                    foreignContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

            String activityName = "";
            // Takes the first launcher activity whose package matches; if none matches,
            // activityName stays empty and nothing is started.
            for (ResolveInfo resolve : context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)) {
                if (resolve.activityInfo.packageName.equals(packageName)) {
                    activityName = resolve.activityInfo.name;
                    break;
                }
            }

            if (!TextUtils.isEmpty(activityName)) {
                ComponentName cn = new ComponentName(packageName, activityName);
                intent.setComponent(cn);
                // The start goes through the target package's context. If that context could not
                // be created, no activity is started and no error is shown.
                if (foreignContext != null) {
                    intent.putExtra("openMoudle", "serviceHall");
                    foreignContext.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // Any exception falls back to the plain launch intent; if that is null too, nothing
            // happens.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }

    /**
     * 确认apk文件是否已下载
     *
     * @param appPkName 广告包名
     * @return true-该文件是apk文件且包名与appPkName一致, false-无安装包或安装包无法解析
     */
    public boolean apkFileIsHas(Context context, File apkFile, String appPkName) {
        try {
            // Only an existing regular file ending in .apk is parsed, and any exception counts as
            // not downloaded.
            if (apkFile != null && apkFile.exists()
                    && apkFile.isFile() && apkFile.getName().endsWith(".apk")) {
                PackageManager pManager = context.getPackageManager();
                String filePath = apkFile.getAbsolutePath();
                PackageInfo packageInfo = pManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                if (null != packageInfo) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    appInfo.sourceDir = filePath;
                    appInfo.publicSourceDir = filePath;
                    if (TextUtils.isEmpty(appInfo.packageName))
                        return false;
                    if (appInfo.packageName.equals(appPkName))
                        return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
