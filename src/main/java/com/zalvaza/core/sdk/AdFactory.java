/*
 * Abstract back end for one ad platform. AdManager calls adPlatformInit once from initSDK and
 * forwards banner, interstitial and video requests to ZalvazaSdk.curAdFactory on the UI thread.
 * The remaining methods mirror activity lifecycle callbacks and activity results.
 */
package com.zalvaza.core.sdk;

import android.app.Activity;
import android.content.Intent;

public abstract class AdFactory {

    public abstract void adPlatformInit(Activity activity);

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void showInterstitial();

    public abstract void showInterstitialByStartCd();

    public abstract void showInterstitialByInterval();

    public abstract void playVideo();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void onRestart(Activity activity);
}
