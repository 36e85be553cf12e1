/*
 * Gives AdManager its ad sources. One AdMobProvider built from two unit ids serves as both primary
 * and secondary provider, so both getters return the same object.
 */
package com.cu.stickers;

import app.ads.AdProvider;
import app.ads.AdProviders;
import app.ads.admob.AdMobProvider;

public class AdUnitProvider implements AdProviders {

    AdProvider adUnits;

    public AdUnitProvider() {
        adUnits = new AdMobProvider("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2");
    }

    @Override
    public AdProvider getPrimaryProvider() {
        return adUnits;
    }

    @Override
    public AdProvider getSecondaryProvider() {
        return adUnits;
    }
}
