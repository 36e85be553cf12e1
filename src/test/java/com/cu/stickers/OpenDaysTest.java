/*
 * Drives the launcher activity under Robolectric and checks what it stores in the app's shared
 * preferences when it opens. With no stored version code, the app shows a welcome dialog, records
 * the version code and counts one open day. An older stored version code brings up a changelog
 * dialog instead. Each test starts from Host.newProcess() and reads the same preferences file the
 * app writes, after idling the main looper so that posted work has run.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenDaysTest {

    /**
     * Handle on the "com.cu.stickers" preferences file, read after each action to see what the
     * launcher stored.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.cu.stickers", Context.MODE_PRIVATE);
    }

    /**
     * Reads the text of a view inside a shown dialog; the view with that id must exist and be a
     * TextView, or this throws.
     */
    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunWelcomesAndCountsEachDayOnce() {
        // No preferences are set before starting, so the launcher treats this as a first run and
        // shows the welcome dialog.
        ActivityController<StickersActivityLauncher> controller = LauncherTest.start();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome to Stickerastic", shadowOf(welcome).getTitle().toString());
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the welcome is dismissed, the stored version code is 3 and exactly one day has
        // been counted.
        assertEquals(3, prefs.getLong("last_version_code_2", -1));
        assertEquals(1, prefs.getInt("num_days", 0));

        // A second resume on the same day must leave the count at 1.
        controller.pause().resume();
        assertEquals(1, prefs.getInt("num_days", 0));
        // Backdating the stored open date to a past day makes the next resume count as a new day,
        // so the count goes from 1 to 2.
        prefs.edit().putString("open_notify_date", "20000101").commit();
        controller.pause().resume();
        assertEquals(2, prefs.getInt("num_days", 0));
    }

    @Test
    public void upgradeShowsNewReleasesNewestFirst() {
        // A stored version code of 1 with three days already counted marks an upgrade of an
        // existing install, so "What's new" is shown rather than the welcome.
        prefs.edit().putLong("last_version_code_2", 1).putInt("num_days", 3).commit();
        LauncherTest.start();
        AlertDialog changes = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("What's new", shadowOf(changes).getTitle().toString());
        String log = text(changes, R.id.changeLogText);
        // The log lists only releases newer than the stored version, newest first: 1.0.2 at the
        // start, then 1.0.1, and nothing for 1.0.0.
        assertTrue(log, log.startsWith("Version 1.0.2"));
        assertTrue(log, log.contains("Add whole packs to Paintastic from the pack page"));
        assertTrue(log, log.indexOf("Version 1.0.1") > 0 && !log.contains("1.0.0"));

        // The neutral button opens a second dialog listing every release, including 1.0.0.
        changes.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Full changelog", shadowOf(full).getTitle().toString());
        assertTrue(text(full, R.id.changeLogText).contains("Version 1.0.0"));

        // The current version code, 3, is stored only when the changelog is dismissed with the
        // positive button.
        changes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getLong("last_version_code_2", -1));
    }
}
