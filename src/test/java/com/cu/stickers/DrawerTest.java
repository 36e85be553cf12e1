/*
 * Tests the navigation drawer opened from the activity icon. It checks the five items in order,
 * the intent each tap starts, and the analytics events those taps log. It also checks the About
 * dialog with its version text, banner and two buttons, and the tooltip toast on long press. open
 * and pick advance frames with Host.frames, since the drawer's open state only changes as its
 * slide is stepped.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    StickersActivityLauncher activity;
    DrawerLayout drawer;
    RecyclerView items;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        activity = LauncherTest.start().get();
        drawer = activity.findViewById(R.id.drawerLayout);
        items = activity.findViewById(R.id.navList);
    }

    void open() {
        activity.findViewById(R.id.activity_icon).performClick();
        Host.frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Taps an item of the opened drawer, which closes. */
    Intent pick(int position) {
        open();
        // Clicks a laid-out child, so position counts visible rows from the top, in the order
        // checked by the first test.
        items.getChildAt(position).performClick();
        Host.frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns null when the item starts no activity, as About does.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsDoTheirActions() throws Exception {
        open();
        assertEquals(Arrays.asList("Rate us", "Share the app", "Feedback", "Play quiz", "About"), Host.texts(items));

        activity.findViewById(R.id.more).performClick();
        Host.frames(drawer);
        assertEquals("https://play.google.com/store/apps/details?id=com.cu.stickers", pick(0).getDataString());

        // Clearing the log makes the logged checks below refer only to the picks that follow.
        ShadowLog.clear();
        Intent share = pick(1);
        // Share and feedback wrap their real intent, which sits in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Intent mail = ((Intent) pick(2).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject carries the app version and the running SDK level, so its text depends on
        // the SDK Robolectric runs.
        assertEquals("Stickerastic feedback (v1.0.2|os" + Build.VERSION.SDK_INT + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent quiz = pick(3);
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals("https://430.win.qureka.com", quiz.getDataString());
        // The session extra shows that the quiz link opens as a Custom Tab, not as a plain view
        // intent.
        assertTrue(quiz.hasExtra("android.support.customtabs.extra.SESSION"));
        LauncherTest.settle();
        assertTrue(Host.logged("share {content_type=App}"));
        assertTrue(Host.logged("play_quiz {}"));
    }

    @Test
    public void aboutDialogShowsVersionAndBanner() {
        assertEquals(null, pick(4));
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View content = about.getWindow().getDecorView();
        assertNotNull(Host.find(content, "Version 1.0.2"));
        shadowOf(Looper.getMainLooper()).idle();
        // The banner's Ad text is present only after the main looper is idled.
        assertNotNull(Host.find(about.findViewById(R.id.banneradholder), "Ad"));

        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button leads to an interstitial being shown. The second log line under
        // InterstitialAd must be the shown line for the first unit id.
        assertEquals("shown YOUR_AD_UNIT_ID_1", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);

        // Reopening About to check that its positive button opens the store listing.
        pick(4);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.cu.stickers",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Without an ad manager the dialog has no banner, and Back preloads nothing.
        activity.adRenderer = null;
        // The drawer is rebuilt after adRenderer is cleared, and About's negative button then only
        // closes the dialog.
        activity.setupNavDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        pick(4);
        about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void longPressShowsTheTooltip() {
        open();
        // The long press is consumed (true) and toasts the quiz item's description.
        assertTrue(items.getChildAt(3).performLongClick());
        assertEquals("Play a quiz on Qureka", ShadowToast.getTextOfLatestToast());
    }
}
