/*
 * Counts on how many distinct days the app was opened, and uses that count to decide whether to
 * show the rating dialog. recordOpenDate stores the last open date, bumps num_days and may show a
 * changelog after an upgrade. showRateDialogIfNeeded reads num_days from the same preferences.
 */
package com.cu.stickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.changelog.ChangeLog;
import app.logging.ErrorLogger;
import app.navigation.DismissListener;
import app.navigation.RatingDialog;
import app.navigation.StickerListener;
import app.util.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SessionHelper {
    public static boolean showRateDialogIfNeeded(Context context, SharedPreferences preferences, DismissListener dismissListener, StickerListener listener) {
        // Requires a network connection and a num_days of at least 2, meaning opens on two
        // different days.
        if (AndroidUtils.isNetworkConnected(context) && preferences.getInt("num_days", 0) > 1) {
            RatingDialog rateDialog = RateDialogFactory.findRateDialog(context, dismissListener, preferences, listener);
            if (rateDialog != null) {
                try {
                    rateDialog.show();
                } catch (Exception ex) {
                    ErrorLogger.logError(ex);
                }
                // Returns true even when show threw, so the caller still treats the exit as
                // handled by the dialog.
                return true;
            }
        }
        return false;
    }

    public static void recordOpenDate(Context context, SharedPreferences preferences) {
        String prevDate = preferences.getString("open_notify_date", null);
        Date dt = new Date();
        // The date is eight digits, year then month then day, and is compared as text with the
        // stored value; a missing stored value never matches.
        String currentDate = new SimpleDateFormat("yyyyMMdd").format(dt);

        SharedPreferences.Editor editor = preferences.edit();
        ChangeLog cl = new ChangelogDialog(context,preferences);
        if (cl.isUpgraded()) {
            AlertDialog dialog = cl.getChangeLogDialog();
            if (dialog != null) {
                dialog.show();
            }
        }

        // Counts distinct days on which the app was opened
        if (!currentDate.equals(prevDate)) {
            editor.putString("open_notify_date", currentDate);
            int numdays = preferences.getInt("num_days", 0);
            editor.putInt("num_days", numdays + 1);
            // Nothing is written while the date is unchanged. Example: the first open moves
            // num_days from 0 to 1, a reopen the same day leaves it at 1, and an open on a later
            // day makes it 2.
            editor.apply();
        }
    }
}
