/*
 * Shows the quote bitmap that MainActivity leaves in the static MainActivity.cachedBitmap, and
 * sends four button taps to save, share, set-wallpaper and open-file paths. A save runs through
 * onClick, which records action "SAVE", then saveImage, which checks storage permissions and
 * either queues ImageSaveTask or requests the permissions with code 111.
 * onRequestPermissionsResult, and onResume when awaitingPermissionResult is set, call saveImage
 * again only while action is still "SAVE". Saving and sharing each run on a new single-thread
 * executor and get a main-looper Handler. onDestroy clears the shared bitmap, so the preview works
 * only if MainActivity sets it before this activity starts.
 */
package com.galnonia.occasionenglishpoems.activities;

import tasks.PhotoDownloadTask;

import androidx.core.content.ContextCompat;

import app.config.MultiTypeHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.MediaScanListener;
import app.callbacks.PreviewClickListener;
import app.callbacks.ReviewPromptTask;
import app.callbacks.WallpaperSetTask;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.appcompat.widget.PopupMenu;

import app.callbacks.MultiModeCallback;

import utils.AppConfig;
import utils.FavouritesRepository;
import utils.ReviewCompleteListener;
import utils.AppUtils;

/**
 * Shows the rendered quote bitmap and lets the user save, share or open it, or set it as wallpaper.
 */
public class QuotePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Flag passed to WallpaperSetTask when the screen was opened from "TEXT_QUOTE"; other sources
     * pass 1.
     */
    public static final int defaultFlag = 0;
    public final String screenName = this.getClass().getSimpleName();
    public QuotePreviewActivity activity = null;
    public Dialog progressDialog;
    public RelativeLayout rootLayout = null;
    public AppCompatImageView previewImage = null;
    public LinearLayout saveButton;
    public LinearLayout shareButton;
    public LinearLayout wallpaperButton;
    public LinearLayout previewButton;
    public Toolbar toolbar = null;
    public FrameLayout adContainer;
    public TextView titleText = null;
    /**
     * Stays null until some code assigns it; until then the open button shows an error and logs
     * "OPEN-IMAGE_FAILED".
     */
    public File savedFile = null;
    public AdView adView;
    public LinearLayout infoLayout;
    public FirebaseAnalytics analytics;
    public FavouritesRepository prefs = null;
    /**
     * Filled from the "FROM" intent extra, or empty when the extra is absent; it picks the
     * wallpaper task flag and is logged on open.
     */
    public String fromScreen = "";
    /**
     * Records the last button tapped; the permission-result paths repeat a save only when this is
     * "SAVE".
     */
    public String action = "";
    /**
     * When true, saveImage shows the no-network snackbar and returns before any permission check.
     */
    public boolean isOffline = false;
    /**
     * onResume rechecks permissions only while this is true, and resets it first so the check runs
     * once per request.
     */
    public boolean awaitingPermissionResult = false;
    /**
     * Computed once in onCreate: the review request starts there, and a save ends with the prompt.
     */
    public boolean shouldRequestReview = false;
    public Dialog permissionDialog = null;

    /**
     * Sets up the views, the banner ad and, when due, the in-app review request.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galnonia.occasionenglishpoems.R.layout.activity_quote_preview);

        // Failures in this block are only logged; view setup in the next block still runs.
        try {
            activity = QuotePreviewActivity.this;
            rootLayout = findViewById(com.galnonia.occasionenglishpoems.R.id.quotePreviewRootLayout);
            progressDialog = AppUtils.createLoadingDialog(QuotePreviewActivity.this);
            analytics = FirebaseAnalytics.getInstance(QuotePreviewActivity.this);
            loadAd();
            // The hasExtra check keeps fromScreen at "" instead of reading a missing extra.
            fromScreen = getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "";
            prefs = FavouritesRepository.getInstance(getApplicationContext());
            boolean promptForReview = prefs.getBoolean("KEY_APP_RATING");
            // The launch count must be strictly above 6, so launch 7 with the rating flag set,
            // reviews enabled and a network qualifies, while launch 6 does not.
            shouldRequestReview = prefs.getInt("KEY_APP_LAUNCH_COUNT", 0) > 6 && promptForReview && AppConfig.reviewEnabled && AppUtils.isNetworkAvailable(activity);

        } catch (Exception e) {
            AppUtils.logException(e);
        }

        try {
            toolbar = findViewById(com.galnonia.occasionenglishpoems.R.id.previewToolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new PreviewClickListener(this, 0));

            previewImage = findViewById(com.galnonia.occasionenglishpoems.R.id.previewImage);
            saveButton = findViewById(com.galnonia.occasionenglishpoems.R.id.previewDownloadLayout);
            shareButton = findViewById(com.galnonia.occasionenglishpoems.R.id.previewShareLayout);
            wallpaperButton = findViewById(com.galnonia.occasionenglishpoems.R.id.previewWallpaperLayout);
            previewButton = findViewById(com.galnonia.occasionenglishpoems.R.id.previewLayout);
            titleText = findViewById(com.galnonia.occasionenglishpoems.R.id.previewTitleText);
            infoLayout = findViewById(com.galnonia.occasionenglishpoems.R.id.previewInfoLayout);

            // A missing bitmap only produces a snackbar; the buttons are still wired, and each
            // action rechecks the bitmap itself.
            if (MainActivity.cachedBitmap != null) {
                previewImage.setImageBitmap(MainActivity.cachedBitmap);
            } else {
                AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
            }

            saveButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            wallpaperButton.setOnClickListener(this);
            previewButton.setOnClickListener(this);

            AppConfig.showInterstitial(activity, false);
            // Bare Handler() binds to the looper of the thread running onCreate, so
            // ReviewPromptTask runs there after AppUtils.defaultDelay.
            new Handler().postDelayed(new ReviewPromptTask(activity, 1), AppUtils.defaultDelay);

            AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "FROM: " + fromScreen);
        } catch (Exception e) {
            AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
            AppUtils.logException(e);
        }

        // Sits outside both try blocks, so the review request still starts when view setup throws.
        if (shouldRequestReview) {
            try {
                Context applicationContext = getApplicationContext();
                // Falls back to the activity itself if no application context is available.
                Context ctx = applicationContext == null ? this : applicationContext;
                AppUtils.reviewManager = ReviewManagerFactory.create(ctx);
                // The manager is kept in the static AppUtils.reviewManager, and the completed
                // request goes to ReviewCompleteListener.
                AppUtils.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener());
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Shows the progress dialog and runs the wallpaper task for the chosen option after one second.
     */
    public static void showWithDelay(QuotePreviewActivity activity, String fromScreen) {
        // The branch reads the activity's own fromScreen field, while the fromScreen argument is
        // what the task receives.
        if (activity.fromScreen.equals("TEXT_QUOTE")) {
            activity.progressDialog.show();
            // The progress dialog is shown first, and the task then runs 1000 ms later on the
            // calling thread's looper.
            new Handler().postDelayed(new WallpaperSetTask(activity, fromScreen, defaultFlag), 1000);
        } else {
            activity.progressDialog.show();
            new Handler().postDelayed(new WallpaperSetTask(activity, fromScreen, 1), 1000);
        }
    }

    /**
     * Checks, in order, the offline flag, storage permissions, the target folder under public
     * Pictures and the cached bitmap, then queues ImageSaveTask in the background.
     */
    public final void saveImage() {
        try {
            if (isOffline) {
                AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.no_net_err), Snackbar.LENGTH_SHORT);
                return;
            }
            String[] permissions = AppUtils.getStoragePermissions();
            boolean permissionsGranted = true;
            // Every permission is checked with no early exit, and any result other than
            // PERMISSION_GRANTED (0) marks the set as not granted.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                    permissionsGranted = false;
                }
            }
            if (permissionsGranted) {
                String folder = getString(com.galnonia.occasionenglishpoems.R.string.folder_name);
                // The folder name comes from a string resource and is created under the shared
                // Pictures directory when it is missing.
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (MainActivity.cachedBitmap != null) {
                    try {
                        progressDialog.show();
                        // Each save gets its own executor; calling shutdown right after execute
                        // still lets the queued task finish, and then the thread ends.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        // The task receives a Handler on the main looper, along with the activity
                        // and folder.
                        Handler handler = new Handler(Looper.getMainLooper());
                        executor.execute(new ImageSaveTask(this, dir, handler));
                        executor.shutdown();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                        AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
                        AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
                    }
                } else {
                    AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
                    AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
                }
            } else {
                Arrays.toString(AppUtils.getStoragePermissions());
                // Request code 111 must match the check in onRequestPermissionsResult, or a
                // granted result never repeats the save.
                requestPermissions(AppUtils.getStoragePermissions(), 111);
                AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "REQUEST_PERM");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
            // The progress dialog may already be showing when the error is thrown, so it is
            // dismissed here.
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
        }
    }

    /**
     * Builds a fresh banner when ads are enabled in config, otherwise calls placeBanner, where the
     * shared banner shows only while ads are on. Errors are only logged.
     */
    public final void loadAd() {
        try {
            adContainer = (FrameLayout) findViewById(com.galnonia.occasionenglishpoems.R.id.bannerContainerFL);
            if (AppConfig.adsEnabled) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getString(com.galnonia.occasionenglishpoems.R.string.banner_id));
                // The container is emptied before adding, so repeated calls leave only one banner
                // in it.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                AdRequest.Builder adRequestConfig = new AdRequest.Builder();
                AdRequest adRequest = adRequestConfig.build();
                adView.loadAd(adRequest);
                adView.setAdListener(new MultiModeCallback(2, this));
            } else {
                placeBanner(adContainer);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Does nothing unless both the container and AppConfig.bannerView are non-null.
     */
    public final void placeBanner(FrameLayout adContainer) {
        try {
            if (adContainer != null && AppConfig.bannerView != null) {
                adContainer.removeAllViews();
                // The container is resized to wrap content in width and AppConfig.bannerHeight in
                // height, and pinned to the bottom of its parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                adContainer.setLayoutParams(params);
                AppConfig.showBanner(this, adContainer, analytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Handles the save, share, wallpaper and open buttons.
     */
    @Override
    public void onClick(View v) {
        // Every tap hides the keyboard and counts one user action before the view id decides what
        // to do.
        AppUtils.hideKeyboard(activity);
        AppConfig.countUserAction();
        int vId = v.getId();
        if (vId == com.galnonia.occasionenglishpoems.R.id.previewDownloadLayout) {
            action = "SAVE";
            // action is set before saveImage, so a permission prompt raised inside it can later
            // repeat the save.
            saveImage();
            AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "DOWNLOAD");
        } else if (vId == com.galnonia.occasionenglishpoems.R.id.previewShareLayout) {
            action = "SHARE";
            try {
                AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.sharing), Snackbar.LENGTH_SHORT);
                // With no bitmap, only the "sharing" snackbar appears, and the share event is
                // still logged.
                if (MainActivity.cachedBitmap != null) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new PhotoDownloadTask(this, 12, handler));
                    executor.shutdown();
                }
            } catch (Exception e) {
                AppUtils.logException(e);
                AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
            }
            AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "SHARE_IMAGE");
        } else if (vId == com.galnonia.occasionenglishpoems.R.id.previewWallpaperLayout) {
            action = "SET_WALLPAPER";
            try {
                // The popup is styled through a ContextThemeWrapper with MyPopupMenu, and its item
                // clicks go to MultiTypeHolder.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, com.galnonia.occasionenglishpoems.R.style.MyPopupMenu);
                PopupMenu popupMenu = new PopupMenu(wrapper, v);
                popupMenu.inflate(com.galnonia.occasionenglishpoems.R.menu.wallpaper_popup_menu);
                popupMenu.setOnMenuItemClickListener(new MultiTypeHolder(24, this));
                popupMenu.show();
            } catch (Exception e) {
                AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
                AppUtils.logException(e);
            }
        } else if (vId == com.galnonia.occasionenglishpoems.R.id.previewLayout) {
            action = "PREVIEW";
            try {
                if (savedFile != null) {
                    // Scans the saved file's absolute path with no MIME types, and
                    // MediaScanListener receives the completion callback.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedFile.getAbsolutePath()}, null, new MediaScanListener(this));
                } else {
                    AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
                    AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "OPEN-IMAGE_FAILED");
                }
            } catch (Exception e) {
                AppUtils.showSnackbar(rootLayout, previewImage, getString(com.galnonia.occasionenglishpoems.R.string.error_unknown), Snackbar.LENGTH_SHORT);
                AppUtils.logException(e);
            }
            // Logged for every tap on this button, including the failed-open case above.
            AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "VIEW_PHOTO");
        }
    }

    /**
     * On grant, repeats a pending save; otherwise shows the storage permission dialog.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // Only the first grant result is looked at, so with several storage permissions the
            // first one alone decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (action.equals("SAVE")) {
                    saveImage();
                }
                AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "GRANTED_PERM");
            } else {
                try {
                    // The dialog is kept in a field so onDestroy can cancel it, and it cannot be
                    // dismissed by tapping outside or pressing back.
                    permissionDialog = new Dialog(activity, com.galnonia.occasionenglishpoems.R.style.DialogStyle);
                    permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    permissionDialog.setCancelable(false);
                    permissionDialog.setContentView(com.galnonia.occasionenglishpoems.R.layout.permission_dialog);
                    permissionDialog.getWindow().getAttributes().windowAnimations = com.galnonia.occasionenglishpoems.R.style.DialogAnimation;
                    permissionDialog.getWindow().setBackgroundDrawableResource(com.galnonia.occasionenglishpoems.R.color.dialog_bg);
                    TextView msgTV = permissionDialog.findViewById(com.galnonia.occasionenglishpoems.R.id.permissionTV);
                    AppCompatImageView closeIV = permissionDialog.findViewById(com.galnonia.occasionenglishpoems.R.id.permissionIV);
                    MaterialButton permissionDeny = permissionDialog.findViewById(com.galnonia.occasionenglishpoems.R.id.permissionDeny);
                    MaterialButton permissionAllow = permissionDialog.findViewById(com.galnonia.occasionenglishpoems.R.id.permissionAllow);

                    // The app name is formatted into the storage_rev_perm message.
                    String msg = getString(com.galnonia.occasionenglishpoems.R.string.storage_rev_perm, getResources().getString(com.galnonia.occasionenglishpoems.R.string.app_name));
                    msgTV.setText(msg);

                    // Deny, allow and close each get a PreviewClickListener with its own code: 2,
                    // 1 and 3.
                    permissionDeny.setOnClickListener(new PreviewClickListener(this, 2));
                    permissionAllow.setOnClickListener(new PreviewClickListener(this, 1));
                    closeIV.setOnClickListener(new PreviewClickListener(this, 3));
                    permissionDialog.show();
                    AppUtils.logEvent(analytics, screenName, "PREVIEW_SCREEN", "STORAGE_DIALOG_SHOW");
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        }
    }

    /**
     * When exit ads are on, the interstitial call takes the place of finish(); any exception falls
     * back to finishing directly.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (AppConfig.showExitAd) {
                AppConfig.countUserAction();
                AppConfig.showInterstitial(activity, true);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
            AppUtils.logException(e);
        }
    }

    /**
     * Clearing the static bitmap means a later preview shows the error snackbar unless
     * MainActivity sets a new one.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (MainActivity.cachedBitmap != null) {
                MainActivity.cachedBitmap = null;
            }
            // A permission dialog still showing is cancelled so it does not outlive the activity.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.cancel();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Re-checks storage permission when a result is awaited and repeats a pending save.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The same all-permissions check as saveImage, repeated here for results noticed on return
        // to the screen.
        if (awaitingPermissionResult) {
            awaitingPermissionResult = false;
            String[] permissions = AppUtils.getStoragePermissions();
            boolean permissionsGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                    permissionsGranted = false;
                }
            }
            if (permissionsGranted) {
                if (action.equals("SAVE")) {
                    saveImage();
                }
            }
        }
    }
}
