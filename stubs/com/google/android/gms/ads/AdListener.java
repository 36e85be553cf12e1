// Stand-in for Google Mobile Ads' AdListener (the SDK is not served), with the callbacks named as
// the project calls them: n() when a banner has loaded; j() and s() for the other banner events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void j() {
    }

    public void n() {
    }

    public void s() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
