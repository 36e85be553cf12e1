/*
 * Checks which a_2 subclass b_2.a returns for each uri form, what its a() reports, how a
 * passthrough data parameter fills the shared tracking map and which strings b_2.b accepts. Also
 * checks what c() logs under AdAnalytics and which link it starts. The last test checks the layout
 * params of an i view and two pixels of its drawing. JUnit builds a new instance per test, so the
 * context and the tracking map start afresh each time.
 */
package com.facebook.ads.e.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.facebook.ads.e.i;
import com.facebook.ads.icon.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdActionsTest {

    Application context = RuntimeEnvironment.getApplication();
    Map<String, String> tracking = new HashMap<>();

    /**
     * Every action built here gets the same placement string and this test's tracking map, which
     * is why each expected log line ends with placement and the same map.
     */
    a_2 action(String uri) {
        return b_2.a(context, "placement", Uri.parse(uri), tracking);
    }

    /**
     * Keeps the messages in the order they were logged, so assertions check the order of the c()
     * calls as well as their content.
     */
    static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void uriAuthorityChoosesTheAction() {
        assertTrue(action("fbad://store?link=market%3A%2F%2Fdetails%3Fid%3Dcom.game") instanceof c_2);
        assertTrue(action("fbad://open_link?link=https%3A%2F%2Fexample.org") instanceof d_2);
        a_2 passthrough = action("fbad://passthrough?type=impression&data=%7B%22campaign%22%3A%22spring%22%7D");
        assertTrue(passthrough instanceof e_2);
        // A passthrough action reports null from a(), while the plain https uri below reports
        // l.a_2.OPEN_LINK.
        assertNull(passthrough.a());
        // The campaign value from the data parameter is already in tracking once the action is
        // built, before any call to c().
        assertEquals("spring", tracking.get("campaign"));
        assertTrue(action("https://example.org/landing") instanceof f_2);
        assertEquals(l.a_2.OPEN_LINK, action("https://example.org/landing").a());
        // A store uri with a video_url and no link yields no action at all.
        assertNull(action("fbad://store?video_url=https%3A%2F%2Fexample.org%2Fv.mp4"));

        // b_2.b is expected to ignore letter case: STORE and Open_Link pass, while passthrough, a
        // valid authority above, does not.
        assertTrue(b_2.b("STORE"));
        assertTrue(b_2.b("Open_Link"));
        assertFalse(b_2.b("passthrough"));
    }

    @Test
    public void actionsLogAndOpenTheirLinks() {
        // Put in before any action is built, this entry shows as {ad=7} in every expected log
        // line.
        tracking.put("ad", "7");
        action("fbad://store?link=market%3A%2F%2Fdetails%3Fid%3Dcom.game").c();
        Intent store = shadowOf(context).getNextStartedActivity();
        assertEquals("market://details?id=com.game", store.getDataString());
        action("fbad://open_link?link=https%3A%2F%2Fexample.org").c();
        assertEquals("https://example.org", shadowOf(context).getNextStartedActivity().getDataString());
        action("https://example.org/landing").c();
        assertEquals("https://example.org/landing", shadowOf(context).getNextStartedActivity().getDataString());
        // The two passthrough runs differ in type and priority: the expected log pairs priority 1
        // with DEFERRED and priority 9 with IMMEDIATE.
        action("fbad://passthrough?type=impression&priority=1").c();
        action("fbad://passthrough?type=view&priority=9").c();
        // Five actions ran but only four lines are expected, so one of the link actions logs
        // nothing; the rest appear in call order.
        assertEquals(List.of("store click placement {ad=7}", "click placement {ad=7}",
                "impression DEFERRED placement {ad=7}", "view IMMEDIATE placement {ad=7}"), analytics());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closeButtonSitsTopRightAndDrawsACross() {
        i close = new i(context);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // The expected size is 60 scaled by the display density and truncated to an int.
        int size = (int) (60 * context.getResources().getDisplayMetrics().density);
        assertEquals(size, params.width);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);

        // The view is laid out at the expected size before drawing so that it has bounds to draw
        // into.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        close.layout(0, 0, size, size);
        close.draw(new Canvas(bitmap));
        // The centre pixel is expected to be opaque white, where the cross is drawn, and the
        // corner pixel is expected to be left transparent.
        assertEquals(Color.WHITE, bitmap.getPixel(size / 2, size / 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }
}
