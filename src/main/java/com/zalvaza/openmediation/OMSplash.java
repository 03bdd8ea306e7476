/*
 * Loads an OpenMediation splash ad for AdConstants.splashId and shows it on the stored activity as
 * soon as it loads. The listener is registered before loadAd so that it is already in place when
 * the load result arrives. A load failure is only logged, so the game goes on without a splash.
 */
package com.zalvaza.openmediation;

import android.app.Activity;
import android.util.Log;

import com.openmediation.sdk.splash.SplashAd;
import com.openmediation.sdk.splash.SplashAdListener;
import com.zalvaza.core.sdk.AdConstants;

public class OMSplash {
    private Activity mActivity = null;

    public OMSplash(Activity activity){
        mActivity = activity;
    }

    // 加载开屏广告，加载成功后展示
    public void ShowSplashAd(){
        SplashAd.setSplashAdListener(AdConstants.splashId, new SplashAdListener() {
            @Override
            public void onSplashAdLoaded(String placementId) {
                Log.d("zalvaza_app_print","开屏加载成功");
                // Shows the ad on the activity given to the constructor, so that activity must
                // still be alive when the load finishes.
                SplashAd.showAd(mActivity, placementId);
            }

            @Override
            public void onSplashAdFailed(String placementId, com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print","开屏加载失败：id=" + placementId + " errMsg:" + error);
            }

            @Override
            public void onSplashAdShowed(String placementId) {
                Log.d("zalvaza_app_print","开屏展示");
            }

            @Override
            public void onSplashAdDismissed(String placementId) {
                Log.d("zalvaza_app_print","开屏关闭");
            }
        });
        SplashAd.loadAd(AdConstants.splashId);
    }
}
