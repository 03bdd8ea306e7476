/*
 * Wraps the Tenjin SDK behind AdConstants.tenjinSwitch: when the switch is off, connecting and
 * event reporting both do nothing. Each call looks up the Tenjin instance with
 * AdConstants.tenjinApiKey, so that key must be set first.
 */
package com.zalvaza.core.tj;

import android.app.Activity;
import android.util.Log;

import com.tenjin.android.TenjinSDK;
import com.zalvaza.core.sdk.AdConstants;

public class TenjinMgr {

    // 连接Tenjin（启动和每次回到前台时）
    public static void connect(Activity activity) {
        if (AdConstants.tenjinSwitch) {
            TenjinSDK.getInstance(activity, AdConstants.tenjinApiKey).connect();
        }
    }

    // Tenjin打点统计
    public static void tenjinEvent(Activity activity, String eventName) {
        if (AdConstants.tenjinSwitch) {
            Log.d("zalvaza_app_print", "tenjin统计：" + eventName);
            TenjinSDK.getInstance(activity, AdConstants.tenjinApiKey).eventWithName(eventName);
        }
    }
}
