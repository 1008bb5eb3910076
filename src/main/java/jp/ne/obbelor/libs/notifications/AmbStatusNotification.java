/*
 * Schedules delayed local notifications through WorkManager and cancels them by tag. schedule
 * packs the tag, message and sound flag into the work's input data under the KEY_ constants, which
 * AmbStatusNotificationWorker reads back when the delay ends. Each request carries both the shared
 * WORK_TAG and the caller's tag, so cancelAll removes every pending notification and cancel
 * removes only those scheduled with one tag. createChannel registers the channel whose id the
 * worker posts to on Android 8.0 and later.
 */
package jp.ne.obbelor.libs.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public final class AmbStatusNotification {
    /**
     * Added to every request built by schedule, so one cancelAllWorkByTag call can reach all of
     * them.
     */
    private static final String WORK_TAG = "AmbStatusNotificationWork";
    /**
     * Package-private so the worker reads the same keys that schedule writes.
     */
    static final String KEY_TAG = "tag";
    static final String KEY_MESSAGE = "message";
    static final String KEY_IS_SOUND_PLAYABLE = "isSoundPlayable";

    private AmbStatusNotification() {
    }

    // Android 8.0以上のみ使用可能
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        String packageName = context.getApplicationInfo().packageName;
        Resources resources = context.getResources();
        // Both strings are looked up by name in the host app's resources at runtime, so the app
        // must define app_name and default_notification_channel_id; a missing name gives id 0 and
        // getString throws Resources.NotFoundException.
        String appName = context.getString(resources.getIdentifier("app_name", "string", packageName));
        String channelId = context.getString(resources.getIdentifier("default_notification_channel_id", "string", packageName));
        NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    public static void schedule(@NonNull String tag, double seconds, @NonNull String message, boolean isSoundPlayable) {
        Data inputData = new Data.Builder()
                .putString(KEY_TAG, tag)
                .putString(KEY_MESSAGE, message)
                .putBoolean(KEY_IS_SOUND_PLAYABLE, isSoundPlayable)
                .build();
        OneTimeWorkRequest notificationWork = new OneTimeWorkRequest.Builder(AmbStatusNotificationWorker.class)
                .setInputData(inputData)
                .setInitialDelay(Math.round(seconds * 1000.0), TimeUnit.MILLISECONDS)
                .addTag(WORK_TAG)
                .addTag(tag)
                .build();
        WorkManager.getInstance().enqueue(notificationWork);
    }

    public static void cancelAll() {
        WorkManager.getInstance().cancelAllWorkByTag(WORK_TAG);
    }

    /**
     * Cancels every pending request added with this tag, including several scheduled under the
     * same tag.
     */
    public static void cancel(String tag) {
        WorkManager.getInstance().cancelAllWorkByTag(tag);
    }
}
