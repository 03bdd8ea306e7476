// Stand-in for the OpenMediation SDK's InterstitialAd (see OmAds): showing one opens and closes it at
// once.
package com.openmediation.sdk.interstitial;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;

public final class InterstitialAd {
    private static InterstitialAdListener listener;

    private InterstitialAd() {
    }

    public static void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return OmAds.isReady(OmAds.AD_TYPE.INTERSTITIAL);
    }

    public static void showAd(String placementId) {
        if (!OmAds.canServe(OmAds.AD_TYPE.INTERSTITIAL, placementId)) {
            listener.onInterstitialAdShowFailed(placementId, new Error(3, "not ready"));
            return;
        }
        // These run before showAd returns; the SDK's arrive later, as the ad opens and closes.
        listener.onInterstitialAdShowed(placementId);
        OmAds.impression(placementId, OmAds.AD_TYPE.INTERSTITIAL);
        listener.onInterstitialAdClosed(placementId);
    }
}
