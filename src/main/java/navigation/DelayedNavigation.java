package navigation;

import android.app.Activity;

import com.galnonia.occasionenglishpoems.activities.CategoryListActivity;
import com.galnonia.occasionenglishpoems.activities.SplashScreenActivity;
import com.galnonia.occasionenglishpoems.activities.WallpaperActivity;

import app.dispatch.DispatchHandler;
import utils.AppConfig;

/** Screen steps posted for later: kind 20 leaves the splash screen, kind 21 loads the wallpaper screen's banner, 22 the category list's. */
public final class DelayedNavigation implements Runnable {
    public final int kind;
    public final Activity activity;

    public DelayedNavigation(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                // The local database is ready: on to the dashboard.
                ((SplashScreenActivity) activity).navigateToMain("DB_READY", true);
                return;
            case 22: {
                CategoryListActivity categoryListActivity = (CategoryListActivity) activity;
                AppConfig.loadAd(categoryListActivity, categoryListActivity.adContainer, categoryListActivity.adManager,
                        new DispatchHandler(20, this));
                return;
            }
            default: {
                // Without an ad the DispatchHandler places the fallback banner.
                WallpaperActivity wallpaperActivity = (WallpaperActivity) activity;
                AppConfig.loadAd(wallpaperActivity, wallpaperActivity.adContainer, wallpaperActivity.adManager,
                        new DispatchHandler(22, this));
                return;
            }
        }
    }
}
