package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnonia.occasionenglishpoems.models.AlarmModel;

import java.util.Calendar;

import utils.FavouritesRepository;

/** The daily reminders: one repeating AlarmManager alarm per time of day, received by ReminderReceiver. */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    /** Sets a daily alarm at hour:minute, starting today if that time is still ahead, else tomorrow. */
    public static void schedule(Context context, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                reminder(context, hour, minute));
    }

    /** Cancels the alarms of every saved reminder time. */
    public static void cancelAll(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Object item : FavouritesRepository.getInstance(context).getAlarms()) {
            AlarmModel alarm = (AlarmModel) item;
            manager.cancel(reminder(context, alarm.getHour(), alarm.getMinute()));
        }
    }

    /** One PendingIntent per time of day: the request code is the minute of the day. */
    static PendingIntent reminder(Context context, int hour, int minute) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        return PendingIntent.getBroadcast(context, hour * 60 + minute, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
