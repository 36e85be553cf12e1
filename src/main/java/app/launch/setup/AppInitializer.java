package app.launch.setup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * App start-up work: sets up the notification channel that push messages are posted to.
 */
public final class AppInitializer {

    /**
     * The channel set up by init, or null before it has run.
     */
    public static String channelId;

    /**
     * Creates (or updates) the channel named channelId with the given NotificationManager
     * importance.
     */
    public static void init(Context context, String channelId, int importance) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, channelId, importance));
        AppInitializer.channelId = channelId;
    }
}
