/*
 * Runs the daily reminder flow under Robolectric. MainActivity saves and schedules the alarms,
 * ReminderReceiver posts a poem notification, the dashboard shows that poem, and
 * NotificationListActivity switches alarms off and changes their times. Each check reads the
 * shadow AlarmManager and NotificationManager or the alarms saved in the repository. The
 * activities and the test share the same FavouritesRepository for the test application. Database
 * work runs on DbExecutor, so settle() must run before any notification or dashboard result is
 * checked.
 */
package alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.NotificationListActivity;
import com.galnonia.occasionenglishpoems.models.AlarmModel;

import db.DbExecutor;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import prefs.PrefsProvider;
import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;

/** Daily reminders: MainActivity seeds them, an alarm posts a poem that becomes today's poem (none while they are off), the reminder list edits them. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * JUnit builds a new test instance per method, so these fields are read again for each test's
     * application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final FavouritesRepository repository = FavouritesRepository.getInstance(app);
    private final ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Read when the instance is built, before the test body can change the static value.
     */
    private final long delay = AppUtils.defaultDelay;

    /** A dashboard launch sets the online loading delay; later tests expect it as it was. */
    @After
    public void restoreDelay() {
        AppUtils.defaultDelay = delay;
    }

    /** Lets queued database work and its main-thread result finish. */
    private static void settle() throws InterruptedException {
        // Runs pending main-thread work first, since that work may queue database tasks.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind any database work already waiting, so waiting for it
        // lets that work go first; the second idle then runs what it posted back to the main
        // thread.
        DbExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Converts the trigger time to the local hour of day, for example an alarm due at 08:00
        // gives 8.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        return time.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void seededAlarmPostsAPoemThatOpensTheApp() throws Exception {
        // get() without setup() creates the activity but runs no lifecycle, so only the methods
        // called here run; prefs is pointed at this test's repository.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.prefs = repository;
        main.scheduleNotifications();
        // The default score keeps 14:00 and 18:00 off: 08:00 and 20:00 are set, daily.
        assertEquals(4, repository.getAlarms().size());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarmManager.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The alarms repeat once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());

        // Delivers the alarm's pending intent as the system would, then waits for the receiver's
        // database query and the notification post.
        alarmManager.fireAlarm(scheduled.get(0));
        settle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertFalse(tap.getStringExtra("STORY_DESCRIPTION").isEmpty());
        // The notification id is the poem id, so the tap intent carries the same number in both
        // extras.
        assertEquals(tap.getStringExtra("STORY_ID"), String.valueOf(tap.getIntExtra("NOT_ID", -1)));
        // Poems 3 and 7 are read: the reminder picks an unread one.
        assertFalse(tap.getStringExtra("STORY_ID").equals("3") || tap.getStringExtra("STORY_ID").equals("7"));
    }

    @Test
    public void theLastReminderIsTodaysPoemOnTheDashboard() throws Exception {
        // Grants the notification permission before the receiver is called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        repository.putBoolean("KEY_IS_DB_READY", true);
        // The dashboard's earlier pick.
        repository.putString("STORY_ID", "3");
        repository.putString("STORY_DESCRIPTION", "An earlier poem");
        // The receiver is called directly with an empty intent, not through a fired alarm.
        new ReminderReceiver().onReceive(app, new Intent());
        settle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // setup() runs create, start and resume with the splash flag set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("KEY_SPLASH_SCREEN_LOADED", true)).setup().get();
        settle();
        // Lets main-thread work delayed by up to two seconds run before the card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The dashboard shows the reminder's poem, not the earlier pick "3" saved above.
        assertEquals(tap.getStringExtra("STORY_ID"), String.valueOf(main.currentStory.getId()));
        String card = main.storyText.getText().toString();
        assertTrue(card.startsWith(tap.getStringExtra("STORY_TITLE").toUpperCase()));
        // "\\n" is a literal backslash followed by n, so the card text must contain no escaped
        // line breaks.
        assertFalse(card.contains("\\n"));
    }

    @Test
    public void withTheNotificationSettingOffTheReceiverPostsNothing() throws Exception {
        // The switch is stored in the default preferences under the string resource's text as key.
        PrefsProvider.getDefault(app).edit().putBoolean(app.getString(R.string.notification), false).apply();
        new ReminderReceiver().onReceive(app, new Intent());
        settle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void reminderListTurnsOffAndRetimesAlarms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.prefs = repository;
        // Two alarms with ids 100 and 200, at 08:00 and 14:00, both on.
        main.saveAlarm(100L, true, "08:00", 8, 0);
        main.saveAlarm(200L, true, "14:00", 14, 0);
        AppConfig.bannerView = null;
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        View second = list.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // The list shows times in 12-hour form: 14:00 becomes "02:00 PM".
        assertEquals("02:00 PM", ((TextView) second.findViewById(R.id.tv_alarm_time)).getText().toString());

        second.findViewById(R.id.tv_edit_alarm_options).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Selects the menu item with id 2; the checks below show it switches the 14:00 alarm off.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        assertFalse(((AlarmModel) repository.getAlarms().get(1)).isAlarmOn());
        // Only the 08:00 alarm stays scheduled.
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        assertEquals(8, hourOf(alarmManager.getScheduledAlarms().get(0)));
        // Lets the list redraw its rows before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming 21:15 stores "21:15", reschedules that alarm for hour 21 and shows "09:15
        // PM"; the 14:00 alarm stays off, so one alarm is still scheduled.
        picker.updateTime(21, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("21:15", ((AlarmModel) repository.getAlarms().get(0)).getAlarmTime());
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        assertEquals(21, hourOf(alarmManager.getScheduledAlarms().get(0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("09:15 PM", ((TextView) first.findViewById(R.id.tv_alarm_time)).getText().toString());
    }
}
