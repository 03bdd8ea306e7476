/*
 * Holds ten threshold values that Firebase Remote Config can override, and forwards analytics
 * events to Firebase Analytics. InitMgr fills the key and default arrays, applies a one-hour
 * minimum fetch interval, then starts an asynchronous fetch whose callback overwrites the defaults
 * in place. The two public arrays are shared state for other code, and they stay null until
 * InitMgr runs, so it must be called before they are read.
 */
package com.zalvaza.core.tj;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalvaza.core.sdk.CoreApplication;

public class FirebaseMgr {
    private static FirebaseMgr instance;

    /**
     * Parallel arrays: the key at index i names the remote parameter whose value replaces
     * threadValueList[i], so both arrays must keep the same length and order.
     */
    public String[] threadKeyList;
    public double[] threadValueList;

    public static FirebaseMgr getInstance(){
        if(instance == null){
            instance = new FirebaseMgr();
        }
        return instance;
    }

    public void InitMgr(Context context){
        Log.d("zalvaza_app_print","初始化firebase");
        threadKeyList = new String[]{"top100Threshold","top90Threshold","top80Threshold","top70Threshold","top60Threshold",
                                     "top50Threshold","top40Threshold","top30Threshold","top20Threshold","top10Threshold"};
        threadValueList  = new double[]{1,0.9,0.8,0.7,0.6,0.5,0.4,0.3,0.2,0.1};
        SetFirebaseRemoteConfigSetting();
        // Settings are applied before the fetch so the one-hour interval governs it; the fetch
        // result arrives later through a listener, so the loop below may still log the defaults.
        GetFirebaseRemoteParam();
        for(int i=0;i<threadValueList.length;i++){
            Log.d("zalvaza_app_print","thread:" + threadValueList[i]);
        }
    }

    // 设置firebase远程配置获取规则
    public void SetFirebaseRemoteConfigSetting(){
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
    }

    // 获取firebase远程配置参数
    public void GetFirebaseRemoteParam(){
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        Log.d("zalvaza_app_print","Config params updated:" + task.getResult());
                        for (int i=0;i<threadKeyList.length;i++) {
                            // getDouble returns 0 for a key absent from Remote Config, so zero
                            // keeps the default; for example index 3 stays 0.7 unless
                            // top70Threshold is published as, say, 0.75, which then replaces it.
                            if(FirebaseRemoteConfig.getInstance().getDouble(threadKeyList[i]) != 0){
                                threadValueList[i] = FirebaseRemoteConfig.getInstance().getDouble(threadKeyList[i]);
                                Log.d("zalvaza_app_print","firebase远程配置"+i + ":" + threadValueList[i]);
                            }
                        }
                    } else {
                        Log.d("zalvaza_app_print","Config param update error");
                    }
                }
            });
    }

    // Firebase打点统计
    public void FireBaseTackEvent(String eventName){
        Log.d("zalvaza_app_print","firebase统计：" + eventName);
        // Uses the application object held by CoreApplication rather than any passed Context; the
        // null second argument logs the event without parameters.
        FirebaseAnalytics.getInstance(CoreApplication.coreApplication).logEvent(eventName,null);
    }

    // Firebase打点统计，带参数
    public void FireBaseTackEventWithParam(String eventName,Bundle bundle){
        // bundle must be non-null here, since toString is called on it before logging.
        Log.d("zalvaza_app_print","firebase带参数的统计：" + eventName + "参数：" + bundle.toString());
        FirebaseAnalytics.getInstance(CoreApplication.coreApplication).logEvent(eventName,bundle);
    }

}
