// Stand-in for Remote Config's setConfigSettingsAsync callable (kind 5 of a merged class): the local fetch has
// no timeout or interval, so the settings are not kept.
package app.config;

import app.remoteconfig.ConfigClient;
import app.remoteconfig.ConfigSettings;

import java.util.concurrent.Callable;

public final class ConfigSettingsTask implements Callable<Void> {

    public ConfigSettingsTask(ConfigClient config, int kind, ConfigSettings settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
