/*
 * Sends the click to the shared logger from f_2.h, along with the placement id, the tracking data,
 * the uri's "type" parameter and a priority that defaults to IMMEDIATE. Unlike the other actions
 * it never calls the base class's b, and a() returns null.
 */
package com.facebook.ads.e.a;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.ads.e.h.g_2;
import com.facebook.ads.icon.l;

import java.util.Map;

/**
 * Action that hands the click to the logger with the type and priority from the uri.
 */
public class e_2 extends a_2 {
  private final Context context;
  private final String placementId;
  private final Uri uri;
  private final Map<String, String> data;

  public e_2(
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
    return null;
  }

  @Override
  public void c() {
    com.facebook.ads.e.h.f_2 analyticsLogger = com.facebook.ads.e.h.f_2.h(context);
    g_2 priority = g_2.IMMEDIATE;

    String priorityStr = uri.getQueryParameter("priority");
    if (!TextUtils.isEmpty(priorityStr)) {
      try {
        // The query value is used as an ordinal into g_2's constants, e.g. "0" picks the first
        // one; a non-number or an out-of-range index throws, so the default is kept.
        priority = g_2.values()[Integer.valueOf(priorityStr)];
      } catch (Exception e) {
        // ignore, keep the default IMMEDIATE priority
      }
    }

    // The "type" parameter is passed as is and is null when the uri lacks it.
    analyticsLogger.l(
        placementId,
        data,
        uri.getQueryParameter("type"),
        priority);
  }
}
