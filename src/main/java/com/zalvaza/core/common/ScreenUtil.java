/*
 * Fills a new DisplayMetrics from the activity's default display through its WindowManager, giving
 * the screen's pixel width, height and density.
 */
package com.zalvaza.core.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    // 获取屏幕尺寸（widthPixels、heightPixels）
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
