/*
 * Shared configuration for the ad and login layers, held in static fields that other code reads
 * and may overwrite at runtime. Only the log tag and the three mediation names are constants.
 */
package com.zalvaza.core.sdk;

public class AdConstants {

    public static final String LOGTAG = "zalvaza_app_print";
    public static final String MAX = "MAX";
    public static final String OPEN_MEDIATION = "OPEN_MEDIATION";
    public static final String MOBILE_ADS = "MOBILE_ADS";
    /**
     * When true, AdManager skips ad platform init and every show call, and playVideo reports a
     * finished video at once.
     */
    public static boolean pureMode = false;
    /**
     * Prefixed to the local date to name the per-day SharedPreferences file in AdManager.initSDK.
     */
    public static String appKey;

    public static String clientid = "";
    public static String splashId;
    public static String bannerId;
    public static String interstitialId;
    public static String rewardedId;
    public static boolean tenjinSwitch = true;
    public static boolean gaSwitch = true;
    public static String gaGameKey;
    public static String gaGameSecret;
    public static boolean afSwitch = false;
    public static String afDevKey;
    public static String tenjinApiKey;
    public static String identid = "";

    public static String loginApi = "";
    public static String purchaseApi = "";

    //应用启动后的插屏免疫时间（秒）
    public static int startInterstitialCd = 300;
    //应用启动，是否每次启动都等待插屏广告
    public static boolean everyStartWaitInterstitial = true;
    //插屏间隔
    public static int interstitialCd = 5;
    //是否开启网络检测提示
    public static boolean networkCheckSwitch = true;
    public static boolean noNetworkShowed = false;

    public static boolean googleplayCheckSwitch = true;
    public static boolean googleReviewSwitch = true;
    public static int googleReviewTime = 160;

    public static int loopInterstitialInterval = -1;
}
