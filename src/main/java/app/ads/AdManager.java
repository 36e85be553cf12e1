/*
 * Shows ads inside a parent view and preloads another ad, both skipped while the shared AdState
 * flag disables ads. showAd first tries a native image ad through the optional listener, then
 * hands the same parent view to the primary provider whatever the native step did. preloadAd asks
 * the secondary provider to load. Failures are logged rather than thrown.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.logging.ErrorLogger;
import app.navigation.SeekbarViewIds;
import app.util.AndroidUtils;

public class AdManager {

    AdProviders providers;
    NativeAdListener nativeListener;

    public AdManager(AdProviders providers, NativeAdListener nativeListener) {
        this.providers = providers;
        this.nativeListener = nativeListener;
    }

    public void showAd(Context context, ViewGroup parentView) {
        if (AdState.getInstance().adsDisabled) {
            return;
        }
        // The native step has its own try block, so an exception there is logged and the provider
        // ad below still runs.
        try {
            if (AndroidUtils.isNetworkConnected(context)) {
                if (nativeListener != null) {
                    final int adLayoutId = nativeListener.getAdLayoutId(context);
                    // -1 is the listener's signal to skip the native ad; the image is shown only
                    // when there is a network connection, a listener and a real layout id.
                    if (adLayoutId != -1) {
                        final ImageView adImage = parentView.findViewById(SeekbarViewIds.adImage);
                        nativeListener.bindAdImage(adLayoutId, adImage);
                        adImage.setVisibility(View.VISIBLE);
                        adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View imageView) {
                                nativeListener.onAdClicked(adLayoutId, context);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        try {
            providers.getPrimaryProvider().showAd(context, parentView);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public void preloadAd(Context context) {
        if (AdState.getInstance().adsDisabled) {
            return;
        }
        try {
            providers.getSecondaryProvider().loadAd(context);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }
}
