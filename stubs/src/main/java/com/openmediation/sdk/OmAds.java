// Stand-in for the OpenMediation ad SDK, which no registry here serves. There is no ad network
// behind it: init succeeds for a non-empty app key, after which the preloaded ad types are ready,
// and each ad shown or banner loaded is reported to the impression listeners with no revenue.
// Callbacks of init and loads arrive on the main thread, as the SDK's do.
package com.openmediation.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.utils.error.Error;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OmAds {
    public enum AD_TYPE { REWARDED_VIDEO, INTERSTITIAL, BANNER, SPLASH }

    private static final Set<AD_TYPE> ready = EnumSet.noneOf(AD_TYPE.class);
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static Activity activity;

    private OmAds() {
    }

    public static void init(final Activity activity, final InitConfiguration configuration, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (configuration.appKey == null || configuration.appKey.isEmpty()) {
                    callback.onError(new Error(1, "init failed: empty app key"));
                    return;
                }
                OmAds.activity = activity;
                ready.addAll(configuration.preloadAdTypes);
                // Banners and splash ads are loaded when asked for.
                ready.add(AD_TYPE.BANNER);
                ready.add(AD_TYPE.SPLASH);
                callback.onSuccess();
            }
        });
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /** The activity of a successful init, else null. Used by the stand-in's ad classes. */
    public static Activity initializedActivity() {
        return activity;
    }

    public static boolean isReady(AD_TYPE type) {
        return ready.contains(type);
    }

    /** Whether an ad of the type can be had for the placement. Used by the stand-in's ad classes. */
    public static boolean canServe(AD_TYPE type, String placementId) {
        return isReady(type) && placementId != null && !placementId.isEmpty();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Reports an ad shown to the impression listeners. */
    public static void impression(String placementId, AD_TYPE type) {
        ImpressionData data = new ImpressionData(placementId, type.name(), 0, "USD", "stand-in");
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpression(null, data);
        }
    }
}
