package app.stickers.api;

import android.net.Uri;

public final class ProviderUris {

	public static Uri buildProviderUri(String appName, String endPoint) {
		Uri baseUri = Uri.parse("content://" + appName);
		return Uri.withAppendedPath(baseUri, endPoint);
	}

}
