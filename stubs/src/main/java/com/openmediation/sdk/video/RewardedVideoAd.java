// Stand-in for the OpenMediation SDK's RewardedVideoAd (see OmAds): showing one plays it to its end
// at once, which earns the reward, and closes it.
package com.openmediation.sdk.video;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;

public final class RewardedVideoAd {
    private static RewardedVideoListener listener;

    private RewardedVideoAd() {
    }

    public static void setAdListener(RewardedVideoListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return OmAds.isReady(OmAds.AD_TYPE.REWARDED_VIDEO);
    }

    public static void showAd(String placementId) {
        if (!OmAds.canServe(OmAds.AD_TYPE.REWARDED_VIDEO, placementId)) {
            listener.onRewardedVideoAdShowFailed(placementId, new Error(3, "not ready"));
            return;
        }
        // All four run before showAd returns; the SDK's arrive later, as the video plays and
        // closes.
        listener.onRewardedVideoAdShowed(placementId);
        OmAds.impression(placementId, OmAds.AD_TYPE.REWARDED_VIDEO);
        listener.onRewardedVideoAdRewarded(placementId);
        listener.onRewardedVideoAdClosed(placementId);
    }
}
