/*
 * Turns incoming push data into a system notification that opens the splash screen when tapped. A
 * message is shown only if its data has both type and msg entries, the type is exactly "1" and the
 * text is non-empty; any other message is ignored without a log entry. Token updates are accepted
 * and have no effect.
 */
package com.raltalor.purple.android.app.purple.push;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.push.PushMessage;

import java.util.Map;

/**
 * Handles push notifications.
 */
public class PurplePushListener implements PushManager.PushListener {

    private final Application application;

    public PurplePushListener(Application application) {
        this.application = application;
    }

    @Override
    public void onTokenUpdated(String token) {
    }

    @Override
    public void onPushReceived(PushMessage message) {
        final Map<String, String> data = message.getData();
        // Example: {type=2, msg=Hello} passes this check but fails the type test below, so nothing
        // is shown.
        if (data.containsKey("type") && data.containsKey("msg")) {
            final String type = data.get("type");
            final String text = data.get("msg");
            if ("1".equals(type) && !TextUtils.isEmpty(text)) {
                final ApplicationInfo applicationInfo = application.getApplicationInfo();
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
                builder.setContentTitle(application.getString(AppResources.StringIds.app_name));
                builder.setContentText(text);
                builder.setSmallIcon(AppResources.DrawableIds.ic_stat_push_notification);
                // The large icon is the app's own icon from its ApplicationInfo, decoded into a
                // bitmap.
                builder.setLargeIcon(BitmapFactory.decodeResource(application.getResources(), applicationInfo.icon));
                builder.setAutoCancel(true);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));

                Intent intent = SplashActivity.newIntent(application);
                // NEW_TASK lets the activity start from the application context, and CLEAR_TASK
                // with it leaves the splash as the only activity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Equal texts give equal IDs, so a repeated message replaces its earlier
                // notification, and FLAG_UPDATE_CURRENT updates the matching PendingIntent instead
                // of making a second one.
                int notificationId = text.hashCode();
                builder.setContentIntent(PendingIntent.getActivity(application, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

                NotificationManagerCompat.from(application).notify(notificationId, builder.build());
            }
        }
    }
}
