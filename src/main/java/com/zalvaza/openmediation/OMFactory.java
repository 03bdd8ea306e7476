/*
 * Connects the app's generic ad interface to the OpenMediation SDK. adPlatformInit starts SDK init
 * with preloading of rewarded video and interstitials, and only its success callback creates the
 * splash, banner, interstitial and rewarded video wrappers. Until then those fields are null, and
 * each show or play method skips its call through a null check. Impression data from the SDK is
 * forwarded to OMFirebase, and the activity lifecycle hooks do nothing.
 */
package com.zalvaza.openmediation;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.openmediation.sdk.ImpressionData;
import com.openmediation.sdk.ImpressionDataListener;
import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.AdFactory;
import com.zalvaza.core.sdk.AdManager;

public class OMFactory extends AdFactory {
    private OMSplash splash;
    private OMBanner banner;
    private OMInterstitial interstitial;
    private OMRewardVideo rewardVideo;

    @Override
    public void adPlatformInit(Activity activity) {
        OmAds.init(activity, new InitConfiguration.Builder()
                .appKey(AdConstants.appKey)
                .logEnable(true)
                .preloadAdTypes(OmAds.AD_TYPE.REWARDED_VIDEO, OmAds.AD_TYPE.INTERSTITIAL)
                .build(), new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("zalvaza_app_print","OM初始化OMSDK成功！！");

                // The splash is created and shown only when AdManager's appStartTime exceeds 1, so
                // a value of 1 or lower skips it.
                if(AdManager.getInstance().appStartTime > 1){
                    splash = new OMSplash(activity);
                    splash.ShowSplashAd();
                }

                // The wrappers are built inside the success callback, so they exist only after a
                // successful init; an init error leaves all of them null.
                banner = new OMBanner(activity);

                interstitial = new OMInterstitial(activity);

                rewardVideo = new OMRewardVideo(activity);
            }

            @Override
            public void onError(com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print","OMSDK初始化失败！！错误信息："+error.getErrorCode()+" "+error.getErrorMessage());
            }
        });
        // Registered right after init is requested, without waiting for its result; the listener
        // field is set during construction, so it is already non-null here.
        OmAds.addImpressionDataListener(listener);
    }

    ImpressionDataListener listener = new ImpressionDataListener() {
        @Override
        public void onImpression(com.openmediation.sdk.utils.error.Error error, ImpressionData impressionData) {
            // Null impression data is logged and dropped rather than passed to OMFirebase.
            if(impressionData!=null){
                Log.d("zalvaza_app","打点广告展现收益数据");
                OMFirebase.getInstance().FireBaseTackAdImpression(impressionData);
            }else{
                Log.d("zalvaza_app","返回的广告展现级信息为空！！！！");
            }

        }
    };

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showBanner() {
        // Like the other show and play methods below, this does nothing when called before init
        // has succeeded.
        if(banner != null){
            banner.showBanner();
        }
    }

    @Override
    public void hideBanner() {
        if(banner != null){
            banner.hideBanner();
        }
    }

    @Override
    public void showInterstitial() {
        if(interstitial != null){
            interstitial.showInterstitialAd();
        }
    }

    @Override
    public void showInterstitialByStartCd() {
        if(interstitial != null){
            interstitial.showInterstitialAdByStartCd();
        }
    }

    @Override
    public void showInterstitialByInterval() {
        if(interstitial != null){
            interstitial.showInterstitialAdByInterval();
        }
    }

    @Override
    public void playVideo() {
        if(rewardVideo != null){
            rewardVideo.playVideo(null);
        }
    }
}
