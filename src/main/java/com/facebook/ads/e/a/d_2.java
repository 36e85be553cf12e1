package com.facebook.ads.e.a;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.icon.l;
import com.facebook.ads.icon.p;

import java.util.Map;

public class d_2 extends a_2 {
  private static final String e = "d";
  private final Context a;
  private final String b;
  private final Uri c;
  private final Map<String, String> d;

  public d_2(
      Context context,
      String placementId,
      Uri uri,
      Map<String, String> data) {
    this.a = context;
    this.b = placementId;
    this.c = uri;
    this.d = data;
  }

  @Override
  public l.a_2 a() {
    return l.a_2.OPEN_LINK;
  }

  @Override
  public void c() {
    // Logs the click before opening the link, so the click is counted even if opening fails.
    b(a, b, d);

    try {
      // A missing or malformed "link" parameter fails here. The failure is logged at debug level
      // and swallowed.
      Uri webviewUrl = Uri.parse(c.getQueryParameter("link"));
      p.j(a, webviewUrl, b);
    } catch (Exception e) {
      Log.d(d_2.e, "Failed to open link url: " + c.toString(), e);
    }
  }
}
