package app.callbacks;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.gms.internal.ads.cM;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;

import app.utils.AppUtils;

/**
 * Applies MainActivity.wallpaperBitmap for QuotePreviewActivity. Kind 0 uses the bitmap as is;
 * other kinds first scale it to the screen size. On API 24 and above, target "lock" and "home"
 * each pick their own call, and any other value takes the third.
 */
public final class WallpaperSetTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final String target;
    public final int kind;

    public WallpaperSetTask(QuotePreviewActivity quotePreviewActivity, String str, int i) {
        this.kind = i;
        this.activity = quotePreviewActivity;
        this.target = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.target;
        QuotePreviewActivity quotePreviewActivity = this.activity;
        switch (i) {
            case 0:
                try {
                    WallpaperManager instance = WallpaperManager.getInstance(quotePreviewActivity.activityContext);
                    Bitmap bitmap = MainActivity.wallpaperBitmap;
                    // A null bitmap is not an exception. It shows the error snackbar and logs
                    // SET_WALLPAPER_FAILED, and the progress dialog is still dismissed.
                    if (bitmap != null) {
                        // Below API 24, setBitmap has no target choice, so target is ignored.
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (str.equals("lock")) {
                                cM.k(instance, bitmap);
                            } else if (str.equals("home")) {
                                cM.w(instance, bitmap);
                            } else {
                                cM.x(instance, bitmap);
                            }
                        } else {
                            instance.setBitmap(MainActivity.wallpaperBitmap);
                        }
                        int[] dimension = new int[2];
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        dimension[0] = displaymetrics.widthPixels;
                        dimension[1] = displaymetrics.heightPixels;
                        // Suggested dimensions are the current display size in pixels, read after
                        // the wallpaper is set.
                        instance.suggestDesiredDimensions(dimension[0], dimension[1]);
                        AppUtils.showSnackbar(quotePreviewActivity.snackbarHost, quotePreviewActivity.rootView, quotePreviewActivity.getString(R.string.txt_wallpaper_set), -1);
                    } else {
                        AppUtils.showSnackbar(quotePreviewActivity.snackbarHost, quotePreviewActivity.rootView, quotePreviewActivity.getString(R.string.err_loading_detail_msg), -1);
                        AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    AppUtils.dismissProgress(quotePreviewActivity.progressDialog);
                    return;
                } catch (Exception e) {
                    AppUtils.logException(e);
                    AppUtils.dismissProgress(quotePreviewActivity.progressDialog);
                    AppUtils.showSnackbar(quotePreviewActivity.snackbarHost, quotePreviewActivity.rootView, quotePreviewActivity.getString(R.string.err_loading_detail_msg), -1);
                    AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    return;
                }
            default:
                try {
                    WallpaperManager instance2 = WallpaperManager.getInstance(quotePreviewActivity.activityContext);
                    if (MainActivity.wallpaperBitmap != null) {
                        DisplayMetrics displaymetrics2 = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics2);
                        // Scaling ignores aspect ratio: a 1000x1000 bitmap becomes 1080x2340 on a
                        // 1080x2340 display, and true enables filtering. Zero sizes throw and end
                        // in the catch below.
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(MainActivity.wallpaperBitmap, displaymetrics2.widthPixels, displaymetrics2.heightPixels, true);
                        if (Build.VERSION.SDK_INT >= 24) {
                            // A null target throws at equals on API 24 and above and ends in the
                            // catch.
                            if (str.equals("lock")) {
                                cM.k(instance2, createScaledBitmap);
                                instance2.suggestDesiredDimensions(displaymetrics2.widthPixels, displaymetrics2.heightPixels);
                            } else if (str.equals("home")) {
                                cM.w(instance2, createScaledBitmap);
                                instance2.suggestDesiredDimensions(displaymetrics2.widthPixels, displaymetrics2.heightPixels);
                            } else {
                                cM.x(instance2, createScaledBitmap);
                            }
                        } else {
                            instance2.setBitmap(MainActivity.wallpaperBitmap);
                        }
                        int[] dimension2 = new int[2];
                        DisplayMetrics displaymetrics3 = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics3);
                        dimension2[0] = displaymetrics3.widthPixels;
                        dimension2[1] = displaymetrics3.heightPixels;
                        instance2.suggestDesiredDimensions(dimension2[0], dimension2[1]);
                        AppUtils.showSnackbar(quotePreviewActivity.snackbarHost, quotePreviewActivity.rootView, quotePreviewActivity.getString(R.string.txt_wallpaper_set), -1);
                    } else {
                        AppUtils.showSnackbar(quotePreviewActivity.snackbarHost, quotePreviewActivity.rootView, quotePreviewActivity.getString(R.string.err_loading_detail_msg), -1);
                        AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    AppUtils.dismissProgress(quotePreviewActivity.progressDialog);
                    return;
                } catch (Exception e2) {
                    AppUtils.logException(e2);
                    AppUtils.dismissProgress(quotePreviewActivity.progressDialog);
                    AppUtils.showSnackbar(quotePreviewActivity.snackbarHost, quotePreviewActivity.rootView, quotePreviewActivity.getString(R.string.err_loading_detail_msg), -1);
                    AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    return;
                }
        }
    }
}
