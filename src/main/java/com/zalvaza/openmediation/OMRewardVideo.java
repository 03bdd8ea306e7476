/*
 * Plays OpenMediation rewarded videos and tells the game, through JsManager, whether the reward
 * was earned. The rewarded flag carries state across the SDK's callbacks: playVideo clears it,
 * onRewardedVideoAdRewarded sets it, and onRewardedVideoAdClosed reads it to choose onVideoSucc or
 * onVideoFail. A failed show also reports failure.
 */
package com.zalvaza.openmediation;

import android.app.Activity;
import android.util.Log;

import com.openmediation.sdk.video.RewardedVideoAd;
import com.openmediation.sdk.video.RewardedVideoListener;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.JsManager;

import org.json.JSONObject;

public class OMRewardVideo {
    // 本次视频是否已获得奖励
    private boolean rewarded = false;

    public OMRewardVideo(Activity activity){
        RewardedVideoAd.setAdListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdShowed(String placementId) {
                Log.d("zalvaza_app_print","激励视频展示");
            }

            @Override
            public void onRewardedVideoAdShowFailed(String placementId, com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print","激励视频展示失败：id=" + placementId + " errMsg:" + error);
                JsManager.getInstance().onVideoFail();
            }

            @Override
            public void onRewardedVideoAdRewarded(String placementId) {
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed(String placementId) {
                if (rewarded) {
                    JsManager.getInstance().onVideoSucc();
                } else {
                    JsManager.getInstance().onVideoFail();
                }
            }
        });
    }

    // 播放激励视频，没有准备好时直接回调失败
    public void playVideo(JSONObject extra){
        if (RewardedVideoAd.isReady()) {
            // Cleared before each show so that a reward earned during the previous video cannot
            // mark this one as earned.
            rewarded = false;
            RewardedVideoAd.showAd(AdConstants.rewardedId);
        } else {
            Log.d("zalvaza_app_print","激励视频未准备好");
            // When no video is ready the game is told of the failure at once, so it never waits
            // for a close callback.
            JsManager.getInstance().onVideoFail();
        }
    }
}
