package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageButton;

import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.galnonia.occasionenglishpoems.R;

import fragments.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen writes the default preferences under the keys the app reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void switchesAndLevelsWriteTheKeysTheAppReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settingsContainerFL);
        SwitchPreferenceCompat notification = fragment.findPreference(activity.getString(R.string.notification));
        assertTrue(notification.isChecked());
        notification.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.notification), true));
        SeekBarPreference rate = fragment.findPreference(activity.getString(R.string.PREF_SPEECH_RATE));
        assertEquals(100, rate.getValue());
        assertTrue(fragment.findPreference(activity.getString(R.string.vibration)) instanceof SwitchPreferenceCompat);
    }

    @Test
    public void toolbarBackClosesTheScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.settings), activity.toolbar.getTitle().toString());
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
