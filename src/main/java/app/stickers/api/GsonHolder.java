/*
 * Builds one shared Gson when the class loads, with a UriTypeAdapter registered so Uri values
 * convert through it.
 */
package app.stickers.api;

import android.net.Uri;

import app.util.UriTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
	public static final Gson gson;
	static {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Uri.class, new UriTypeAdapter());
		gson = builder.create();

	}

}
