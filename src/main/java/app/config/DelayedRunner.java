/*
 * Schedules the subclass's work on one main-looper Handler shared by every instance.
 * scheduleDelayed removes any earlier post of postRunnable before posting again, and lastPostTime
 * holds the wall-clock time of the latest post, or 0 after cancel.
 */
package app.config;

import android.os.Handler;

import clock.DefaultClock;
import common.Checks;
import handlers.LooperHandler;
import lambdas.LambdaRunnable;

public abstract class DelayedRunner {
    public static volatile LooperHandler sHandler;
    public volatile long lastPostTime;
    public final ServiceHost host;
    public final LambdaRunnable postRunnable;

    public DelayedRunner(ServiceHost host) {
        Checks.checkNotNull(host);
        this.host = host;
        this.postRunnable = new LambdaRunnable(this, 28, host);
    }

    public final void cancel() {
        this.lastPostTime = 0L;
        getHandler().removeCallbacks(this.postRunnable);
    }

    public abstract void execute();

    public final void scheduleDelayed(long delayMs) {
        cancel();
        // A negative delay only cancels; a delay of 0 posts to run as soon as the main looper
        // reaches it.
        if (delayMs >= 0) {
            ((DefaultClock) this.host.getClock()).getClass();
            this.lastPostTime = System.currentTimeMillis();
            // postDelayed returns false when the message cannot be queued, typically because the
            // looper is exiting; the failure is only logged and lastPostTime keeps its new value.
            if (!getHandler().postDelayed(this.postRunnable, delayMs)) {
                this.host.getLogger().error.logArg(Long.valueOf(delayMs), "Failed to schedule delayed post. time");
            }
        }
    }

    public final Handler getHandler() {
        LooperHandler handler;
        // The volatile field lets later calls skip the lock, and the lock stops two threads from
        // each creating a handler.
        if (sHandler != null) {
            return sHandler;
        }
        synchronized (DelayedRunner.class) {
            if (sHandler == null) {
                sHandler = new LooperHandler(this.host.getContext().getMainLooper(), 1);
            }
            handler = sHandler;
        }
        return handler;
    }
}
