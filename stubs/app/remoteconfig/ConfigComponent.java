// Stand-in for Remote Config's RemoteConfigComponent: holds the default FirebaseRemoteConfig.
package app.remoteconfig;

public final class ConfigComponent {

    private final ConfigClient config = new ConfigClient();

    public ConfigClient getDefaultConfig() {
        return config;
    }
}
