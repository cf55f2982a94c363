package callbacks;

import com.galnonia.occasionenglishpoems.activities.NotificationListActivity;

import app.dispatch.DispatchHandler;
import utils.AppConfig;

/** Loads the reminder list's banner; DispatchHandler kind 23 places the fallback when none loads. */
public final class NotificationAdCallback implements Runnable {
    public final NotificationListActivity activity;

    public NotificationAdCallback(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppConfig.loadAd(activity, activity.adContainer, activity.adManager, new DispatchHandler(23, this));
    }
}
