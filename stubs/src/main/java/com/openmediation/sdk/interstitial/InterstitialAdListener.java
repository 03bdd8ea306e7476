// Stand-in for the OpenMediation SDK's InterstitialAdListener (see OmAds).
package com.openmediation.sdk.interstitial;

import com.openmediation.sdk.utils.error.Error;

public interface InterstitialAdListener {
    void onInterstitialAdShowed(String placementId);

    void onInterstitialAdShowFailed(String placementId, Error error);

    void onInterstitialAdClosed(String placementId);
}
