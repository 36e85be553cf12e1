/*
 * Builds a rating prompt that stores the user's choice as an int under prefKey: 0 for the negative
 * button, 1 for the neutral one and 2 for the positive one. Each button then calls the dismiss
 * listener, and cancelling calls it without storing anything. The positive button also asks the
 * sticker listener to open the pack store and starts a view intent for the given URI. The add
 * methods set up the buttons before show, which reports the prompt to the listener.
 */
package app.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RatingDialog extends AlertDialog.Builder {

	Context context;
    SharedPreferences prefs;
    DismissListener dismissListener;
    StickerListener listener;
    String prefKey;
	String packId;

	public RatingDialog(Context context, final DismissListener dismissListener, SharedPreferences prefs, StickerListener listener, String key, 
			String packId) {
		super(context);
		this.prefs = prefs;
        this.listener = listener;
		this.context = context;
        this.packId = packId;
		this.prefKey = key;
		this.dismissListener = dismissListener;
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissListener.onDismissed();
			}
		});
	}

    
	public void addNegativeButton(int stringId) {
		this.setNegativeButton(stringId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(prefKey, 0);
				editor.apply();
				dismissListener.onDismissed();
			}
		});
	}
	public void addNeutralButton(int stringId) {
		super.setNeutralButton(stringId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(prefKey, 1);
				editor.apply();
				dismissListener.onDismissed();

			}
		});
	}
	public void addPositiveButton(int stringId, final Uri uri) {
		this.setPositiveButton(stringId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(prefKey, 2);
				editor.apply();
                listener.openPackStore(packId);
				// startActivity throws if no app can handle the URI, and then onDismissed on the
				// next line is not reached.
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				dismissListener.onDismissed();
			}
		});
	}

	@Override
	public AlertDialog show() {
		AlertDialog dialog = super.show();
		setCancelable(false);
		listener.onRatingShown(packId);
		return dialog;
	}

}
