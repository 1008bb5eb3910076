/*
 * Runs when a request from AmbStatusNotification.schedule comes due and turns its input data into
 * a posted notification. The message, sound flag and tag are read back under the shared KEY_
 * constants; createBuilder sets up the text, app title, host app icon and a tap action that starts
 * AppActivity. The notification is posted under the scheduled tag with id 0, so a later
 * notification with the same tag replaces an earlier one still on screen. A null or empty message
 * posts nothing, yet the work still reports success.
 */
package jp.ne.obbelor.libs.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.cocos2dx.cpp.AppActivity;

public class AmbStatusNotificationWorker extends Worker {
    public AmbStatusNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Data inputData = getInputData();
        // createBuilder returns null for a null or empty message, which skips posting.
        NotificationCompat.Builder builder = createBuilder(inputData.getString(AmbStatusNotification.KEY_MESSAGE), context);
        if (builder != null) {
            boolean isSoundPlayable = inputData.getBoolean(AmbStatusNotification.KEY_IS_SOUND_PLAYABLE, false);
            if (isSoundPlayable) {
                // setDefaults(DEFAULT_SOUND) turns on only the default sound; on Android 8.0 and
                // later the channel's settings govern sound instead.
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }
            String tag = inputData.getString(AmbStatusNotification.KEY_TAG);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The pair (tag, 0) identifies the notification, so only the tag tells notifications
            // apart.
            notificationManager.notify(tag, 0, builder.build());
        }
        // Success is returned even when nothing was posted, so WorkManager does not retry an empty
        // message.
        return Result.success();
    }

    private NotificationCompat.Builder createBuilder(String message, Context context) {
        if (TextUtils.isEmpty(message)) return null;

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = applicationInfo.packageName;
        Resources resources = context.getResources();
        // Looked up by name in the host app's package; a missing drawable gives id 0.
        int smallIconId = resources.getIdentifier("ic_notification", "drawable", packageName);

        // 通知をタップしたときにアプリを起動する
        Intent launchIntent = new Intent(context, AppActivity.class);
        // CLEAR_TASK with NEW_TASK drops any existing task of the app and starts AppActivity as
        // the new root.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, updated in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before Android 8.0 there are no channels, so the builder takes no channel id.
            builder = new NotificationCompat.Builder(context);
        } else {
            String channelId = context.getString(resources.getIdentifier("default_notification_channel_id", "string", packageName));
            builder = new NotificationCompat.Builder(context, channelId);
        }
        // setAutoCancel removes the notification when tapped; BigTextStyle lets a long message
        // show in full when expanded.
        builder.setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentText(message)
                .setContentTitle(context.getString(applicationInfo.labelRes))
                .setSmallIcon(smallIconId)
                .setTicker(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        return builder;
    }
}
