/*
 * Chooses and builds the rating dialog shown on exit. findRateDialog walks ruleKeys in order and
 * reads each key's int from the preferences. For the first key whose value is still 1, it asks
 * createRateDialog for a configured RatingDialog with rate, remind-later and never-ask buttons. It
 * returns null when no key qualifies.
 */
package com.cu.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.navigation.DismissListener;
import app.navigation.RatingDialog;
import app.navigation.StickerListener;

import java.util.Arrays;
import java.util.List;

public class RateDialogFactory {
    /**
     * Keys are tried in this order.
     */
    public static final List<String> ruleKeys = Arrays.asList(
            "rated_status");

    public static RatingDialog createRateDialog(Context context, DismissListener dismissListener,
                                                SharedPreferences preferences, StickerListener listener, String key) {
        // Switching on a null key throws NullPointerException; any unknown key falls to default
        // and yields null.
        switch (key) {
            case "rated_status":
                RatingDialog checkDialog = new RatingDialog(context, dismissListener, preferences, listener, key, "rate");
                checkDialog.addPositiveButton(R.string.rate_now, Uri.parse("https://play.google.com/store/apps/details?id=com.cu.stickers"));
                checkDialog.addNeutralButton(R.string.remind_later);
                checkDialog.addNegativeButton(R.string.never_ask);
                checkDialog.setTitle(R.string.exit_alert_rate_title);
                checkDialog.setMessage(R.string.content_helprate);
                return checkDialog;
            default:
                return null;
        }
    }

    public static RatingDialog findRateDialog(Context context, DismissListener dismissListener, SharedPreferences preferences, StickerListener listener) {
        for (String key : ruleKeys) {
            // A missing value counts as 1, so the dialog keeps being offered until something
            // stores a different value under the key.
            int matchKey = preferences.getInt(key, 1);
            if (matchKey == 1) {
                RatingDialog result = createRateDialog(context, dismissListener, preferences, listener, key);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }
}
