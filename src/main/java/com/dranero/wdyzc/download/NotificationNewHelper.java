/*
 * Shows one ongoing, silent download notification with a percentage bar and replaces it in place
 * on each progress update. The constructor sets up the channel and one builder that every update
 * reuses, and cancel removes the notification.
 */
package com.dranero.wdyzc.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dranero.wdyzc.R;

/**
 * The download's progress notification.
 */
public class NotificationNewHelper {

    /**
     * The channel id must match between the channel created below and the builder, or the
     * notification will not show on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 1001;
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;

    public NotificationNewHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26). Earlier versions ignore the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle(context.getString(R.string.download_title))
                .setOnlyAlertOnce(true)
                .setOngoing(true);
    }

    public void updateProgress(int progress) {
        // The bar's maximum is 100, so progress 42 draws a 42% bar with the text "42%". Values
        // outside 0..100 are not clamped here.
        builder.setProgress(100, progress, false).setContentText(progress + "%");
        // Posting under the same id each time replaces the previous notification. setOnlyAlertOnce
        // keeps these updates from alerting again.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        manager.cancel(NOTIFICATION_ID);
    }
}
