/*
 * Supplies context, clock, worker, logger and scheduler; DelayedRunner uses the context, clock and
 * logger.
 */
package app.config;

import android.content.Context;

import clock.Clock;
import scheduling.Scheduler;

public interface ServiceHost {
    public Context getContext();
    public Clock getClock();
    public Worker getExecutor();
    public MeasurementLog getLogger();
    public Scheduler getScheduler();
}
