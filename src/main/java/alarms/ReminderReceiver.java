package alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnonia.occasionenglishpoems.scheduling.DailyLocalReminderWorker;

/** A daily alarm went off: run the reminder. */
public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new DailyLocalReminderWorker(context.getApplicationContext()).doWork();
    }
}
