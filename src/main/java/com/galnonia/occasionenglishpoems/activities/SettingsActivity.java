package com.galnonia.occasionenglishpoems.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.H_2;
import androidx.fragment.app.a_2;

import f.b_2;
import f.m_2;

import fragments.SettingsFragment;

import utils.AppUtils;

/**
 * Hosts SettingsFragment inside settingsContainerFL below a toolbar.
 */
public class SettingsActivity extends m_2 {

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
            y(toolbar);
            toolbar.setNavigationOnClickListener(new b_2(13, this));
        } catch (Exception e) {
            AppUtils.logError(e);
        }

        // Outside the try, so the fragment is added even when toolbar setup fails.
        H_2 fm = R.u();
        a_2 ft = new a_2(fm);
        SettingsFragment settingsFragment = new SettingsFragment();
        ft.e(com.galnonia.occasionenglishpoems.R.id.settingsContainerFL, settingsFragment, null, 2);
        ft.d(false);
    }
}
