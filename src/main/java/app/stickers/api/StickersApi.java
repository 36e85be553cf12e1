/*
 * Reads sticker sets that other apps serve through their content providers and turns them into
 * entries for display. createStickerPack combines ids as hostApp:setId, and getStickerItems and
 * addToWhatsApp split them back to reach the host's provider or intent action. Sticker lists come
 * as JSON from the host's get_stickers endpoint, and image URIs point at its sticker_asset
 * endpoint. Errors are caught, leaving a missing icon, an empty or partial list, or a toast.
 */
package app.stickers.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.sticker.model.ExternalStickerSetEntity;
import app.sticker.model.StickerItem;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickersApi {

	private static Uri appendParams(Uri uri, Map<String, String> params) {
		Uri.Builder builder = new Uri.Builder()
				.authority(uri.getAuthority())
				.scheme(uri.getScheme())
				.path(uri.getPath())
				.query(uri.getQuery())
				.fragment(uri.getFragment());
		for (String key : params.keySet()) {
			builder.appendQueryParameter(key, params.get(key));
		}
		return builder.build();
	}

	/**
	 * Builds an external sticker set entry for a sticker set served by the given host app.
	 *
	 * @param context Context used to access the app's files directory.
	 * @return the built entry, or null if the source has no such sticker set
	 */
	public static ExternalStickerSetEntity createStickerPack(Context context, StickerSetSource source, String hostApp,
							String stickerSetId) {
		StickerSetItem stickerSet = source.findStickerSet(stickerSetId);
		Uri trayUri = null;
		if (stickerSet == null) {
			return null;
		}
		String assetDirectory = stickerSet.assetDirectory;
		String fileDirectory = stickerSet.fileDirectory;
		ExternalStickerSetEntity result = new ExternalStickerSetEntity();
		// Prefixing the host app lets later calls split the id at the colon to find the provider
		// again.
		result.stickerSetId = hostApp + ":" + stickerSet.stickerSetId;
	    result.packName = stickerSet.packName;
		try {
			// An asset-backed set has a fixed tray.webp. A file-backed set uses the first webp
			// file in its folder under the app's files directory, leaving out tray files. If
			// neither folder is set or no file matches, packIconUri stays null.
			if (assetDirectory != null) {
				String trayFileName = "tray.webp";
				// get the tray image
				trayUri = buildStickerUri(hostApp, stickerSetId, trayFileName);
			} else if (fileDirectory != null) {
				// get the first sticker image and use its file name as tray image name
                File trayFile = new File(context.getFilesDir(), fileDirectory);
                File[] files = trayFile.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        return f.getName().endsWith("webp") && !f.getName().startsWith("tray");
                    }
                });
                // listFiles returns null when the folder is missing, and its order is not defined,
                // so which file becomes the icon may vary.
                if (files != null && files.length > 0) {
                	String label = files[0].getName();
					trayUri = buildStickerUri(hostApp, stickerSetId, label);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		result.packIconUri = trayUri;
		result.disclaimerText = stickerSet.getCreatorLabel();
		result.shouldShowSearch = stickerSet.shouldShowSearch;
		result.creatorName = stickerSet.creatorName;
		result.version = stickerSet.version;
		result.numColumns = 3;
		return result;
	}

	public static Uri buildStickerUri(String hostApp, String stickerSetId, String imageName) {
		Uri providerUri = ProviderUris.buildProviderUri(hostApp, "sticker_asset");
		Uri pathUri = Uri.withAppendedPath(providerUri, stickerSetId);
		return Uri.withAppendedPath(pathUri, imageName);
	}


	public static List<StickerItem> getStickerItems(Context context, StickerSetItem stickerSet) {
		// The id must hold hostApp:setId, as createStickerPack writes it; only the first two parts
		// are used.
		String[] ids = stickerSet.stickerSetId.split(":");
		String hostApp = ids[0];
		String stickerSetId = ids[1];
	    final Uri requestUri = appendParams(ProviderUris.buildProviderUri(hostApp, "get_stickers"), new HashMap<String, String>() {
			{
				put("stickerset.id", stickerSetId);
			}
		});
		List<StickerItem> result = new ArrayList<>();
		try (Cursor cursor = context.getContentResolver().query(requestUri,
                         null, null, null, null)) {
			// Only the first row is read. Its stickers column holds a JSON array of strings, and
			// each string is parsed again as a JSON object. An error partway through keeps the
			// stickers parsed so far.
			if (cursor.moveToFirst()) {
				String payload = cursor.getString(cursor.getColumnIndex("stickers"));
				JSONArray jsonArray = new JSONArray(payload);
				for (int i=0; i < jsonArray.length(); i++) {
				    String item = jsonArray.getString(i);
					JSONObject jsonObject = new JSONObject(item);
					StickerItem sticker = new StickerItem();
					sticker.fromJson(jsonObject);
					result.add(sticker);
				}

			}
	    } catch (Exception ex) {
			ex.printStackTrace();
			Log.w("StickersApi", "Exception in getStickerItems", ex);
		}
		return result;
	}

	public static void addToWhatsApp(Activity activity, String contentId, String packName) {
	    try {
			String[] ids = contentId.split(":");
			String hostApp = ids[0];
			String stickerSetId = ids[1];
			Intent intent = new Intent();
			intent.setPackage("com.cu.stickers");
			// The action is built from the host app, so each host receives its own add request,
			// with the set id and name as extras.
			intent.setAction(hostApp + ".add.to.whatsapp");
			intent.putExtra("stickerset.id", stickerSetId);
			intent.putExtra("stickerset.name", packName);
			activity.startActivity(intent);
		} catch (Exception ex) {
	        Toast.makeText(activity, "Unable to add to whatsapp", Toast.LENGTH_SHORT).show();
		}
	}
}
