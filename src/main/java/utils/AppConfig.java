package utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;

import java.io.IOException;
import java.util.Random;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import app.poems.db.PoemDatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.MobileAds;

/** The app's configuration (defaults here, Remote Config values copied in at start) and its ad facade. */
public final class AppConfig {
    // Remote Config values.
    public static String exitBannerJson = "";
    public static String articleIdRange = "";
    public static int articleFetchLimit = 10;
    public static String articlesCollection = "articles";
    public static int itemsPerPage = 10;
    public static int maxContentRating = 3;
    public static JSONArray moreAppsBanners = null;
    public static String[] shuffledLabels = new String[0];
    public static String[] shuffledNames = new String[0];
    public static String[] shuffledValues = new String[0];
    public static String[] shuffledEntries = new String[0];
    public static boolean reviewEnabled = true;
    public static boolean altBackgrounds = false;
    public static boolean showUnsplash = true;
    public static boolean showPixabay = true;
    public static boolean useImageKey = false;
    public static String imageKey = "";
    // Flags.
    public static boolean useDecryption = false;
    public static boolean vibrationEnabled = true;
    public static int downloadCount;
    // Ads.
    public static boolean adsEnabled = true;
    public static boolean nativeAdsEnabled = true;
    public static boolean adViewEnabled = true;
    public static boolean canRequestAds = false;
    public static boolean adsRemoved = false;
    public static boolean adLoading = false;
    public static boolean isAdLoaded = false;
    public static boolean showExitAd = true;
    public static boolean showBanner = true;
    public static boolean bannerShown = false;
    /** The shared banner, once one has loaded (none does here), its layout and height. */
    public static View bannerView = null;
    public static ViewGroup.LayoutParams bannerLayoutParams = null;
    public static int bannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static Object interstitialAd = null;
    public static AdView cachedAdView = null;
    /** User actions between two interstitials; the remote value replaces it when useRemoteAdCount. */
    public static int adCount = 5;
    public static boolean useRemoteAdCount = false;
    public static long remoteAdCount = 5;

    private AppConfig() {
    }

    /** The shipped texts are plain: the text is handed back unchanged. */
    public static String decode(String key, String text) {
        return text;
    }

    /** Whether the local poem database is ready (a copy was made or downloaded). */
    public static boolean isConnected(Context context) {
        return FavouritesRepository.getInstance(context).getBoolean("KEY_IS_DB_READY")
                && context.getDatabasePath(PoemDatabaseHelper.NAME).exists();
    }

    /** Copies the poem database shipped in the assets into the app's database folder. */
    public static void copyLocalDatabase(Context context) {
        try {
            PoemDatabaseHelper.copyLocalDatabase(context);
        } catch (IOException e) {
            AppUtils.logException(e);
        }
    }

    /** Counts toward the next interstitial; none ever loads here, so there is nothing to count. */
    public static void countUserAction() {
    }

    public static void initAds(Context context) {
        MobileAds.initialize();
    }

    /** Loads a banner into container; callback learns whether it was shown (false: place the fallback). */
    public static void loadAd(Context context, FrameLayout container, AdView adView, BannerCallback callback) {
        if (!canRequestAds || adView == null) {
            callback.onBannerResult(false);
            return;
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onBannerResult(false);
            }

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
                callback.onBannerResult(true);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Puts the shared banner into container, only while ads are on. */
    public static void showBanner(Activity activity, FrameLayout container, FirebaseAnalytics analytics) {
        if (!adsEnabled)
            return;
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        container.addView(bannerView);
        AppUtils.logEvent(analytics, activity.getClass().getSimpleName(), "ADS", "SHARED_BANNER");
    }

    /** No interstitial stand-in exists: the interstitial never loads. */
    public static void loadInterstitial(Activity activity) {
        interstitialAd = null;
    }

    /** No interstitial is ever loaded, so none shows: with finishAfter the activity finishes at once. */
    public static void showInterstitial(Activity activity, boolean finishAfter) {
        if (finishAfter) {
            activity.finish();
        }
    }

    /** The stand-in native ad carries no assets: the view only keeps the ad and shows. */
    public static void populateNativeAd(NativeAd ad, NativeAdView view) {
        view.setTag(ad);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Shows quote background number id (shipped as assets/backgrounds/bg&lt;id&gt;.jpg) on view; with id 0 or
     * less a random one of the set (alt: 1 to 16, else 2 to 30). Returns the number shown.
     */
    public static int applyBackground(Context context, ImageView view, int id, boolean alt) {
        if (id <= 0) {
            id = alt ? new Random().nextInt(16) + 1 : new Random().nextInt(29) + 2;
        }
        Glide.with(context).load(Uri.parse("file:///android_asset/backgrounds/bg" + id + ".jpg")).into(view);
        return id;
    }
}
