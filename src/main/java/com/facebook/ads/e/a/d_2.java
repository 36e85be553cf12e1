/*
 * Click action that logs the click through the base class's b, then parses the uri's "link" query
 * parameter and hands it to p.j together with the placement id. Any exception while opening is
 * logged at debug level and swallowed. a() reports OPEN_LINK.
 */
package com.facebook.ads.e.a;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.icon.l;
import com.facebook.ads.icon.p;

import java.util.Map;

public class d_2 extends a_2 {
  private static final String TAG = "d";
  private final Context context;
  private final String placementId;
  private final Uri uri;
  private final Map<String, String> data;

  public d_2(
      Context context,
      String placementId,
      Uri uri,
      Map<String, String> data) {
    this.context = context;
    this.placementId = placementId;
    this.uri = uri;
    this.data = data;
  }

  @Override
  public l.a_2 a() {
    return l.a_2.OPEN_LINK;
  }

  @Override
  public void c() {
    // Logging runs before the open attempt, so the click is recorded even when opening fails.
    b(context, placementId, data);

    try {
      Uri webviewUrl = Uri.parse(uri.getQueryParameter("link"));
      p.j(context, webviewUrl, placementId);
    } catch (Exception e) {
      Log.d(TAG, "Failed to open link url: " + uri.toString(), e);
    }
  }
}
