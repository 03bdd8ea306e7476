// Stand-in for the OpenMediation SDK's BannerAd (see OmAds): a load hands back a plain grey view of
// the ad size, in place of the ad's creative.
package com.openmediation.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;

public class BannerAd {
    private final String placementId;
    private final BannerAdListener listener;
    private AdSize adSize = AdSize.BANNER;
    private boolean destroyed;

    public BannerAd(String placementId, BannerAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        OmAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!OmAds.canServe(OmAds.AD_TYPE.BANNER, placementId)) {
                    listener.onBannerAdLoadFailed(placementId, new Error(2, "no fill"));
                    return;
                }
                Activity activity = OmAds.initializedActivity();
                float density = activity.getResources().getDisplayMetrics().density;
                int width = Math.round(adSize.width * density);
                int height = Math.round(adSize.height * density);
                View view = new View(activity);
                view.setBackgroundColor(Color.DKGRAY);
                view.setMinimumWidth(width);
                view.setMinimumHeight(height);
                view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                listener.onBannerAdLoaded(placementId, view);
                OmAds.impression(placementId, OmAds.AD_TYPE.BANNER);
            }
        });
    }

    // A destroyed ad hands back nothing from a load that is still running.
    public void destroy() {
        destroyed = true;
    }
}
