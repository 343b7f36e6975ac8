/* Stand-in for Firebase Remote Config, which no reachable registry serves: a small local replacement for its server, with only the called members. */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * The "server" is this replacement's own preferences file (empty unless something wrote it).
 * fetchAndActivate makes its values active; getString answers an active value, else the default.
 */
public class FirebaseRemoteConfig {
    public static final String STORE = "remote_config_stand_in";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    public FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Completes true when the fetched values differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        // Reads the store on every call and ignores minimumFetchIntervalInSeconds, whereas the
        // real SDK serves cached values within that interval.
        SharedPreferences server = ActivityThread.currentApplication()
                .getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Map<String, String> fetched = new HashMap<>();
        for (Map.Entry<String, ?> e : server.getAll().entrySet()) {
            fetched.put(e.getKey(), String.valueOf(e.getValue()));
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        // Completes immediately; the real task finishes after a network round trip.
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }
}
