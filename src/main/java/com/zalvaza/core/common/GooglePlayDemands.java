/*
 * Gathers the SDK's Google Play chores behind one lazily created instance: it starts Firebase and
 * Tenjin, reconnects Tenjin on resume, starts a background version check, opens the game's store
 * page and schedules a delayed review prompt. The version check and the review prompt each do
 * nothing unless their switch in AdConstants is on. jumpToGooglePlay builds both store links from
 * ZalvazaSdk.curApplicationId, so that id must be set before it runs or before a scheduled review
 * fires.
 */
package com.zalvaza.core.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.tj.FirebaseMgr;
import com.zalvaza.core.tj.TenjinMgr;

public class GooglePlayDemands {

    private static GooglePlayDemands instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GooglePlayDemands getInstance() {
        if (instance == null) {
            instance = new GooglePlayDemands();
        }
        return instance;
    }

    // 初始化统计SDK：Firebase、Tenjin
    public void initTjSdk(Activity activity) {
        FirebaseMgr.getInstance().InitMgr(activity);
        TenjinMgr.connect(activity);
    }

    public void onResume(Activity activity) {
        // Tenjin is connected again on every resume as well as at init, and TenjinMgr.connect
        // itself does nothing when tenjinSwitch is off.
        TenjinMgr.connect(activity);
    }

    // 检查谷歌商店上是否有新版本，有则跳转到谷歌商店
    public void googlePlayCheckUpdate(String applicationId, String apkVersion) {
        if (AdConstants.googleplayCheckSwitch) {
            // The check runs on a new thread, so whatever VersionCheckRunable does never blocks
            // the caller's thread.
            new Thread(new VersionCheckRunable()).start();
        }
    }

    // 跳转到谷歌商店的应用页面，没有商店应用时用浏览器打开
    public void jumpToGooglePlay(Activity activity) {
        Log.d("zalvaza_app_print", "跳转到谷歌商店");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ZalvazaSdk.curApplicationId));
        // resolveActivity gives null when no installed app handles the market: scheme, such as a
        // device without the Play Store; the same intent is then pointed at the https store page,
        // which a browser can open.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ZalvazaSdk.curApplicationId));
        }
        activity.startActivity(intent);
    }

    // 游戏进行googleReviewTime秒后，引导玩家去谷歌商店评分
    public void googleReview(final Activity activity) {
        if (!AdConstants.googleReviewSwitch) {
            return;
        }
        // The task is posted to the main looper, so the store page always opens on the UI thread;
        // the handler holds the activity until the delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToGooglePlay(activity);
            }
        }, AdConstants.googleReviewTime * 1000L);
    }
}
