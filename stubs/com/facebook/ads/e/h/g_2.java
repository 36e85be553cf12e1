// Stand-in for the ad SDK's event priority (the SDK is not served). The order is the index the
// server sends.
package com.facebook.ads.e.h;

public enum g_2 {
    IMMEDIATE,
    DEFERRED
}
