// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served): the reason a load failed.
package com.google.android.gms.ads;

public class LoadAdError {
}
