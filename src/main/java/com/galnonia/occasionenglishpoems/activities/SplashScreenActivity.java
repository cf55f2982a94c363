/*
 * Runs at launch and hands off to MainActivity. onCreate draws under the status bar, starts
 * ContextTask in the background, starts ads only when KEY_CAN_REQUEST_ADS allows it, shows one of
 * five random images and bumps KEY_APP_LAUNCH_COUNT. It then takes one of three paths: when
 * AppConfig.isConnected holds, it stores the version and posts DelayedNavigation after 4000 ms;
 * when only a network is available, it shows a loading dialog, refreshes FavouritesRepository and
 * runs SplashTask mode 0 on an executor; otherwise it calls navigateToMain directly.
 * navigateToMain copies the local database unless told the database is valid, logs the outcome,
 * starts MainActivity, finishes, and posts SplashTask mode 1.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import base.ContextTask;

import navigation.DelayedNavigation;

import app.callbacks.SplashTask;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.AppConfig;
import utils.FavouritesRepository;
import utils.AppUtils;

/**
 * Launch screen that prepares ads and the local data, then opens {@link MainActivity}.
 */
public class SplashScreenActivity extends AppCompatActivity {

    public static final int initialValue = 0;
    /**
     * Delay in milliseconds before DelayedNavigation runs on the connected path.
     */
    public final long splashDelayMs = 4000;
    public final String screenName = this.getClass().getSimpleName();
    public SplashScreenActivity activity = null;
    public Dialog loadingDialog = null;
    public TextView statusText = null;
    public AppCompatImageView logoImage = null;
    public FavouritesRepository prefs = null;
    /**
     * Read once in onCreate, defaulting to "1.0"; storeVersionName compares against this value,
     * not the stored one.
     */
    public String versionName;
    public boolean hasNetwork;
    /**
     * Cleared only when the outer ads setup block throws, and passed to MainActivity as the
     * KEY_SPLASH_SCREEN_LOADED extra.
     */
    public boolean launchedSuccessfully = true;
    public FirebaseAnalytics analytics;

    /**
     * Sets up the splash screen, counts the launch and prepares ads, then either continues after a
     * delay or loads the data first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = findViewById(android.R.id.content);
        // The content view is laid out stable and fullscreen so it can sit under the status bar.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
        Window window = getWindow();
        // Alpha 00 makes the status bar fully transparent over the splash image.
        window.setStatusBarColor(Color.parseColor("#00FFFFFF"));
        setContentView(com.galnonia.occasionenglishpoems.R.layout.activity_splash_screen);
        activity = SplashScreenActivity.this;
        statusText = findViewById(com.galnonia.occasionenglishpoems.R.id.splashStatus);
        logoImage = findViewById(com.galnonia.occasionenglishpoems.R.id.splashImage);
        hasNetwork = AppUtils.isNetworkAvailable(activity);
        analytics = FirebaseAnalytics.getInstance(activity);
        prefs = FavouritesRepository.getInstance(getApplicationContext());
        // Must be read before the ads block below, since initAds runs only when this flag is true.
        AppConfig.canRequestAds = prefs.getBoolean("KEY_CAN_REQUEST_ADS");
        try {
            Context ctx = getApplicationContext();
            try {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // A failure to queue ContextTask is only logged and does not clear
                // launchedSuccessfully.
                executor.execute(new ContextTask(ctx, 4));
                executor.shutdown();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            if (AppConfig.canRequestAds) {
                AppConfig.initAds(getApplicationContext());
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            launchedSuccessfully = false;
        }
        Random imageNo = new Random();
        // nextInt(5) yields 0 to 4, and the modulo keeps the index in range; for example, 3
        // selects the fourth image.
        int nextInt = imageNo.nextInt(5);
        int[] splashImagesArr = {com.galnonia.occasionenglishpoems.R.drawable.gv_photography_01, com.galnonia.occasionenglishpoems.R.drawable.gv_photography_02, com.galnonia.occasionenglishpoems.R.drawable.gv_photography_03, com.galnonia.occasionenglishpoems.R.drawable.gv_photography_04, com.galnonia.occasionenglishpoems.R.drawable.gv_photography_05};
        int currentSplashImage = splashImagesArr[nextInt % splashImagesArr.length];
        logoImage.setBackgroundResource(currentSplashImage);
        int launchCount = prefs.getInt("KEY_APP_LAUNCH_COUNT", 0);
        // Incremented on every launch; QuotePreviewActivity asks for a review only once this count
        // exceeds 6.
        prefs.putInt("KEY_APP_LAUNCH_COUNT", launchCount + 1);
        getPackageName();
        String PREF_VERSION_NAME_KEY = "VERSION_NAME";
        versionName = prefs.getString(PREF_VERSION_NAME_KEY, "1.0");
        try {
            // This check and hasNetwork are separate calls; the loading path runs only when
            // isConnected is false but a network was found earlier.
            if (AppConfig.isConnected(getApplicationContext())) {
                storeVersionName();
                new Handler().postDelayed(new DelayedNavigation(20, this), splashDelayMs);
            } else if (hasNetwork) {
                loadingDialog = AppUtils.showLoadingDialog(activity, loadingDialog, true, "");
                statusText.setVisibility(View.GONE);
                getApplicationContext();
                FavouritesRepository.refresh();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // SplashTask mode 0 runs on a one-off background thread after the repository
                // refresh has been started.
                executor.execute(new SplashTask(this, 0));
                executor.shutdown();
            } else {
                navigateToMain("NO_NETWORK", false);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            // Any exception while choosing a path falls back to the local-database copy inside
            // navigateToMain.
            navigateToMain("DB_LOCAL_COPY", false);
        }

    }

    /**
     * Stores the current version name when the saved one differs.
     */
    public final void storeVersionName() {
        try {
            String PREF_VERSION_NAME_KEY = "VERSION_NAME";
            // A stored "1.0" gets overwritten with "1.7", while an existing "1.7" causes no write;
            // the versionName field keeps its old value either way.
            if (!versionName.equals("1.7")) {
                prefs.putString(PREF_VERSION_NAME_KEY, "1.7");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Logs the database status, opens {@link MainActivity} and finishes this screen.
     */
    public final void navigateToMain(String status, boolean isValidDB) {
        try {
            String successStr = "FALSE";
            // A valid database stores the version and marks success, while an invalid one copies
            // the bundled local database first.
            if (isValidDB) {
                storeVersionName();
                successStr = "TRUE";
            } else {
                AppConfig.copyLocalDatabase(activity);
            }
            statusText.setVisibility(View.VISIBLE);
            // The event joins status and outcome, for example "NO_NETWORK_FALSE".
            AppUtils.logEvent(analytics, screenName, "DB", status + "_" + successStr);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Sits outside the try block, so MainActivity still opens when logging or the copy fails.
        Intent intent = new Intent(activity, MainActivity.class);
        String splashScreenLoaded = "KEY_SPLASH_SCREEN_LOADED";
        intent.putExtra(splashScreenLoaded, launchedSuccessfully);
        startActivity(intent);
        finish();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so SplashTask mode 1 runs after the current message, once
        // finish has been requested.
        handler.post(new SplashTask(activity, 1));
    }
}
