package app.stickers.api;

import android.net.Uri;

public final class ProviderUris {

	public static Uri buildProviderUri(String authority, String endPoint) {
		Uri baseUri = Uri.parse("content://" + authority);
		return Uri.withAppendedPath(baseUri, endPoint);
	}

}
