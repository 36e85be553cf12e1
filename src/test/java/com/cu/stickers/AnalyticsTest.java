/*
 * Checks the analytics events the app writes, read back from Robolectric's log under the
 * FirebaseAnalytics tag as "name {params}" strings. events runs LauncherTest.settle before
 * reading, so events posted from background work are in the log first. One test covers the launch
 * event. The other calls each tracker method and compares the full ordered list.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    static List<String> events() throws InterruptedException {
        LauncherTest.settle();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void startIsLoggedWithItsAction() throws Exception {
        Host.newProcess();
        Robolectric.buildActivity(StickersActivityLauncher.class,
                new Intent("com.cu.stickers.fcm.notification.tap")).setup();
        // A launch through an intent records that intent's action as the intent.action parameter
        // of app_open.
        assertEquals(Arrays.asList("app_open {intent.action=com.cu.stickers.fcm.notification.tap}"), events());
    }

    @Test
    public void eachMethodLogsItsEvent() throws Exception {
        FirebaseEventTracker tracker = new FirebaseEventTracker(RuntimeEnvironment.getApplication());
        tracker.onPackSelected("App", null);
        tracker.onPackSelected("asset_ludo", "dice");
        tracker.onPackSelected("asset_chess");
        tracker.onPackAdded("custom");
        tracker.onPackRemoved(null);
        tracker.onPackRemoved("x");
        tracker.onPackDismissed(null);
        tracker.onPackDismissed("y");
        tracker.onRatingShown("rate");
        tracker.openPackStore("rate");
        tracker.launchIntent(null);
        // The expected list gives the mapping from call to event. A null second argument to
        // onPackSelected drops packageId. The one-argument form logs a separate add-stickerpack
        // event with packType. A null name gives the bare play_games or play_quiz, while a name is
        // appended after an underscore. launchIntent(null) logs app_open with empty params.
        assertEquals(Arrays.asList("share {content_type=App}", "share {content_type=asset_ludo, packageId=dice}",
                "add_stickerpack_paintastic {packType=asset_chess}", "add_stickerpack_wa {packType=custom}",
                "play_games {}", "play_games_x {}", "play_quiz {}", "play_quiz_y {}", "exitalert_shown_rate {}",
                "exitalert_confirm_rate {}", "app_open {}"), events());
    }
}
