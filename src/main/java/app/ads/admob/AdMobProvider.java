/*
 * Adapts the Google Mobile Ads SDK to the AdProvider contract. loadAd requests an interstitial and
 * shows it as soon as it arrives if the given context is an Activity. showAd adds a hidden banner
 * to the parent view and starts loading it. The nested listener reveals the banner only after it
 * loads and hides the native ad image that AdManager may have shown, so the banner takes the
 * image's place.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdProvider;
import app.navigation.SeekbarViewIds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobProvider implements AdProvider {

    private final String interstitialAdUnitId;
    private final String bannerAdUnitId;
    /**
     * Last loaded interstitial, or null after a failed load; only the load callback writes it.
     */
    private InterstitialAd interstitialAd;

    public AdMobProvider(String interstitialAdUnitId, String bannerAdUnitId) {
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
    }

    @Override
    public void loadAd(final Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                interstitialAd = ad;
                // Showing needs an Activity; with any other context the loaded ad is kept in the
                // field but not shown.
                if (context instanceof Activity) {
                    interstitialAd.show((Activity) context);
                }
            }
        });
    }

    @Override
    public void showAd(Context context, ViewGroup parentView) {
        final AdView bannerAdView = new AdView(context.getApplicationContext());
        // The banner is attached before it is sized and loaded, and each call to showAd creates
        // and adds one more banner view.
        parentView.addView(bannerAdView);

        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(bannerAdUnitId);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        // Full parent width, with the height wrapped to the banner size.
        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerAdView.loadAd(bannerAdRequest);
        // The banner stays hidden until the listener's onAdLoaded makes it visible and hides the
        // native image.
        bannerAdView.setVisibility(View.GONE);
        bannerAdView.setAdListener(new AdMobBannerListener(bannerAdView, parentView));
    }

    /**
     * Holds the banner and its parent so it can swap which ad is visible once the banner loads;
     * the other callbacks only defer to the base class.
     */
    static class AdMobBannerListener extends AdListener {

        AdView bannerView;
        View parentView;

        public AdMobBannerListener(AdView bannerView, View parentView) {
            this.bannerView = bannerView;
            this.parentView = parentView;
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
        }

        /**
         * Hides the native ad image and shows the banner.
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            parentView.findViewById(SeekbarViewIds.adImage).setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    }
}
