package alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.scheduling.DailyLocalReminderWorker;

import prefs.PrefsProvider;

/** A daily alarm went off: run the reminder. */
public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is posted while the "notification" setting is off.
        if (PrefsProvider.getDefault(context).getBoolean(context.getString(R.string.notification), true)) {
            new DailyLocalReminderWorker(context.getApplicationContext()).doWork();
        }
    }
}
