/*
 * Static entry point that keeps the host activity, ad factory, ad platform, application id and APK
 * version in public static fields, then forwards game calls to the ad, login, language, analytics
 * and JS-bridge singletons. initSdk must run before the other methods. The lifecycle forwards use
 * curAdFactory with no null check, and tenjinEvent, GoogleLogin and VersionCheckRunable all read
 * the stored activity or version data. Lifecycle calls go to the ad factory. onResume also goes to
 * GooglePlayDemands, and activity results go to Google sign-in before the ad factory.
 */
package com.zalvaza.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zalvaza.core.common.GoogleLogin;
import com.zalvaza.core.common.GooglePlayDemands;
import com.zalvaza.core.common.Tools;
import com.zalvaza.core.http.LoginThread;
import com.zalvaza.core.http.PurchaseThread;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.AdFactory;
import com.zalvaza.core.sdk.AdManager;
import com.zalvaza.core.sdk.CoreApplication;
import com.zalvaza.core.sdk.CsCallBack;
import com.zalvaza.core.sdk.JsCallBack;
import com.zalvaza.core.sdk.JsManager;
import com.zalvaza.core.tj.FirebaseMgr;
import com.zalvaza.core.tj.TenjinMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalvazaSdk {

	/**
	 * Assigned in initSdk; GoogleLogin starts sign-in and permission requests from it, and
	 * VersionCheckRunable passes it to the Play store jump.
	 */
	public static Activity curActivity;
	public static AdFactory curAdFactory;
	public static String curAdPlatform;
	/**
	 * VersionCheckRunable parses this with Double.parseDouble and skips the check when it or
	 * curApplicationId is null.
	 */
	public static String curApkVersion;
	public static String curApplicationId;

	public static void initSdk(Activity activity, String applicationId, String apkVersion, AdFactory adFactory, String adPlatform) {

		// The statics are set before any subsystem starts, so code that reads ZalvazaSdk fields
		// instead of arguments, such as VersionCheckRunable, finds them filled.
		curAdFactory = adFactory;
		curActivity = activity;
		curAdPlatform = adPlatform;
		curApkVersion = apkVersion;
		curApplicationId = applicationId;

		// A missing application instance is only logged; initialisation carries on.
		if (CoreApplication.coreApplication == null) {
			Log.e("zalvaza_app_print", "Application为空！！！");
		}

		AdManager.getInstance().initSDK(activity, adFactory);
		GooglePlayDemands.getInstance().initTjSdk(activity);
		GooglePlayDemands.getInstance().googlePlayCheckUpdate(applicationId, apkVersion);
		GooglePlayDemands.getInstance().googleReview(activity);
	}

	//谷歌登录
	public static void googleLogin(String gameFlag, String webClientId) {
		GoogleLogin.getInstance().googleSignIn(gameFlag, webClientId);
	}

	public static void setLoginApi(String apiUrl) {
		LoginThread.LOGIN_API = apiUrl;
	}

	public static void setPurchaseApi(String apiUrl) {
		PurchaseThread.PURCHASE_API = apiUrl;
	}

	public static void getLanguage(Activity activity) {
		JsManager.getInstance().onGetLanguage(Tools.GetLanguage(activity));
	}

	public static void setPureMode(boolean isPure) {
		AdConstants.pureMode = isPure;
	}

	public static void showBanner() {
		AdManager.getInstance().showBanner();
	}

	public static void hideBanner() {
		AdManager.getInstance().hideBanner();
	}

	public static void showInterstitial() {
		AdManager.getInstance().showInterstitial();
	}

	public static void showInterstitialByStartCd() {
		AdManager.getInstance().showInterstitialByStartCd();
	}

	public static void showInterstitialByInterval() {
		AdManager.getInstance().showInterstitialByInterval();
	}

	public static void playVideo(String extra) throws JSONException {

		// A null extra goes through as null. Non-null text must parse as a JSON object; otherwise
		// the JSONException reaches the caller and no video is requested.
		if (extra != null) {
			JSONObject jsonExtra = new JSONObject(extra);
			AdManager.getInstance().playVideo(jsonExtra);
		} else {
			AdManager.getInstance().playVideo(null);
		}
	}

	public static void onJSEvent(JsCallBack jsCallBack) {
		JsManager.getInstance().onJSEvent(jsCallBack);
	}

	public static void onCSEvent(CsCallBack csCallBack) {
		JsManager.getInstance().onCSEvent(csCallBack);
	}

	public static void firebaseEvent(String eventName) {
		FirebaseMgr.getInstance().FireBaseTackEvent(eventName);
	}

	public static void tenjinEvent(String eventName) {
		// Uses the activity stored by initSdk, not one passed by the caller.
		TenjinMgr.tenjinEvent(curActivity, eventName);
	}

	public static void onResume(Activity activity) {
		GooglePlayDemands.getInstance().onResume(activity);
		// curAdFactory is used with no null check, so this and the other lifecycle forwards throw
		// if initSdk has not run.
		curAdFactory.onResume(activity);
	}

	public static void onCreate(Activity activity) {
		curAdFactory.onCreate(activity);
	}

	public static void onDestroy(Activity activity) {
		curAdFactory.onDestroy(activity);
	}

	public static void onStart(Activity activity) {
		curAdFactory.onStart(activity);
	}

	public static void onStop(Activity activity) {
		curAdFactory.onStop(activity);
	}

	public static void onBackPressed(Activity activity) {
		curAdFactory.onBackPressed(activity);
	}

	public static void onPause(Activity activity) {
		curAdFactory.onPause(activity);
	}

	public static void onRestart(Activity activity) {
		curAdFactory.onRestart(activity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Sign-in only acts on request codes 100 and 101, but every result is still handed on to
		// the ad factory afterwards.
		GoogleLogin.getInstance().onGoogleLoginActivtiyResult(requestCode,resultCode,intent);
		curAdFactory.onActivityResult(requestCode, resultCode, intent);
	}

}
