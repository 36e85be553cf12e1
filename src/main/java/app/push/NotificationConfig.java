package app.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/**
 * What an app tells PushMessagingService about its notifications. Messages are shown once the user
 * has opened the app on at least getThreshold() distinct days, as counted by getNumDays.
 */
public abstract class NotificationConfig {

    protected abstract void customizeNotification(Context context, Notification.Builder builder);

    protected abstract int getThreshold();

    /**
     * The intent started when the notification is tapped.
     */
    protected abstract Intent createLaunchIntent(Context context);

    /**
     * The title of a message that has none.
     */
    protected abstract String getAppName();

    protected abstract int getNumDays(Context context);
}
