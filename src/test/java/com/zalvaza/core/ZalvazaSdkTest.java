/*
 * Robolectric tests that drive the SDK through the example GameActivity and check what reaches the
 * game, Firebase, Tenjin and the Play store. GameActivity.onCreate installs its own JS callback,
 * so listen() must run after setup to send every JavaScript call into the js list. Tasks posted to
 * the main looper run only when idle() or idleFor advances it, so tests advance the looper before
 * asserting on posted work. One test changes interstitialCd, so it is set back to 5 after each
 * test.
 */
package com.zalvaza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tenjin.android.TenjinSDK;
import com.zalvaza.core.common.GooglePlayDemands;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.CoreApplication;
import com.zalvaza.core.sdk.JsManager;
import com.zalvaza.core.tj.FirebaseMgr;
import com.zalvaza.example.GameActivity;
import com.zalvaza.openmediation.OMFactory;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zalvaza.AdParams;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class ZalvazaSdkTest {
    /**
     * The exact JavaScript calls the game receives when an interstitial shows and when it closes.
     */
    private static final String SHOW = "zs.Native.onInterstitialShow();";
    private static final String CLOSE = "zs.Native.onInterstitialClose();";

    private final List<String> js = new ArrayList<>();

    /**
     * Takes the activity through create, start and resume, so init and the first resume have both
     * run before listen() installs the capturing callback.
     */
    private GameActivity startGame() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        listen();
        return activity;
    }

    private void listen() {
        ZalvazaSdk.onJSEvent(js::add);
        // Clears the C# callback so that events can go only to the js list.
        ZalvazaSdk.onCSEvent(null);
        // Runs whatever setup posted to the main looper, with the capturing callback already in
        // place.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Pair<String, Bundle>> firebaseEvents() {
        // Reads the events recorded by the FirebaseAnalytics instance; tests note its size first
        // and then look only at the entries after it.
        return FirebaseAnalytics.getInstance(CoreApplication.coreApplication).events;
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @After
    public void restoreInterval() {
        AdConstants.interstitialCd = 5;
    }

    @Test
    public void initSdkStartsEveryPart() throws Exception {
        FirebaseRemoteConfig.getInstance().remoteValues.put("top50Threshold", 0.55);
        FirebaseRemoteConfig.getInstance().remoteValues.put("top10Threshold", 0.0);
        int events = firebaseEvents().size();
        // The Tenjin instance is shared across tests, so connects are counted relative to the
        // value before this startup.
        TenjinSDK tenjin = TenjinSDK.getInstance(null, "YOUR_TENJIN_API_KEY");
        int connects = tenjin.connects;

        GameActivity activity = startGame();

        assertSame(activity, ZalvazaSdk.curActivity);
        assertEquals("com.zalvaza.example", ZalvazaSdk.curApplicationId);
        assertEquals("1.0", ZalvazaSdk.curApkVersion);
        // The preference file name and one key embed today's date in this yyyy年MM月dd日 form, so the
        // test builds the same string.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        SharedPreferences prefs = activity.getSharedPreferences(AdConstants.appKey + today, 0);
        assertEquals(1, prefs.getInt("openAppTimes", 0));
        assertEquals("true", prefs.getString("todayLuanch" + today, ""));
        // the ad platform is up: the banner's container is laid and the splash ad was shown
        assertEquals(1, content(activity).getChildCount());
        // The first Firebase event after startup is a SPLASH impression, which shows the splash ad
        // loaded and was shown during setup.
        assertEquals("SPLASH", firebaseEvents().get(events).second.getString("ad_format"));
        assertEquals(0.55, FirebaseMgr.getInstance().threadValueList[5], 0);
        // With top10Threshold set to 0.0 the test still expects 0.1 at index 9, so a zero remote
        // value does not replace that entry.
        assertEquals(0.1, FirebaseMgr.getInstance().threadValueList[9], 0);
        assertEquals(connects + 2, tenjin.connects); // at init and on resume
        // The version check runs on its own thread, outside the looper, so the test polls the log
        // every 20 ms for up to 10 seconds instead of idling.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("zalvaza_app_print").stream().noneMatch(l -> l.msg.equals("VersionCheckRunable run"))) {
            assertTrue("version check not started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }

        assertEquals("", prefs.getString("startCd", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the main looper by startInterstitialCd seconds must set startCd and open the
        // store page; no market app is registered, so the https link is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdConstants.startInterstitialCd));
        assertEquals("true", prefs.getString("startCd", ""));
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvaza.example",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pureModeSkipsAdsAndRewardsAtOnce() throws Exception {
        // A plain Activity is initialized by hand so that pure mode is switched on before initSdk
        // runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdParams.setParams();
        ZalvazaSdk.setPureMode(true);
        ZalvazaSdk.initSdk(activity, "com.zalvaza.example", "1.0", new OMFactory(), AdConstants.OPEN_MEDIATION);
        listen();

        ZalvazaSdk.showBanner();
        ZalvazaSdk.showInterstitial();
        ZalvazaSdk.playVideo(null);
        idle();

        // In pure mode no banner container is added, no interstitial callbacks arrive, and the
        // video reports success at once.
        assertEquals(0, content(activity).getChildCount());
        assertEquals(List.of("zs.Native.onVideoClose(true);"), js);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void bannerSitsAtTheBottomCentreAndIsReused() {
        GameActivity activity = startGame();
        // The content view's first child is the banner container that the SDK adds at startup.
        FrameLayout parent = (FrameLayout) content(activity).getChildAt(0);

        ZalvazaSdk.showBanner();
        idle();
        View banner = parent.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parent.getLayoutParams();
        // At this size one dp is one pixel, so a 320x50 banner gets top margin 700 - 50 = 650 and
        // left margin (400 - 320) / 2 = 40.
        assertEquals(50, banner.getMeasuredHeight());
        assertEquals(700 - 50, lp.topMargin);
        assertEquals((400 - 320) / 2, lp.leftMargin);

        // Hiding only makes the container invisible; showing again makes it visible and reuses the
        // same banner view rather than adding a second one.
        ZalvazaSdk.hideBanner();
        assertEquals(View.INVISIBLE, parent.getVisibility());
        ZalvazaSdk.showBanner();
        idle();
        assertEquals(View.VISIBLE, parent.getVisibility());
        assertEquals(1, parent.getChildCount());
        assertSame(banner, parent.getChildAt(0));
    }

    @Test
    public void failedBannerLoadIsRetriedAndFailedInitShowsNothing() throws Exception {
        GameActivity activity = startGame();
        FrameLayout parent = (FrameLayout) content(activity).getChildAt(0);
        // With an empty banner id the load fails and nothing is added; AdParams.setParams sets the
        // ids again, so the next showBanner adds the banner.
        AdConstants.bannerId = "";
        ZalvazaSdk.showBanner();
        idle();
        assertEquals(0, parent.getChildCount());
        AdParams.setParams();
        ZalvazaSdk.showBanner();
        idle();
        assertEquals(1, parent.getChildCount());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty appKey, initialization on the second activity fails; afterwards
        // interstitial and video calls produce no views and no JS callbacks.
        AdConstants.appKey = "";
        ZalvazaSdk.initSdk(other, "com.zalvaza.example", "1.0", new OMFactory(), AdConstants.OPEN_MEDIATION);
        idle();
        ZalvazaSdk.showInterstitial();
        ZalvazaSdk.playVideo(null);
        assertEquals(0, content(other).getChildCount());
        assertEquals(List.of(), js);
    }

    @Test
    public void storeAppOpensTheGamePage() throws Exception {
        GameActivity activity = startGame();
        // Registers a store activity that handles market: VIEW intents, so resolveActivity finds
        // it and the market link is kept instead of the https one.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, market);

        GooglePlayDemands.getInstance().jumpToGooglePlay(activity);

        assertEquals("market://details?id=com.zalvaza.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialsKeepTheirCoolDowns() {
        startGame();

        ZalvazaSdk.showInterstitialByStartCd(); // just started: within startInterstitialCd
        ZalvazaSdk.showInterstitial();
        ZalvazaSdk.showInterstitialByInterval(); // just shown: within interstitialCd
        // Only the ungated showInterstitial got through; its show and close callbacks both arrived
        // without idling the looper.
        assertEquals(List.of(SHOW, CLOSE), js);

        // With both cool-downs at 0 the gated calls pass, since any elapsed time is >= 0 ms.
        AdConstants.startInterstitialCd = 0;
        AdConstants.interstitialCd = 0;
        ZalvazaSdk.showInterstitialByStartCd();
        ZalvazaSdk.showInterstitialByInterval();
        assertEquals(List.of(SHOW, CLOSE, SHOW, CLOSE, SHOW, CLOSE), js);
    }

    @Test
    public void rewardedVideoReportsWhetherItWasEarned() throws Exception {
        startGame();

        // A JSON extra is accepted, and this video is earned, so the game gets onVideoClose(true).
        ZalvazaSdk.playVideo("{\"scene\":\"revive\"}");
        AdConstants.rewardedId = ""; // a placement that the network cannot fill
        ZalvazaSdk.playVideo(null);

        assertEquals(List.of("zs.Native.onVideoClose(true);", "zs.Native.onVideoClose(false);"), js);
        // An extra that is not JSON makes playVideo throw JSONException instead of reporting a
        // failed video.
        assertThrows(JSONException.class, () -> ZalvazaSdk.playVideo("revive"));
    }

    @Test
    public void callbacksPreferJsAndEscapeItsStrings() {
        List<String> cs = new ArrayList<>();
        ZalvazaSdk.onJSEvent(js::add);
        ZalvazaSdk.onCSEvent((method, param) -> cs.add(method + ":" + param));

        // The Java literal is it's followed by a backslash and a newline; in the single-quoted JS
        // call the quote becomes \', the backslash becomes \\ and the newline becomes \n.
        JsManager.getInstance().onLoginSuccess("it's\\\n");
        // With the JS callback cleared, the next event goes to the C# callback as the method name
        // and the raw, unescaped parameter.
        ZalvazaSdk.onJSEvent(null);
        JsManager.getInstance().onLoginSuccess("a,b,");

        assertEquals(List.of("zs.Native.onLoginSuccess('it\\'s\\\\\\n');"), js);
        assertEquals(List.of("onLoginSuccess:a,b,"), cs);
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageReachesTheGame() {
        GameActivity activity = startGame();

        ZalvazaSdk.getLanguage(activity);

        assertEquals(List.of("zs.Native.onGetLanguage('fr');"), js);
    }

    @Test
    public void eventsAndAdImpressionsReachFirebase() {
        startGame();
        int before = firebaseEvents().size();

        ZalvazaSdk.firebaseEvent("level_up");
        ZalvazaSdk.showInterstitial();

        List<Pair<String, Bundle>> events = firebaseEvents().subList(before, firebaseEvents().size());
        assertEquals("level_up", events.get(0).first);
        // An event logged without parameters is recorded with a null Bundle.
        assertNull(events.get(0).second);
        // The interstitial shown by showInterstitial logs an impression with its placement id as
        // ad_unit_name and USD as the currency.
        Bundle impression = events.get(1).second;
        assertEquals("ad_impression", events.get(1).first);
        assertEquals("INTERSTITIAL", impression.getString("ad_format"));
        assertEquals(AdConstants.interstitialId, impression.getString("ad_unit_name"));
        assertEquals("USD", impression.getString("currency"));
    }

    @Test
    public void tenjinEventsFollowTheSwitch() {
        startGame();
        List<String> events = TenjinSDK.getInstance(null, AdConstants.tenjinApiKey).events;
        int before = events.size();

        ZalvazaSdk.tenjinEvent("level_up");
        // With the switch off, TenjinMgr.tenjinEvent returns before calling Tenjin, so only
        // level_up is recorded.
        AdConstants.tenjinSwitch = false;
        ZalvazaSdk.tenjinEvent("level_down");

        assertEquals(List.of("level_up"), events.subList(before, events.size()));
    }

    @Test
    public void lifecycleIsForwarded() {
        // The activity is only created and started, so resume is the step under test; exactly one
        // more connect shows that onResume reached TenjinMgr.connect.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create().start();
        TenjinSDK tenjin = TenjinSDK.getInstance(null, AdConstants.tenjinApiKey);
        int connects = tenjin.connects;

        game.resume();
        assertEquals(connects + 1, tenjin.connects);
        // The rest of the lifecycle runs only to check that forwarding each step does not throw.
        game.pause().stop().restart().destroy();
    }
}
