package com.facebook.ads.e.a;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * The "store" action: like open_link, it logs the click (as a store click) and opens the uri's
 * "link" parameter, the store listing.
 */
public class c_2 extends d_2 {

  public c_2(
      Context context,
      String placementId,
      Uri uri,
      Map<String, String> data) {
    super(context, placementId, uri, data);
  }
}
