// Stand-in for Remote Config's setConfigSettingsAsync callable (kind 5 sets the settings): the local fetch
// has no timeout or interval, so the settings are not kept.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public final class ConfigSettingsTask implements Callable<Void> {

    public ConfigSettingsTask(FirebaseRemoteConfig config, int kind, FirebaseRemoteConfigSettings settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
