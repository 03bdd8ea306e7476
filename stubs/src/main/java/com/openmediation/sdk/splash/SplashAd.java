// Stand-in for the OpenMediation SDK's SplashAd (see OmAds): a load succeeds after init for a
// placement id, and showing the ad opens and dismisses it at once.
package com.openmediation.sdk.splash;

import android.app.Activity;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;

import java.util.HashMap;
import java.util.Map;

public final class SplashAd {
    private static final Map<String, SplashAdListener> listeners = new HashMap<>();

    private SplashAd() {
    }

    public static void setSplashAdListener(String placementId, SplashAdListener listener) {
        listeners.put(placementId, listener);
    }

    public static void loadAd(final String placementId) {
        OmAds.post(new Runnable() {
            @Override
            public void run() {
                SplashAdListener listener = listeners.get(placementId);
                if (!OmAds.canServe(OmAds.AD_TYPE.SPLASH, placementId)) {
                    listener.onSplashAdFailed(placementId, new Error(2, "no fill"));
                } else {
                    listener.onSplashAdLoaded(placementId);
                }
            }
        });
    }

    public static void showAd(Activity activity, String placementId) {
        SplashAdListener listener = listeners.get(placementId);
        // The activity goes unused and nothing is drawn, where the SDK shows the ad in it.
        listener.onSplashAdShowed(placementId);
        OmAds.impression(placementId, OmAds.AD_TYPE.SPLASH);
        listener.onSplashAdDismissed(placementId);
    }
}
