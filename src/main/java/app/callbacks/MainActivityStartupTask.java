/*
 * Runs one background startup job for the main activity, chosen by the action code. The jobs are
 * configuring and fetching remote config, loading articles, running the activity's background
 * initialization, or starting a database download. Callers run it off the main thread on a
 * single-thread executor, as the home data callback does with code 2.
 */
package app.callbacks;

import android.content.Context;

import app.poems.db.DatabaseDownloadTask;

import com.google.firebase.remoteconfig.ConfigSettingsTask;
import com.google.firebase.FirebaseApp;
import app.listeners.ConfigActivateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import utils.AppUtils;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainActivityStartupTask implements Runnable {

    public final MainActivity activity;
    public final int action;

    public MainActivityStartupTask(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        MainActivity activity = this.activity;
        switch (i) {
            case 0: {
                try {
                    FirebaseRemoteConfig config = ((RemoteConfigComponent) FirebaseApp.getInstance().get(RemoteConfigComponent.class)).getDefaultConfig();
                    FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();
                    // Fetches may take up to 60 seconds and are throttled to one per 3600 seconds.
                    // The settings are applied through a task on the config's executor before
                    // fetchAndActivate is called.
                    settings.fetchTimeoutInSeconds = 60L;
                    settings.minimumFetchIntervalInSeconds = 3600L;
                    Tasks.call(config.executor, new ConfigSettingsTask(config, 5, settings));
                    config.prepare();
                    // Passing the activity scopes the completion listener to its lifecycle, so the
                    // listener is removed when the activity stops.
                    config.fetchAndActivate().addOnCompleteListener(activity, new ConfigActivateListener(activity, 2, config));
                    return;
                } catch (Exception e) {
                    AppUtils.logException(e);
                    return;
                }
            }
            case 1: {
                activity.loadArticles();
                return;
            }
            case 2: {
                try {
                    activity.initInBackground();
                } catch (Exception e) {
                    // Logging is itself wrapped, so a failure while logging is logged once more
                    // instead of leaving the executor thread.
                    try {
                        AppUtils.logException(e);
                    } catch (Exception inner) {
                        AppUtils.logException(inner);
                    }
                }
                return;
            }
            // Any code outside 0 to 2 downloads the "db" database on a new single-thread executor
            // and reports through a callback created with code 3.
            default: {
                try {
                    Context applicationContext = activity.getApplicationContext();
                    MainActivityDbCallback callback = new MainActivityDbCallback(activity, 3);
                    try {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DatabaseDownloadTask(applicationContext, callback, "db"));
                        // shutdown still lets the queued download run to completion and releases
                        // the thread afterwards.
                        executor.shutdown();
                        return;
                    } catch (Exception e) {
                        AppUtils.logException(e);
                        return;
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                    return;
                }
            }
        }
    }
}
