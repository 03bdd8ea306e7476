/*
 * Singleton front for ads. initSDK records launch bookkeeping in a per-day SharedPreferences file
 * and then starts the platform. The show methods switch to the stored activity's UI thread and
 * forward to ZalvazaSdk.curAdFactory. pureMode short-circuits every call. initSDK must run first,
 * because the show methods dereference mActivity. appStartTime is the reference point for the
 * interstitial start cooldown.
 */
package com.zalvaza.core.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.ad.RewardVideo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AdManager {

    public Activity mActivity = null;
    public Application mApplication = null;
    private static AdManager instance = null;

    private RewardVideo rewardVideo;

    private int openAppTimes;

    public long appStartTime;

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    public void initSDK(final Activity activity, AdFactory adFactory) {
        Log.d(AdConstants.LOGTAG, "OMAdManager InitSDK--------------");
        mActivity = activity;

        // 启动CD过后，才可以展示插屏
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateStr = formatter.format(new Date(System.currentTimeMillis()));
        // The file name is appKey plus the local date, so openAppTimes and the startCd flag start
        // fresh each calendar day.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(AdConstants.appKey + dateStr, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        //启动CD到达后写入本地缓存，控制是否展示插屏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(AdConstants.LOGTAG, "启动CD条件已达到，插屏不再需要启动CD");
                editor.putString("startCd", "true");
                editor.commit();
            }
        }, AdConstants.startInterstitialCd * 1000);
        // Read before the delayed write lands, so it reflects an earlier launch on the same day.
        String startCdStatus = sharedPreferences.getString("startCd", "");
        // With everyStartWaitInterstitial the cooldown starts from this launch every time.
        // Otherwise, if an earlier launch today already passed it, appStartTime becomes minus the
        // cooldown in ms (-300000 by default). Now minus that value then far exceeds the cooldown.
        if (AdConstants.everyStartWaitInterstitial) {
            appStartTime = System.currentTimeMillis();
        } else if (startCdStatus.equals("true")) { //启动CD已达到，不再等待
            appStartTime = -AdConstants.startInterstitialCd * 1000;
        } else {
            appStartTime = System.currentTimeMillis();
        }
        // Counts launches in today's file: the first launch stores 1, the next stores 2.
        openAppTimes = sharedPreferences.getInt("openAppTimes", 0) + 1;
        editor.putInt("openAppTimes", openAppTimes);
        String todayLuanch = "todayLuanch" + dateStr;
        editor.putString(todayLuanch, "true");
        // commit writes synchronously, so these values are on disk before platform init begins.
        editor.commit();

        //纯净模式
        if (AdConstants.pureMode) {
            Log.d(AdConstants.LOGTAG, "纯净模式，不需要初始化广告");
            return;
        }
        adFactory.adPlatformInit(activity);

    }

    public void showBanner() {
        if (AdConstants.pureMode) {
            return;
        }
        // The UI-thread dispatch lets callers on script or background threads request ads.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ZalvazaSdk.curAdFactory.showBanner();
            }
        });
    }

    public void hideBanner() {
        if (AdConstants.pureMode) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ZalvazaSdk.curAdFactory.hideBanner();
            }
        });

    }

    public void showInterstitial() {
        if (AdConstants.pureMode) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZalvazaSdk.curAdFactory.showInterstitial();
            }
        });
    }

    public void showInterstitialByStartCd() {
        if (AdConstants.pureMode) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZalvazaSdk.curAdFactory.showInterstitialByStartCd();
            }
        });
    }

    public void showInterstitialByInterval() {
        if (AdConstants.pureMode) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZalvazaSdk.curAdFactory.showInterstitialByInterval();
            }
        });
    }

    public void playVideo(JSONObject jsonData) {
        // In pureMode there is no ad to show, so the reward callback fires immediately as a
        // completed video.
        if (AdConstants.pureMode) {
            JsManager.getInstance().onVideoSucc();
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZalvazaSdk.curAdFactory.playVideo();
            }
        });
    }
}
