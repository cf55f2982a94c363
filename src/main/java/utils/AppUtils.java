package utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.OkHttpClient;

/** The app's static helpers: logging, dialogs, snackbars, feedback, text and network checks. */
public final class AppUtils {
    private static final String TAG = "OccasionPoems";
    /** Setting (system property) that points image paths at a server; by default this machine. */
    public static final String IMAGE_BASE_URL_SETTING = "app.imageBaseUrl";
    /** The one HTTP client for the photo API and photo downloads, made on first use. */
    private static final class Http {
        static final OkHttpClient client = new OkHttpClient();
    }

    public static OkHttpClient httpClient() {
        return Http.client;
    }

    /** Key handed to {@link AppConfig#decode}; the shipped data is plain text, so there is none. */
    public static String key = "";
    /** The in-app review manager and the review info it gave (QuotePreviewActivity, ReviewPromptTask). */
    public static ReviewManager reviewManager;
    public static ReviewInfo reviewInfo;
    /** Delay before screens run their delayed start-up steps; online launches set 3000 ms. */
    public static long defaultDelay = 1000;

    private AppUtils() {
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** Logs event category with the screen and value as its parameters. */
    public static void logEvent(FirebaseAnalytics analytics, String screen, String category, String value) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("screen", screen);
            params.putString("value", value);
            analytics.logEvent(category, params);
        }
    }

    public static void showSnackbar(View root, View anchor, String text, int duration) {
        Snackbar snackbar = Snackbar.make(root, text, duration);
        if (anchor != null) {
            snackbar.setAnchorView(anchor);
        }
        snackbar.show();
    }

    public static void showRequestError(View root) {
        showSnackbar(root, null, root.getContext().getString(R.string.network_error), Snackbar.LENGTH_SHORT);
    }

    /** A loading dialog (a spinner), created but not shown. */
    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        return dialog;
    }

    /** A loading dialog, created and shown. */
    public static Dialog createDialog(Activity activity) {
        Dialog dialog = createLoadingDialog(activity);
        dialog.show();
        return dialog;
    }

    /** Shows the loading dialog (creating it when null) or, with show false, dismisses it. */
    public static Dialog showLoadingDialog(Activity activity, Dialog dialog, boolean show, String message) {
        if (!show) {
            dismissDialog(dialog);
            return dialog;
        }
        if (dialog == null) {
            dialog = createLoadingDialog(activity);
        }
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Tap feedback: a short vibration while the vibration setting is on. */
    public static void clickFeedback(Context context) {
        if (AppConfig.vibrationEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(25);
            }
        }
    }

    /** A short press-in animation of a tapped view. */
    public static void animateView(Context context, View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(new ViewScaleTask(view));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the user allows ads (KEY_AD_ENABLED). */
    public static boolean isAdsEnabled(Context context) {
        return FavouritesRepository.getInstance(context).getBoolean("KEY_AD_ENABLED");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Poem and app texts may hold HTML markup: this gives the plain text. */
    public static String formatText(String text) {
        return fromHtml(text).toString().trim();
    }

    /** Opens the store page of the app with package name pkg. */
    public static void openStorePage(Context context, String pkg) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
    }

    public static String getShareFooter(Context context) {
        return context.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id="
                + context.getPackageName();
    }

    /** The full address of an image path on the image server that the setting names. */
    public static String getImageUrl(String path) {
        String base = System.getProperty(IMAGE_BASE_URL_SETTING, "http://127.0.0.1:8080/");
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    /** A picture-quote image address, with the image key when one is set. */
    public static String buildImageUrl(String path, String imageKey) {
        String url = getImageUrl(path);
        return imageKey == null || imageKey.isEmpty() ? url : url + "?key=" + imageKey;
    }

    /** Storage path of the poem database updates file. */
    public static String getUpdatesPath() {
        return "data/db_updates.json";
    }

    /** Storage permissions that saving a picture needs: none from Android 10 on. */
    public static String[] getStoragePermissions() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[0];
    }

    public static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** "HH:mm" to 12-hour text: "20:30" gives "08:30 PM", "00:15" gives "12:15 AM". */
    public static String toAmPm(String time) {
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0].trim());
        int minute = Integer.parseInt(parts[1].trim());
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return twoDigits(hour12) + ":" + twoDigits(minute) + (hour < 12 ? " AM" : " PM");
    }

    /** A stored speech rate or pitch in percent, as the float text TextToSpeech takes: 100 gives "1.0". */
    public static String toSpeechValue(int percent) {
        return String.valueOf(percent / 100f);
    }

    /** Picks one entry at random and splits it at "#"; entries look like "name#Title1@set#Title2@set". */
    public static String[] splitRandomEntry(String prefix, String[] entries) {
        return (prefix + entries[new Random().nextInt(entries.length)]).split("#");
    }

    /** The index of the article with this id in list, or 0 when none has it. */
    public static int findIndexById(int id, ArrayList list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (((ArticleModel) list.get(i)).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /** "Not now" on the rating card: does nothing (nothing is stored); the caller hides the card. */
    public static void postponeRating(Activity activity) {
    }

    /** After a picture quote became a favourite: the progress dialog goes. */
    public static void onFavouriteAdded(Activity activity, FavouritesRepository repository, Dialog progress, FirebaseAnalytics analytics) {
        dismissDialog(progress);
    }

    /** The suffix of an image-load failure event: the failure text, upper case, spaces as "_". */
    public static String getErrorSuffix(String detail) {
        return detail.trim().toUpperCase().replace(' ', '_');
    }

    public static void handleLoadError() {
        Log.w(TAG, "image load failed");
    }
}
