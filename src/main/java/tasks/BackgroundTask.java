package tasks;

import app.callbacks.MainActivityDelayedTask;
import app.poems.db.PoemDatabaseHelper;
import utils.AppConfig;

/**
 * A background Runnable. Kind 4 loads the dashboard's interstitial (target: a
 * MainActivityDelayedTask), kind 7 closes a PoemDatabaseHelper.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                AppConfig.loadInterstitial(((MainActivityDelayedTask) target).activity);
                return;
            default:
                ((PoemDatabaseHelper) target).close();
                return;
        }
    }
}
