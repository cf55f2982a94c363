/*
 * Pairs a key with the elapsed realtime at construction, a monotonic clock that includes deep
 * sleep and ignores wall-clock changes.
 */
package app.config;

import android.os.SystemClock;

import clock.DefaultClock;

public final class TimestampedKey {
    public final String key;
    public final long startTimeMs;

    public TimestampedKey(MeasurementEngine client, String key) {
        this.key = key;
        ((DefaultClock) client.getClock()).getClass();
        this.startTimeMs = SystemClock.elapsedRealtime();
    }
}
