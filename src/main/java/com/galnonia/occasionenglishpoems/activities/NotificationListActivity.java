/*
 * Lists the saved reminders from FavouritesRepository. selectedAlarm must be set before the
 * options popup or the time picker is used. In the popup, item 1 opens a time picker, and any
 * other item turns the reminder on or off. Both paths end in saveSelectedAlarm, which cancels
 * every alarm, saves the reminder, sets an alarm for each saved reminder that is on and redraws
 * the list. All setup in onCreate sits in one try, so a failure is logged and the screen may stay
 * partly built.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.AlarmModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import adapters.AlarmsAdapter;
import com.google.android.gms.ads.AdView;
import alarms.AlarmScheduler;
import app.listeners.ListItemClickHandler;
import base.BaseActivity;
import base.NavigationClickListener;
import callbacks.NotificationAdCallback;
import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;

/**
 * The saved daily reminders (ListItemClickHandler kind 4 handles a tap): change a reminder's time,
 * or turn it off or on; each change is saved and the alarms are set anew.
 */
public class NotificationListActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener,
        TimePickerDialog.OnTimeSetListener {
    public ArrayList alarms;
    /**
     * showAlarmMoreOptions, openAlarmEditor, onTimeSet and saveSelectedAlarm all read this without
     * a null check.
     */
    public AlarmModel selectedAlarm;
    public RecyclerView recyclerView;
    public View hostActivity;
    public FirebaseAnalytics analytics;
    public final String screenTag = getClass().getSimpleName();
    public FavouritesRepository repository;
    public FrameLayout adContainer;
    public AdView adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        try {
            analytics = FirebaseAnalytics.getInstance(this);
            repository = FavouritesRepository.getInstance(this);
            hostActivity = findViewById(R.id.notificationListRootLayout);
            Toolbar toolbar = findViewById(R.id.notificationListToolbar);
            setupToolbar(toolbar);
            setTitle(R.string.daily_reminders);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(20, this));
            adContainer = findViewById(R.id.adContainerNotifications);
            if (AppConfig.adsEnabled) {
                adManager = new AdView(this);
                adContainer.post(new NotificationAdCallback(this));
            } else {
                loadBannerAd(adContainer);
            }
            alarms = repository.getAlarms();
            recyclerView = findViewById(R.id.recyclerViewAlarms);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter shows this list object. saveSelectedAlarm only tells it to redraw.
            AlarmsAdapter adapter = new AlarmsAdapter(this, alarms);
            adapter.clickListener = new ListItemClickHandler(4, this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /** The options of selectedAlarm, under its row's options label. */
    public final void showAlarmMoreOptions(TextView anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        // Item ids 1 and 2 are what onMenuItemClick tells apart.
        menu.getMenu().add(0, 1, 0, R.string.alarm_change_time);
        // The second label follows the current state, for example Turn off for a reminder that is
        // on.
        menu.getMenu().add(0, 2, 0, selectedAlarm.isAlarmOn() ? R.string.alarm_turn_off : R.string.alarm_turn_on);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any id other than 1 is treated as the on/off toggle.
        if (item.getItemId() == 1) {
            openAlarmEditor(this);
        } else {
            selectedAlarm.setAlarmOn(!selectedAlarm.isAlarmOn());
            saveSelectedAlarm();
        }
        return true;
    }

    /** A time picker for the activity's selectedAlarm; the picked time is saved. */
    public static void openAlarmEditor(NotificationListActivity activity) {
        AlarmModel alarm = activity.selectedAlarm;
        // The picker starts at the saved hour and minute. false selects 12-hour mode, and this
        // activity receives onTimeSet.
        new TimePickerDialog(activity, activity, alarm.getHour(), alarm.getMinute(), false).show();
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {
        AlarmModel alarm = selectedAlarm;
        alarm.setHour(hour);
        alarm.setMinute(minute);
        // Hour 7 and minute 5 give "07:05", which toAmPm then turns into the display form.
        alarm.setAlarmTime(AppUtils.twoDigits(hour) + ":" + AppUtils.twoDigits(minute));
        alarm.setAlarmTimeAM_PM(AppUtils.toAmPm(alarm.getAlarmTime()));
        saveSelectedAlarm();
    }

    /** Saves selectedAlarm and sets the alarms of the saved reminders that are on again. */
    public final void saveSelectedAlarm() {
        // The old times are cancelled while they are still the saved ones.
        AlarmScheduler.cancelAll(this);
        repository.saveAlarm(selectedAlarm);
        // The saved list is read back, so the change just saved is included. Reminders that are
        // off stay cancelled.
        for (Object item : repository.getAlarms()) {
            AlarmModel alarm = (AlarmModel) item;
            if (alarm.isAlarmOn()) {
                AlarmScheduler.schedule(this, alarm.getHour(), alarm.getMinute());
            }
        }
        // The redraw shows the new time or on/off state.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null)
            adManager.destroy();
    }
}
