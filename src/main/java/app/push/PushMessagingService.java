/*
 * Posts each push message as a notification on the channel that AppInitializer.init set up, so
 * init must have run before a message arrives. A new NotificationConfig from the subclass is asked
 * whether to show the message, which intent a tap starts, and for any final changes to the
 * builder.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import app.launch.setup.AppInitializer;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns each received push message into a notification on the channel AppInitializer set up.
 * The text comes from the message's notification part, or else from its "title" and "body" data.
 */
public abstract class PushMessagingService extends FirebaseMessagingService {

    protected abstract NotificationConfig createNotificationConfig();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        NotificationConfig config = createNotificationConfig();
        // The message is dropped until the user has used the app on enough days. With a threshold
        // of 3 and 2 days counted, nothing is shown.
        if (config.getNumDays(this) < config.getThreshold()) {
            return;
        }
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String body = data.get("body");
        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null) {
            // Each field of the notification part wins over the matching data field, but only when
            // that field is not null.
            title = notification.getTitle() != null ? notification.getTitle() : title;
            body = notification.getBody() != null ? notification.getBody() : body;
        }
        // A message with no body is dropped. A missing title falls back to the app name when the
        // builder is made.
        if (body == null) {
            return;
        }
        // FLAG_UPDATE_CURRENT with request code 0 makes every notification share one
        // PendingIntent, whose extras the newest message replaces.
        PendingIntent tapIntent = PendingIntent.getActivity(this, 0, config.createLaunchIntent(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this, AppInitializer.channelId)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(title != null ? title : config.getAppName())
                .setContentText(body)
                .setContentIntent(tapIntent)
                .setAutoCancel(true);
        config.customizeNotification(this, builder);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time cut to an int, so messages that arrive in different
        // milliseconds get separate notifications and do not replace each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
