/*
 * Tests what Back does on the main screen. It first closes an open drawer. On a later press, if
 * the user is online, past the first day and has not declined, it shows a rating dialog, stores
 * the choice as rated_status and finishes. setUp seeds the preferences so that no other start-up
 * dialog is the latest one when Back is pressed.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        // Uses the same preferences file the app reads, so values written here are what the
        // launcher sees on start.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.cu.stickers", Context.MODE_PRIVATE);
        // A returning user: opened on two days, today already counted, release notes seen.
        prefs.edit().putInt("num_days", 2).putLong("last_version_code_2", 3)
                .putString("open_notify_date", new SimpleDateFormat("yyyyMMdd").format(new Date())).commit();
    }

    /**
     * Shared path for each rating choice. Back shows the titled dialog without finishing; pressing
     * the given button then finishes the activity.
     */
    StickersActivityLauncher backWithRateDialog(int button) {
        StickersActivityLauncher activity = LauncherTest.start().get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Enjoying Stickerastic?", shadowOf(dialog).getTitle().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(button).performClick();
        // Idling lets any work the click posted run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void backClosesTheDrawerThenAsksForARating() throws Exception {
        StickersActivityLauncher activity = LauncherTest.start().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        activity.findViewById(R.id.more).performClick();
        // Host.frames advances the drawer's slide, which would otherwise not move under
        // Robolectric.
        Host.frames(drawer);
        activity.onBackPressed();
        Host.frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back only closed the drawer, so no dialog exists yet.
        assertNull(ShadowAlertDialog.getLatestDialog());

        activity = backWithRateDialog(DialogInterface.BUTTON_POSITIVE);
        // The positive button stores 2 and opens the store listing.
        assertEquals(2, prefs.getInt("rated_status", -1));
        assertEquals("https://play.google.com/store/apps/details?id=com.cu.stickers",
                shadowOf(activity).getNextStartedActivity().getDataString());
        LauncherTest.settle();
        assertTrue(Host.logged("exitalert_shown_rate {}"));
        assertTrue(Host.logged("exitalert_confirm_rate {}"));
    }

    @Test
    public void laterAsksAgainAndNeverStopsAsking() {
        // The neutral button stores 1 and the dialog returns on the next start. The negative
        // button stores 0.
        backWithRateDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, prefs.getInt("rated_status", -1));
        backWithRateDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("rated_status", -1));

        // Clearing Robolectric's dialog record means the null check below proves that no dialog
        // was shown on this start, once status 0 is stored.
        ShadowAlertDialog.reset();
        StickersActivityLauncher activity = LauncherTest.start().get();
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstDayOrOfflineEndsWithoutAsking() {
        // A num_days value of 1 counts as the first day, when no rating is asked.
        prefs.edit().putInt("num_days", 1).commit();
        StickersActivityLauncher activity = LauncherTest.start().get();
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());

        prefs.edit().putInt("num_days", 2).commit();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Removing both mobile and Wi-Fi network info makes the device look offline, which also
        // suppresses the dialog even with num_days at 2.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        activity = LauncherTest.start().get();
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }
}
