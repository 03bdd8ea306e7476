// Stand-in for Firebase Remote Config, which no registry here serves. remoteValues plays the
// Firebase console: fetchAndActivate makes its values the active ones, and getDouble reads those,
// 0 for a key with none, as Firebase does. Fetches are not throttled by the settings' interval.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    /** The values set on the server. */
    public final Map<String, Double> remoteValues = new HashMap<>();
    private final Map<String, Double> activeValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Completes with true when the activated values differ from those active before. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !activeValues.equals(remoteValues);
        activeValues.clear();
        activeValues.putAll(remoteValues);
        return Tasks.forResult(changed);
    }

    public synchronized double getDouble(String key) {
        Double value = activeValues.get(key);
        return value == null ? 0 : value;
    }
}
