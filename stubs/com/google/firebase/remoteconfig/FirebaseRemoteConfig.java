// Stand-in for FirebaseRemoteConfig: defaults from stubs/firebase/remote_config_defaults.json, fetched values
// from stubs/firebase/remote_config.json (the "server"), active values after fetchAndActivate.
package com.google.firebase.remoteconfig;

import org.json.JSONObject;
import stubdata.StubData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseRemoteConfig {

    private static JSONObject server;
    private static boolean serverSet;

    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private volatile JSONObject defaults = new JSONObject();
    private volatile JSONObject active = new JSONObject();

    /** Replaces the fetched values of stubs/firebase/remote_config.json (tests); null makes the fetch fail. */
    public static synchronized void load(JSONObject values) {
        server = values;
        serverSet = true;
    }

    private static synchronized JSONObject fetch() {
        return serverSet ? server : StubData.json("firebase/remote_config.json");
    }

    /** setDefaultsAsync with the app's defaults. */
    public void prepare() {
        defaults = StubData.json("firebase/remote_config_defaults.json");
    }

    /** Completes with true when the fetched values differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        // Completes at once on the calling thread and ignores any fetch interval, where the
        // library fetches in the background.
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        JSONObject fetched = fetch();
        if (fetched == null) {
            source.setException(new IOException("The client had an error while calling the backend"));
        } else {
            boolean changed = !fetched.toString().equals(active.toString());
            active = fetched;
            source.setResult(changed);
        }
        return source.task;
    }

    public String getString(String key) {
        Object value = active.has(key) ? active.opt(key) : defaults.opt(key);
        return value == null ? "" : value.toString();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().toLowerCase().matches("1|true|t|yes|y|on");
    }
}
