package app.callbacks;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

/** Draws the eye to the dashboard's bell icon while reminders are not fully set up. */
public final class NotificationIconTask implements Runnable {
    public final MainActivity activity;

    public NotificationIconTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        YoYo.with(Techniques.Swing).duration(1000L).repeat(2).playOn(activity.notificationIcon);
    }
}
