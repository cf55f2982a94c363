/*
 * Sets the wallpaper from the shared MainActivity.cachedBitmap and reports the outcome on
 * QuotePreviewActivity. Both kinds follow the same path: get the wallpaper manager, set the bitmap
 * for the chosen screen, suggest the display size as the desired dimensions, show a success
 * snackbar, then dismiss progressDialog. A null bitmap or any exception shows
 * err_loading_detail_msg and logs SET_WALLPAPER_FAILED, and the dialog is dismissed on each of
 * these paths.
 */
package app.callbacks;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;
import com.google.android.material.snackbar.Snackbar;

import utils.AppUtils;

/**
 * Applies MainActivity.cachedBitmap for QuotePreviewActivity. Kind 0 uses the bitmap as is;
 * other kinds first scale it to the screen size. On API 24 and above, target "lock" and "home"
 * each pick their own call, and any other value takes the third.
 */
public final class WallpaperSetTask implements Runnable {
    public final QuotePreviewActivity activity;
    /**
     * Compared with equals inside the try, so a null target throws and is reported as a failure;
     * "lock" and "home" must match exactly, including case.
     */
    public final String target;
    public final int kind;

    public WallpaperSetTask(QuotePreviewActivity activity, String target, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void run() {
        QuotePreviewActivity quotePreviewActivity = this.activity;
        switch (kind) {
            case 0:
                try {
                    WallpaperManager instance = WallpaperManager.getInstance(quotePreviewActivity.activity);
                    Bitmap bitmap = MainActivity.cachedBitmap;
                    if (bitmap != null) {
                        // The flagged setBitmap overload needs API 24. It passes null for the
                        // visible crop hint and true to allow backup, and FLAG_LOCK, FLAG_SYSTEM
                        // or both together choose the screen.
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (target.equals("lock")) {
                                instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            } else if (target.equals("home")) {
                                instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                            } else {
                                instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                            }
                        } else {
                            // Below API 24 there is no lock or home choice, so target is ignored
                            // and the system wallpaper is set.
                            instance.setBitmap(MainActivity.cachedBitmap);
                        }
                        // The display size is read after the bitmap is set and passed to
                        // suggestDesiredDimensions, e.g. 1080 by 2340 on a screen of that size.
                        int[] dimension = new int[2];
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        dimension[0] = displaymetrics.widthPixels;
                        dimension[1] = displaymetrics.heightPixels;
                        instance.suggestDesiredDimensions(dimension[0], dimension[1]);
                        // The success snackbar appears only when every call above returned without
                        // throwing.
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.txt_wallpaper_set), Snackbar.LENGTH_SHORT);
                    } else {
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                        AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    // Reached on both the success path and the null-bitmap path, so the dialog
                    // closes either way.
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    return;
                } catch (Exception e) {
                    // A failure in any step, including a null target or a wallpaper manager error,
                    // is logged and the dialog is dismissed before the error is shown.
                    AppUtils.logException(e);
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                    AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    return;
                }
            default:
                try {
                    WallpaperManager instance = WallpaperManager.getInstance(quotePreviewActivity.activity);
                    if (MainActivity.cachedBitmap != null) {
                        DisplayMetrics scaledMetrics = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(scaledMetrics);
                        // The bitmap is stretched to the display size without keeping its aspect
                        // ratio, e.g. 720 by 1280 on a 1080 by 2400 display becomes 1080 by 2400;
                        // cachedBitmap itself is not resized.
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(MainActivity.cachedBitmap, scaledMetrics.widthPixels, scaledMetrics.heightPixels, true);
                        if (Build.VERSION.SDK_INT >= 24) {
                            // The lock and home targets suggest the desired dimensions here and
                            // again after this block; the combined target gets only the later
                            // call.
                            if (target.equals("lock")) {
                                instance.setBitmap(createScaledBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                instance.suggestDesiredDimensions(scaledMetrics.widthPixels, scaledMetrics.heightPixels);
                            } else if (target.equals("home")) {
                                instance.setBitmap(createScaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                instance.suggestDesiredDimensions(scaledMetrics.widthPixels, scaledMetrics.heightPixels);
                            } else {
                                instance.setBitmap(createScaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                            }
                        } else {
                            // Below API 24 the scaled bitmap is set as the system wallpaper and
                            // target is not used.
                            instance.setBitmap(createScaledBitmap);
                        }
                        // The metrics are read again here, so the suggested size is the display
                        // size at this point.
                        int[] dimension = new int[2];
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        dimension[0] = displaymetrics.widthPixels;
                        dimension[1] = displaymetrics.heightPixels;
                        instance.suggestDesiredDimensions(dimension[0], dimension[1]);
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.txt_wallpaper_set), Snackbar.LENGTH_SHORT);
                    } else {
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                        AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    // As in kind 0, the dialog closes on the success path and the null-bitmap path
                    // alike.
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    return;
                } catch (Exception e) {
                    // Failure handling matches kind 0: log the exception, dismiss the dialog, show
                    // the snackbar, then log SET_WALLPAPER_FAILED.
                    AppUtils.logException(e);
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                    AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    return;
                }
        }
    }
}
