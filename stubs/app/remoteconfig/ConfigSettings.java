// Stand-in for Remote Config's FirebaseRemoteConfigSettings (androidx.emoji2.text.A_2 in the decompiled code).
package app.remoteconfig;

public final class ConfigSettings {
    /** Fetch timeout, seconds. */
    public long a = 60L;
    /** Minimum fetch interval, seconds. */
    public long b = 43200L;
}
