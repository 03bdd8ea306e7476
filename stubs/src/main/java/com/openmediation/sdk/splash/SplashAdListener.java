// Stand-in for the OpenMediation SDK's SplashAdListener (see OmAds).
package com.openmediation.sdk.splash;

import com.openmediation.sdk.utils.error.Error;

public interface SplashAdListener {
    void onSplashAdLoaded(String placementId);

    void onSplashAdFailed(String placementId, Error error);

    void onSplashAdShowed(String placementId);

    void onSplashAdDismissed(String placementId);
}
