package fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.galnonia.occasionenglishpoems.R;

/**
 * The settings screen: the switches and levels that the app reads from the default preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
