// Stand-in for Remote Config's ConfigFetchHandler backoff table (minutes).
package app.configfetch;

public final class FetchSettings {
    public static final int[] intervals = {2, 4, 8, 16, 32, 64, 128, 256};
}
