/*
 * Feeds a data message to the messaging service and reads back what the notification manager
 * shows. receive stores num_days first, so the tests show one notification at 5 days and none at
 * 4, with the threshold between them. The shown notification's channel, title, text and tap intent
 * are checked, along with the channel's importance.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cu.stickers.messaging.StickersFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Commits the day count before the message arrives so the service reads it. Each call builds a
     * new service and returns every notification shown so far.
     */
    static List<Notification> receive(int numDays) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.cu.stickers", Context.MODE_PRIVATE).edit().putInt("num_days", numDays).commit();
        StickersFirebaseMessagingService service = Robolectric.buildService(StickersFirebaseMessagingService.class).create().get();
        // Only a body is sent, so the "Stickerastic" title the notification shows is set by the
        // app.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("body", "New packs are here").build());
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageBecomesANotificationThatOpensTheLauncher() {
        List<Notification> shown = receive(5);
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("stickerastic", notification.getChannelId());
        assertEquals("Stickerastic", shadowOf(notification).getContentTitle().toString());
        assertEquals("New packs are here", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens StickersActivityLauncher with the notification tap
        // action.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.cu.stickers.fcm.notification.tap", tap.getAction());
        assertEquals(StickersActivityLauncher.class.getName(), tap.getComponent().getClassName());
        assertEquals(NotificationManager.IMPORTANCE_MAX, ((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("stickerastic").getImportance());
    }

    @Test
    public void noNotificationBelowTheThreshold() {
        // Four days is below the threshold, so nothing is shown.
        assertTrue(receive(4).isEmpty());
    }
}
