/*
 * Checks the settings screen against the reader: a speech rate written to the SeekBarPreference
 * inside SettingsFragment must be the rate a newly built DetailActivity gives its TextToSpeech
 * once the engine reports ready, and the toolbar's navigation button must finish the screen.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;

import androidx.preference.SeekBarPreference;

import com.galnonia.occasionenglishpoems.R;

import fragments.SettingsFragment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen: a speech rate set here is the one the reader speaks at. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void speechRateSetHereIsTheReadersRate() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets the fragment transaction commit before the fragment is looked up by its container
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settingsContainerFL);
        ((SeekBarPreference) fragment.findPreference(activity.getString(R.string.PREF_SPEECH_RATE))).setValue(150);
        // Marks English as available in the shadow engine before the reader initialises it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        DetailActivity reader = Robolectric.buildActivity(DetailActivity.class).setup().get();
        // The shadow engine never reports ready by itself, so onInit is called by hand with
        // SUCCESS.
        shadowOf(reader.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The engine keeps its parameters in the private mParams bundle; the rate there must equal
        // the 150 set on the preference.
        assertEquals(150, ((Bundle) ReflectionHelpers.getField(reader.textToSpeech, "mParams")).getInt("rate"));
    }

    @Test
    public void toolbarBackClosesTheScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.settings), activity.toolbar.getTitle().toString());
        // The navigation button has no view id, so every ImageButton child of the toolbar is
        // clicked to reach it.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
