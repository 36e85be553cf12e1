/*
 * Callbacks through which sticker screens report pack events and ask the host to open a store page
 * or launch an intent.
 */
package app.navigation;

import android.content.Intent;

public interface StickerListener {

	void onPackSelected(String packName, String packPath);
    void onPackRemoved(String stickerPackName);
    void onPackDismissed(String identifier);
    void onRatingShown(String identifier);
    void openPackStore(String packId);
    void launchIntent(Intent intent);

}
