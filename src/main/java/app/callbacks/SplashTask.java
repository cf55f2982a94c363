/*
 * Mode 0 starts the database download from the splash screen, and every other mode shows the
 * loading dialog. The download runs as a DatabaseDownloadTask on a new single-thread executor, and
 * a DataLoadCallback in mode 1 holding the activity receives the outcome.
 */
package app.callbacks;

import android.content.Context;

import app.poems.db.DatabaseDownloadTask;

import com.galnonia.occasionenglishpoems.activities.SplashScreenActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.AppUtils;

public final class SplashTask implements Runnable {
    public final int mode;
    public final SplashScreenActivity activity;

    public SplashTask(SplashScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int i = SplashScreenActivity.initialValue;
                try {
                    Context applicationContext = activity.getApplicationContext();
                    DataLoadCallback callback = new DataLoadCallback(1, activity);
                    try {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DatabaseDownloadTask(applicationContext, callback, "db"));
                        // shutdown lets the submitted task finish and then ends the thread; the
                        // executor accepts no further tasks.
                        executor.shutdown();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                    // Only a failure in the outer block falls back to the main screen with
                    // DB_LOCAL_COPY; a failure to submit the task is just logged by the inner
                    // catch.
                    activity.navigateToMain("DB_LOCAL_COPY", false);
                }
                break;
            }
            default:
                AppUtils.showLoadingDialog(activity.activity, activity.loadingDialog, false, "");
                break;
        }
    }
}
