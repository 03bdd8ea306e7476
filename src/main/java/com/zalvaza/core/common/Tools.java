/*
 * Returns the language code of the first locale in the activity's configuration.
 */
package com.zalvaza.core.common;

import android.app.Activity;

public class Tools {

    // 获取设备语言代码，如 en、zh
    public static String GetLanguage(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
