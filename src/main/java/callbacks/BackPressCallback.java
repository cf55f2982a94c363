package callbacks;

import androidx.activity.OnBackPressedCallback;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppConfig;

/**
 * The dashboard's back press: the trending-apps dialog when more apps are known, else the exit
 * banner dialog when one is configured, else the app closes.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (MainActivity.moreApps != null && MainActivity.moreApps.size() > 0) {
            activity.showTrendingApps();
        } else if (AppConfig.exitBannerJson != null && !AppConfig.exitBannerJson.isEmpty()) {
            activity.showExitBanner();
        } else {
            activity.finish();
        }
    }
}
