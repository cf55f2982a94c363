package com.google.firebase.storage;

import app.callbacks.MainActivityDelayedTask;
import app.poems.db.PoemDatabaseHelper;
import utils.AppConfig;

/**
 * Not Firebase: the app's own Runnable under the name the first commit gives it. Kind 4 loads the
 * dashboard's interstitial (target: a MainActivityDelayedTask), kind 7 closes a PoemDatabaseHelper.
 */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object target;

    public k_2(int kind, Object target) {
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
