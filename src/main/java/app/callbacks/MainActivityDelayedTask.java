/*
 * Runs one deferred dashboard step on the main activity, chosen by the action code given at
 * construction; callers post it through a Handler with a delay. The steps reveal sections, advance
 * the pager, finish startup navigation after a notification launch, dismiss the loading dialog,
 * offer an app update or a suggested app, and load today's image quote. Others chain to a later
 * step, load an ad, or, for any other code, set up the notification prompt, the header image and
 * the rating card. The steps read and write shared fields of the activity and static flags in
 * AppConfig and MainActivity. The longer steps catch their own exceptions, so a failure in one
 * part is logged and later setup continues.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import tasks.BackgroundTask;
import com.google.android.gms.tasks.Task;
import executors.CallbackExecutors;
import app.compat.PermissionHelper;
import callbacks.DashboardClickListener;
import dialogs.DialogCloseListener;
import tasks.DatabaseTaskHolder;
import app.feedback.RatingSubmitListener;
import app.notifications.NotificationStore;
import app.rating.RatingChangeListener;
import utils.AppConfig;
import utils.AppUtils;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.material.button.MaterialButton;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainActivityDelayedTask implements Runnable {
    public final MainActivity activity;
    public final int action;

    public MainActivityDelayedTask(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                mainActivity.articlesSection.setVisibility(View.VISIBLE);
                return;
            case 1:
                mainActivity.viewPager.setCurrentItem(mainActivity.viewPager.getCurrentItem() + 1);
                return;
            case 2:
                mainActivity.sharePendingFlag = false;
                return;
            case 3:
                // The remote count is cast to int only when remote counts are enabled; otherwise
                // the current adCount is kept.
                if (AppConfig.useRemoteAdCount) {
                    AppConfig.adCount = (int) AppConfig.remoteAdCount;
                }
                // The flag is set before any pending intent starts. When nextIntent is present it
                // is started here and left in place rather than cleared.
                mainActivity.readyForNavigation = true;
                Intent intentForNavigation = mainActivity.nextIntent;
                if (intentForNavigation != null) {
                    mainActivity.startActivity(intentForNavigation);
                }
                // Records the notification id from the launch intent as text in the received-ids
                // list. A launch without a NOT_ID extra records "0".
                NotificationStore.addToList(String.valueOf(mainActivity.getIntent().hasExtra("NOT_ID") ? mainActivity.getIntent().getIntExtra("NOT_ID", 0) : 0), "KEY_NOTIFICATION_RECEIVED_IDS", mainActivity.getApplicationContext());
                mainActivity.prefs.putBoolean("IS_NOTIFICATION_OPENED", true);
                if (mainActivity.contentType == "ARTICLE") return;
                AppUtils.dismissDialog(mainActivity.loadingDialog);
                // A non-empty navigation target is logged once and then cleared, so a second run
                // of this step logs nothing.
                if (!mainActivity.navigationTarget.isEmpty()) {
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "NOTIFICATION_TAP", mainActivity.navigationTarget);
                    mainActivity.navigationTarget = "";
                    return;
                }
                return;
            case 4:
                AppUtils.dismissDialog(mainActivity.loadingDialog);
                return;
            case 5:
                // The background task starts only when ads are not removed, no ad is loading and
                // hasNotificationDeepLink is set. The loading dialog is dismissed in every case.
                if (!AppConfig.adsRemoved && !AppConfig.adLoading && mainActivity.hasNotificationDeepLink) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new BackgroundTask(4, this));
                    executor.shutdown();
                }
                AppUtils.dismissDialog(mainActivity.loadingDialog);
                return;
            case 6:
                // pendingRefresh is set before the check, so the update check runs at most once
                // for this activity, even when it throws.
                if (!mainActivity.pendingRefresh) {
                    try {
                        mainActivity.pendingRefresh = true;
                        String newVersion = mainActivity.prefs.getString("NEW_VERSION_NAME", "1.0");
                        // A missing name reads as "1.0", and "1.0" is skipped, so the dialog needs
                        // a stored name other than "1.0".
                        if (newVersion != null && !newVersion.isEmpty() && !newVersion.equals("1.0")) {
                            String currentVersion = mainActivity.prefs.getString("VERSION_NAME", "1.0");
                            // Names are compared part by part as numbers, so "1.10" is newer than
                            // "1.9". A part that is not a number throws, and the exception is logged.
                            String[] current = currentVersion.split("\\.");
                            String[] available = newVersion.split("\\.");
                            int order = 0;
                            for (int part = 0; order == 0 && part < Math.max(current.length, available.length); part++)
                                order = Integer.compare(part < current.length ? Integer.parseInt(current[part]) : 0, part < available.length ? Integer.parseInt(available[part]) : 0);
                            // For current "2.3" and available "2.3.1", the parts compare 2 = 2,
                            // then 3 = 3, then a missing 0 against 1, so order is -1 and the
                            // dialog is shown. Equal or older names leave order at 0 or 1.
                            if (order < 0) {
                                mainActivity.showUpdateDialog();
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
                if (!mainActivity.pendingFlag) {
                    try {
                        // As with the update check, the flag is set first, so the suggestion check
                        // runs at most once for this activity.
                        mainActivity.pendingFlag = true;
                        String newApp = mainActivity.prefs.getString("NEW_APP", "");
                        if (newApp != null && !newApp.isEmpty()) {
                            // The stored entry is cleared before it is parsed, so a suggestion is
                            // offered at most once, even if building the dialog fails.
                            mainActivity.prefs.putString("NEW_APP", "");
                            // The entry holds five fields joined by "@@": name, description, link,
                            // logo path and message. Fewer than five parts throw an index
                            // exception, which is logged, and no dialog is shown.
                            String[] parts = newApp.split("@@");
                            String appName = parts[0];
                            String appDesc = AppUtils.formatText(parts[1]);
                            String link = parts[2];
                            String logoPath = parts[3];
                            String message = parts[4];
                            Dialog dialog = new Dialog(mainActivity, R.style.Theme_MaterialCalendar_Light_Dialog_Alert);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.custom_suggestion_dialog);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.MaterialAlertDialogTheme;
                            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            AppCompatImageView appCompatImageView = (AppCompatImageView) dialog.findViewById(R.id.app_logo);
                            TextView textView = (TextView) dialog.findViewById(R.id.app_name);
                            TextView textView2 = (TextView) dialog.findViewById(R.id.app_desc);
                            TextView textView3 = (TextView) dialog.findViewById(R.id.txt_message);
                            MaterialButton materialButton = (MaterialButton) dialog.findViewById(R.id.btn_install_now);
                            ImageView imageView = (ImageView) dialog.findViewById(R.id.btn_cancel);
                            // The logo is fetched from storage with a limit of 1048576 bytes.
                            // Success is delivered on the main thread to set the image, and
                            // failure goes to a separate listener for the same view.
                            Task logoTask = core.StorageHolder.storage.child(logoPath).getBytes(1048576L);
                            LogoLoadListener successListener = new LogoLoadListener(appCompatImageView);
                            logoTask.addOnSuccessListener(CallbackExecutors.MAIN_THREAD, successListener);
                            logoTask.addOnFailureListener(new ImageLoadFailureListener(appCompatImageView));
                            textView.setText(appName);
                            textView2.setText(appDesc);
                            // An empty message leaves the layout's own text in place.
                            if (!message.isEmpty()) {
                                textView3.setText(message);
                            }
                            imageView.setOnClickListener(new DialogCloseListener(mainActivity, 2, dialog));
                            materialButton.setOnClickListener(new DialogLinkListener(mainActivity, link, dialog, 1));
                            // Back presses and outside taps do not close the dialog; only the
                            // listeners on its close image and install button act on it.
                            dialog.setCancelable(false);
                            dialog.show();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        AppUtils.logException(e);
                        return;
                    }
                }
                return;
            case 7: {
                try {
                    // The quote image gets its click listener even when no path is stored. It is
                    // made visible and loaded only when IMAGE_PATH is non-empty.
                    mainActivity.quoteImage = (AppCompatImageView) mainActivity.findViewById(R.id.quote_image);
                    mainActivity.quoteImage.setOnClickListener(new DashboardClickListener(mainActivity, 1));
                    String imagePath = mainActivity.prefs.getString("IMAGE_PATH", "");
                    if (imagePath != null && imagePath.length() > 0) {
                        mainActivity.quoteImage.setVisibility(View.VISIBLE);
                        mainActivity.loadTodayImageQuote();
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // With a deep link, the loading dialog is left open here for the steps that
                // dismiss it, such as 3 and 5.
                if (mainActivity.hasNotificationDeepLink) return;
                AppUtils.dismissDialog(mainActivity.loadingDialog);
                return;
            }
            case 8: {
                try {
                    // Step 5 is chained 7000 ms later only when online and with the rating prompt
                    // off; otherwise this step does nothing.
                    if (MainActivity.hasInternet && !MainActivity.showRatingPrompt) {
                        new Handler().postDelayed(new MainActivityDelayedTask(mainActivity, 5), 7000L);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AppUtils.logException(e);
                    return;
                }
            }
            case 9:
                AppConfig.loadAd(mainActivity, mainActivity.adContainer, mainActivity.adManager, new DatabaseTaskHolder(20, this));
                return;
            default: {
                // Any result other than 0 from the permission check counts as not granted. The
                // explanation dialog appears only while notificationInfoAllowTap is false and the
                // launch count is 2 to 5, so launches 2 and 5 qualify and launches 1 and 6 do not.
                if (PermissionHelper.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    mainActivity.permissionGranted = false;
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "DASHBOARD", "NOTIFICATION_PERM_FALSE");
                    if (!mainActivity.notificationInfoAllowTap && MainActivity.appLaunchCount > 1 && MainActivity.appLaunchCount <= 5) {
                        try {
                            mainActivity.infoDialog = new Dialog(mainActivity, R.style.Theme_MaterialCalendar_Light_Dialog_Alert);
                            mainActivity.infoDialog.requestWindowFeature(1);
                            mainActivity.infoDialog.setCancelable(false);
                            mainActivity.infoDialog.setContentView(R.layout.dialog_notification_info);
                            mainActivity.infoDialog.getWindow().getAttributes().windowAnimations = R.style.MaterialAlertDialogTheme;
                            mainActivity.infoDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            // The buttons are looked up as their widget types but held as View,
                            // since only click listeners are set on them. Dashboard codes 8, 9 and
                            // 10 route their taps.
                            View primaryButton = (MaterialButton) mainActivity.infoDialog.findViewById(R.id.infoPrimaryButton);
                            View secondaryButton = (MaterialButton) mainActivity.infoDialog.findViewById(R.id.infoSecondaryButton);
                            View closeImage = (AppCompatImageView) mainActivity.infoDialog.findViewById(R.id.infoClose);
                            primaryButton.setOnClickListener(new DashboardClickListener(mainActivity, 8));
                            secondaryButton.setOnClickListener(new DashboardClickListener(mainActivity, 9));
                            closeImage.setOnClickListener(new DashboardClickListener(mainActivity, 10));
                            mainActivity.infoDialog.show();
                            AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "DASHBOARD", "NOT_DIALOG_SHOW");
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                }
                // This runs whether or not the permission was granted, after the possible dialog.
                mainActivity.refreshNotificationIcon(false);
                try {
                    if (mainActivity.notificationIcon != null) {
                        mainActivity.notificationIcon.setOnClickListener(new DashboardClickListener(mainActivity, 6));
                        boolean autoStartGiven = mainActivity.prefs.getBoolean("KEY_AUTO_START_GIVEN");
                        // The icon is shown, and a follow-up posted after 3000 ms, if any
                        // condition is unmet: alarmOnCount below 3, no auto start, permission
                        // missing or notifications off. For example, alarmOnCount 5 with
                        // everything else granted leaves it hidden.
                        if (mainActivity.alarmOnCount < 3 || !autoStartGiven || !mainActivity.permissionGranted || !mainActivity.notificationsAllowed) {
                            mainActivity.notificationIcon.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new NotificationIconTask(mainActivity), 3000L);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                try {
                    mainActivity.headerImage = (AppCompatImageView) mainActivity.findViewById(R.id.headerImage);
                    if (mainActivity.headerImage != null) {
                        mainActivity.headerImage.setOnClickListener(new DashboardClickListener(mainActivity, 2));
                        boolean ratingEnabled = mainActivity.ratingEnabled;
                        // Online, the image shows when rating is off or sharing is allowed. With
                        // both rating and sharing on, it switches to the premium drawable. With
                        // rating off, it keeps its own image and is only tagged prime. With rating
                        // on and sharing off, it stays hidden.
                        if ((!ratingEnabled || mainActivity.canShareApp) && MainActivity.hasInternet) {
                            if (ratingEnabled && mainActivity.canShareApp) {
                                mainActivity.headerImage.setImageResource(R.drawable.premium);
                                mainActivity.headerImage.setTag(Integer.valueOf(R.drawable.premium));
                            } else {
                                mainActivity.headerImage.setTag(Integer.valueOf(R.drawable.prime));
                            }
                            mainActivity.headerImage.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new HeaderImageTask(mainActivity), 7500L);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                try {
                    MainActivity.bannerCard = (CardView) mainActivity.findViewById(R.id.ratingCardView);
                    // Shown only when the rating prompt is due, online, not yet rated, past 5
                    // launches and on an even launch, for example launches 6 and 12.
                    if (MainActivity.showRatingPrompt && MainActivity.hasInternet && !mainActivity.ratingEnabled && MainActivity.appLaunchCount > 5 && MainActivity.appLaunchCount % 2 == 0) {
                        MainActivity.bannerCard.setVisibility(View.VISIBLE);
                        AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "RATING_TAP", "DASH_SHOW");
                        ((AppCompatImageView) mainActivity.findViewById(R.id.btn_bar_close)).setOnClickListener(new DashboardClickListener(mainActivity, 11));
                        View view2 = (MaterialButton) mainActivity.findViewById(R.id.btnSubmit);
                        View view3 = (MaterialButton) mainActivity.findViewById(R.id.btnNotNow);
                        // Both listeners receive this same one-element array, starting at 5, so a
                        // rating change made by one is read by the submit listener.
                        float[] rating = new float[1];
                        rating[0] = 5.0f;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) mainActivity.findViewById(R.id.emoji_img);
                        ((RatingBar) mainActivity.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(new RatingChangeListener(mainActivity, rating, appCompatImageView2, view2));
                        view2.setOnClickListener(new RatingSubmitListener(mainActivity, 1, rating));
                        // Code 2 reaches the click listener's default branch, which postpones the
                        // rating and hides this card.
                        view3.setOnClickListener(new MainActivityClickListener(mainActivity, 2));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AppUtils.dismissDialog(mainActivity.loadingDialog);
                    AppUtils.logException(e);
                    return;
                }
            }
        }
    }
}
