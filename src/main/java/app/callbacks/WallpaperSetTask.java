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
                    WallpaperManager instance = WallpaperManager.getInstance(quotePreviewActivity.activity);
                    Bitmap bitmap = MainActivity.cachedBitmap;
                    // A null bitmap is not an exception. It shows the error snackbar and logs
                    // SET_WALLPAPER_FAILED, and the progress dialog is still dismissed.
                    if (bitmap != null) {
                        // Below API 24, setBitmap has no target choice, so target is ignored.
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (str.equals("lock")) {
                                instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            } else if (str.equals("home")) {
                                instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                            } else {
                                instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                            }
                        } else {
                            instance.setBitmap(MainActivity.cachedBitmap);
                        }
                        int[] dimension = new int[2];
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        dimension[0] = displaymetrics.widthPixels;
                        dimension[1] = displaymetrics.heightPixels;
                        // Suggested dimensions are the current display size in pixels, read after
                        // the wallpaper is set.
                        instance.suggestDesiredDimensions(dimension[0], dimension[1]);
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.txt_wallpaper_set), Snackbar.LENGTH_SHORT);
                    } else {
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                        AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    return;
                } catch (Exception e) {
                    AppUtils.logException(e);
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                    AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    return;
                }
            default:
                try {
                    WallpaperManager instance2 = WallpaperManager.getInstance(quotePreviewActivity.activity);
                    if (MainActivity.cachedBitmap != null) {
                        DisplayMetrics displaymetrics2 = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics2);
                        // Scaling ignores aspect ratio: a 1000x1000 bitmap becomes 1080x2340 on a
                        // 1080x2340 display, and true enables filtering. Zero sizes throw and end
                        // in the catch below.
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(MainActivity.cachedBitmap, displaymetrics2.widthPixels, displaymetrics2.heightPixels, true);
                        if (Build.VERSION.SDK_INT >= 24) {
                            // A null target throws at equals on API 24 and above and ends in the
                            // catch.
                            if (str.equals("lock")) {
                                instance2.setBitmap(createScaledBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                instance2.suggestDesiredDimensions(displaymetrics2.widthPixels, displaymetrics2.heightPixels);
                            } else if (str.equals("home")) {
                                instance2.setBitmap(createScaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                instance2.suggestDesiredDimensions(displaymetrics2.widthPixels, displaymetrics2.heightPixels);
                            } else {
                                instance2.setBitmap(createScaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                            }
                        } else {
                            instance2.setBitmap(createScaledBitmap);
                        }
                        int[] dimension2 = new int[2];
                        DisplayMetrics displaymetrics3 = new DisplayMetrics();
                        quotePreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics3);
                        dimension2[0] = displaymetrics3.widthPixels;
                        dimension2[1] = displaymetrics3.heightPixels;
                        instance2.suggestDesiredDimensions(dimension2[0], dimension2[1]);
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.txt_wallpaper_set), Snackbar.LENGTH_SHORT);
                    } else {
                        AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                        AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    return;
                } catch (Exception e2) {
                    AppUtils.logException(e2);
                    AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                    AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
                    AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    return;
                }
        }
    }
}
