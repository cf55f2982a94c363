/*
 * Runs when the Remote Config fetch-and-activate task completes, without checking whether it
 * succeeded, so it reads whatever values the config holds at that moment. The values are copied
 * into static AppConfig and MainActivity fields, the activity's randomOffset and its prefs. All of
 * these copies sit in one try, so the first failing read is logged and every later copy is
 * skipped. After that, whether or not the copies succeeded, the online sections start and read
 * those fields, so the copies must come first.
 */
package app.listeners;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import org.json.JSONArray;

import app.config.MultiTypeHolder;
import app.dispatch.DispatchHandler;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import utils.AppConfig;
import utils.AppUtils;

/**
 * Remote Config fetched and activated (kind 2): the values (the in-app defaults when the fetch
 * failed) go to AppConfig, the dashboard and the prefs, then the online sections start.
 */
public final class ConfigActivateListener implements OnCompleteListener<Boolean> {
    public final MainActivity activity;
    public final int kind;
    public final FirebaseRemoteConfig config;

    public ConfigActivateListener(MainActivity activity, int kind, FirebaseRemoteConfig config) {
        this.activity = activity;
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            AppConfig.articlesCollection = config.getString("articles_collection");
            AppConfig.articleIdRange = config.getString("article_id_range");
            AppConfig.articleFetchLimit = (int) config.getLong("article_fetch_limit");
            AppConfig.exitBannerJson = config.getString("exit_banner_json");
            // new JSONArray throws when the text is not a JSON array, which jumps to the catch and
            // leaves every field below unset.
            AppConfig.moreAppsBanners = new JSONArray(config.getString("more_apps_banners"));
            AppConfig.maxContentRating = (int) config.getLong("max_content_rating");
            AppConfig.adsEnabled = config.getBoolean("ads_enabled");
            JSONArray setNames = new JSONArray(config.getString("image_set_names"));
            String[] names = new String[setNames.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = setNames.getString(i);
            }
            MainActivity.imageSetNames = names;
            // The banner is on only when the list has at least one entry: "[]" gives length 0 and
            // false.
            MainActivity.bannerEnabled = AppConfig.moreAppsBanners.length() > 0;
            activity.randomOffset = config.getLong("random_offset");
            activity.prefs.putString("KEY_PICTURE_QUOTE_SET", config.getString("picture_quote_set"));
            activity.prefs.putString("NEW_VERSION_NAME", config.getString("new_version_name"));
            // Stored only when it changed: the dashboard clears NEW_APP once it has shown it.
            String newApp = config.getString("new_app");
            if (!newApp.equals(activity.prefs.getString("LAST_NEW_APP", ""))) {
                activity.prefs.putString("NEW_APP", newApp);
                activity.prefs.putString("LAST_NEW_APP", newApp);
            }
            activity.prefs.putString("KEY_TODAY_QUOTE_BG_ID", config.getString("today_quote_bg_ids"));
            activity.prefs.putString("KEY_TODAY_IMAGE_QUOTE_BG_ID", config.getString("today_image_quote_bg_ids"));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        activity.loadImageSets();
        activity.fetchArticlesOnline();
        activity.loadMoreAppsBanner();
        // Downloads at most 1048576 bytes (1 MiB) from the path named by more_apps_path.
        // DispatchHandler kind 24 receives the bytes only on success, and no failure listener is
        // attached here.
        core.StorageHolder.storage.child(config.getString("more_apps_path")).getBytes(1048576L)
                .addOnSuccessListener(new DispatchHandler(24, activity));
        // No exit ad is cached, so the exit dialog shows the configured banner: its image is preloaded.
        new MultiTypeHolder(22, activity).onBannerResult(AppConfig.cachedAdView != null);
    }
}
