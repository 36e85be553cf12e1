/*
 * Feeds five click uris in turn to b_2.a, each with a fresh tracking map. For each result it runs
 * c() and prints the action's class, its a() value, the tracking map, the messages logged under
 * the AdAnalytics tag and the data of the next started activity. A null result is printed and
 * skipped, so nothing runs for it.
 */
package com.facebook.ads.e.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * A program handling ad clicks: it turns a few click uris into actions, runs each, and prints what
 * it did. Run: mvn test -Dtest=AdActionsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdActionsExample {

    @Test
    public void run() {
        Application context = RuntimeEnvironment.getApplication();
        String[] clicks = {
                "fbad://store?link=market%3A%2F%2Fdetails%3Fid%3Dcom.example.game",
                "fbad://open_link?link=https%3A%2F%2Fexample.org%2Foffer&data=%7B%22campaign%22%3A%22spring%22%7D",
                "fbad://passthrough?type=impression&priority=1",
                "https://example.org/landing",
                "fbad://store?video_url=https%3A%2F%2Fexample.org%2Fclip.mp4"};
        for (String click : clicks) {
            // A new map per click keeps entries added while one uri is handled out of the next
            // uri's printed map.
            Map<String, String> tracking = new HashMap<>();
            a_2 action = b_2.a(context, "placement-1", Uri.parse(click), tracking);
            System.out.println(click);
            if (action == null) {
                System.out.println("  no action (a store link with a video)");
                continue;
            }
            // Clearing the log first limits the printed messages to those logged while this
            // action's c() ran.
            ShadowLog.clear();
            action.c();
            System.out.println("  " + action.getClass().getSimpleName() + ", type " + action.a() + ", tracking " + tracking);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdAnalytics")) {
                System.out.println("  logged: " + item.msg);
            }
            // getNextStartedActivity takes one recorded start off the queue; null means none was
            // waiting.
            Intent opened = shadowOf(context).getNextStartedActivity();
            System.out.println("  opened: " + (opened == null ? "nothing" : opened.getDataString()));
        }
    }
}
