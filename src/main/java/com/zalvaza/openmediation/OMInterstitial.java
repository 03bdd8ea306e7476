/*
 * Shows OpenMediation interstitials and forwards their show and close events to the game through
 * JsManager. The constructor sets the listener on the static InterstitialAd, so building a second
 * OMInterstitial replaces the first one's listener. Two gated entry points wrap
 * showInterstitialAd: one waits out a start cool-down measured from AdManager.appStartTime, the
 * other waits out an interval measured from the last show.
 */
package com.zalvaza.openmediation;

import android.app.Activity;
import android.util.Log;

import com.openmediation.sdk.interstitial.InterstitialAd;
import com.openmediation.sdk.interstitial.InterstitialAdListener;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.AdManager;
import com.zalvaza.core.sdk.JsManager;

public class OMInterstitial {
    // 上一次展示插屏的时间
    private long lastShowTime = 0;

    public OMInterstitial(Activity activity){
        InterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialAdShowed(String placementId) {
                Log.d("zalvaza_app_print","插屏展示");
                JsManager.getInstance().onInterstitialShow();
            }

            @Override
            public void onInterstitialAdShowFailed(String placementId, com.openmediation.sdk.utils.error.Error error) {
                // A failed show is only logged, and no JsManager call follows, so the game gets
                // neither a show nor a close for it.
                Log.d("zalvaza_app_print","插屏展示失败：id=" + placementId + " errMsg:" + error);
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                Log.d("zalvaza_app_print","插屏关闭");
                JsManager.getInstance().onInterstitialClose();
            }
        });
    }

    // 展示插屏
    public void showInterstitialAd(){
        if (InterstitialAd.isReady()) {
            // The time is recorded once the ad reports ready but before showAd, so a show that
            // then fails still restarts the interval.
            lastShowTime = System.currentTimeMillis();
            InterstitialAd.showAd(AdConstants.interstitialId);
        } else {
            Log.d("zalvaza_app_print","插屏未准备好");
        }
    }

    // 应用启动startInterstitialCd秒后才展示插屏
    public void showInterstitialAdByStartCd(){
        // With startInterstitialCd = 30, a call 20000 ms after start fails because 20000 < 30000,
        // and nothing is shown.
        if (System.currentTimeMillis() - AdManager.getInstance().appStartTime >= AdConstants.startInterstitialCd * 1000L) {
            showInterstitialAd();
        } else {
            Log.d("zalvaza_app_print","启动CD未到，不展示插屏");
        }
    }

    // 距上一次插屏interstitialCd秒后才展示插屏
    public void showInterstitialAdByInterval(){
        // lastShowTime starts at 0, so the first call always passes; with interstitialCd = 5, a
        // call 3000 ms after a show fails because 3000 < 5000.
        if (System.currentTimeMillis() - lastShowTime >= AdConstants.interstitialCd * 1000L) {
            showInterstitialAd();
        } else {
            Log.d("zalvaza_app_print","插屏间隔未到，不展示插屏");
        }
    }
}
