/*
 * Opens a settings screen: onCreate styles the toolbar, with its title from the settings string
 * and white text. It then places a new SettingsFragment into settingsContainerFL.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.NavigationClickListener;
import androidx.appcompat.app.AppCompatActivity;

import fragments.SettingsFragment;

import utils.AppUtils;

public class SettingsActivity extends AppCompatActivity {

    public Toolbar toolbar = null;
    public SettingsActivity activity = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galnonia.occasionenglishpoems.R.layout.activity_settings);

        try {
            activity = SettingsActivity.this;
            toolbar = findViewById(com.galnonia.occasionenglishpoems.R.id.settingsToolbar);
            toolbar.setTitle(getResources().getString(com.galnonia.occasionenglishpoems.R.string.settings));
            toolbar.setTitleTextColor(getResources().getColor(com.galnonia.occasionenglishpoems.R.color.white));
            setSupportActionBar(toolbar);
            // Navigation taps go to NavigationClickListener with code 13.
            toolbar.setNavigationOnClickListener(new NavigationClickListener(13, this));
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // The fragment transaction is outside the try block, so the settings fragment is still
        // shown when toolbar setup throws.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SettingsFragment settingsFragment = new SettingsFragment();
        ft.replace(com.galnonia.occasionenglishpoems.R.id.settingsContainerFL, settingsFragment);
        ft.commit();
    }
}
