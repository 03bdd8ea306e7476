// Stand-in for the OpenMediation SDK's RewardedVideoListener (see OmAds).
package com.openmediation.sdk.video;

import com.openmediation.sdk.utils.error.Error;

public interface RewardedVideoListener {
    void onRewardedVideoAdShowed(String placementId);

    void onRewardedVideoAdShowFailed(String placementId, Error error);

    void onRewardedVideoAdRewarded(String placementId);

    void onRewardedVideoAdClosed(String placementId);
}
