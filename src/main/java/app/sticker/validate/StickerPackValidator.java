package app.sticker.validate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.ids.StringIds;
import app.util.AndroidUtils;

/**
 * Checks a pack as the sticker provider under the given authority serves it (known, with 3 to 30
 * stickers) and hands it to WhatsApp, whose answer comes back to onActivityResult with request
 * code 200.
 */
public class StickerPackValidator {

    public static boolean isValid(Context context, String identifier, String name, String authority) {
        return validate((Activity) context, identifier, name, authority);
    }

    /**
     * Returns true when WhatsApp was asked to add the pack.
     */
    public static boolean validate(Activity activity, String identifier, String name, String authority) {
        if (identifier == null || !hasRows(activity, authority, "metadata/" + identifier, 1, 1)
                || !hasRows(activity, authority, "stickers/" + identifier, 3, 30)) {
            return false;
        }
        if (!canShare(activity)) {
            Toast.makeText(activity, StringIds.whatsAppNotInstalled, Toast.LENGTH_SHORT).show();
            return false;
        }
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", authority);
        intent.putExtra("sticker_pack_name", name);
        activity.startActivityForResult(intent, 200);
        return true;
    }

    /**
     * True when WhatsApp is installed.
     */
    public static boolean canShare(Context context) {
        return AndroidUtils.isAppInstalled(context, "com.whatsapp");
    }

    private static boolean hasRows(Context context, String authority, String path, int min, int max) {
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/" + path),
                null, null, null, null)) {
            return cursor != null && cursor.getCount() >= min && cursor.getCount() <= max;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shown when WhatsApp returns without adding the pack and without saying why.
     */
    public static class ValidationErrorDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(StringIds.stickerPackNotAdded)
                    .setPositiveButton(StringIds.ok, null)
                    .create();
        }
    }
}
