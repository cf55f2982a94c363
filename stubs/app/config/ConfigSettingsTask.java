// Stand-in for Remote Config's setConfigSettingsAsync callable (kind 5 of a merged class): stores the settings.
package app.config;

import app.remoteconfig.ConfigClient;
import app.remoteconfig.ConfigSettings;

import java.util.concurrent.Callable;

public final class ConfigSettingsTask implements Callable<Void> {

    private final ConfigClient config;
    private final ConfigSettings settings;

    public ConfigSettingsTask(ConfigClient config, int kind, ConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
