/*
 * Runs the app's home dashboard. onCreate reads stored flags and counters, starts background
 * startup work, sets up ads and consent, looks up the section views and asks the local database
 * for a set of random poems. The remaining sections (header icons, story card, articles,
 * picture-quote sets, more-apps banners) are filled later by the public methods here, each called
 * with this activity from callback and task objects built with a small int argument. Every section
 * method catches its own exceptions, logs them and then hides the section or does nothing, so one
 * failing section leaves the rest of the screen working. Notification taps arrive as launch-intent
 * extras, through onCreate's startup path or onNewIntent, and handleLaunchIntent turns them into a
 * pending detail screen. Static fields hold lists and cached values that outlive a single
 * instance; onDestroy releases ads, dialogs and Glide memory and clears several of those statics.
 */
package com.galnonia.occasionenglishpoems.activities;

import executors.CallbackExecutors;

import consentflow.ConsentUpdateTask;

import com.google.android.ump.ConsentInformation;
import consent.ConsentRegistry;
import tasks.DatabaseTaskHolder;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.RegisterListenerTask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.AdsCallback;
import callbacks.ArticlesSnapshotListener;
import callbacks.BackPressCallback;
import callbacks.BannerImageTarget;
import callbacks.DashboardClickListener;
import callbacks.DatabaseCallback;
import callbacks.DialogButtonClickListener;
import app.callbacks.MainActivityClickListener;
import app.callbacks.MainActivityDelayedTask;
import app.callbacks.MainActivityStartupTask;
import app.callbacks.MultiModeCallback;
import callbacks.SettingsDialogClickListener;
import callbacks.TrendingAppClickListener;

import app.dispatch.DispatchHandler;

import app.listeners.ListItemClickHandler;

import app.poems.db.RandomPoemsQuery;

import dbcore.DbPath;
import dbcore.EventRegistration;
import dbcore.RegistrationMonitor;
import dbcore.Repository;
import dbcore.ValueListenerRegistration;

import com.bumptech.glide.Glide;
import com.google.firebase.database.Query;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.internal.ads.F7;
import com.google.android.gms.internal.ads.xd;
import imagesets.ImageSetTwoListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.AlarmModel;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.galnonia.occasionenglishpoems.models.CategoryItem;
import com.galnonia.occasionenglishpoems.models.IdRange;
import com.galnonia.occasionenglishpoems.models.MoreApp;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;
import com.galnonia.occasionenglishpoems.models.Poem;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import base.BannerClickListener;
import base.BaseActivity;
import base.ContextTask;

import prefs.PrefsProvider;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import adapters.ArticlesAdapter;
import adapters.CategoryAdapter;
import adapters.ItemClickListener;
import adapters.MoreAppsAdapter;
import adapters.PagerListener;
import adapters.SliderAdapter;
import adapters.ViewEventListener;

import paging.PageChangeListener;

import imagesets.ImageSetOneListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;

import cache.DiskCacheClearer;

import alarms.AlarmScheduler;

import androidx.core.content.ContextCompat;
import app.compat.PermissionHelper;

import compare.Equality;

import priority.PriorityChecks;

import com.google.android.ump.ConsentRequestParameters;

import consentrequest.ConsentRequester;

import androidx.appcompat.app.AlertDialog;

import fetch.ArticleFetchListener;

import filters.ErrorCallback;

import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FieldFilter;


import listen.ListenOptions;

import com.google.android.gms.ads.nativead.NativeAd;

import nodes.ChildKey;
import nodes.DoubleNode;
import nodes.EmptyNode;
import nodes.KeyIndex;
import nodes.LongNode;
import nodes.Node;
import nodes.PriorityIndex;
import nodes.StringNode;


import com.google.android.gms.ads.VideoOptions;

import queryspec.QueryParams;
import queryspec.QuerySpec;

import runnables.QueryTask;

import setinfo.SetInfoListener;

import com.google.android.gms.tasks.CallbackExecutor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import utils.AppConfig;
import utils.AppUtils;
import utils.FailureHandler;
import utils.FavouritesRepository;

import validation.Assertions;
import validation.PathValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ItemClickListener, ViewEventListener, PagerListener {

    public static final ArrayList emptyList = new ArrayList();
    /**
     * Set in onCreate: true on launches 3, 6, 9 and so on (count above 1 and divisible by 3), and
     * only while KEY_APP_RATING is still false.
     */
    public static boolean showRatingPrompt;
    /**
     * Captured once in onCreate from the current network state. handleLaunchIntent and onResume
     * read this stored value, so a later change in connectivity is not seen here until the next
     * onCreate.
     */
    public static boolean hasInternet;
    public static String cachedDescription = "";
    public static String cachedTitle = "";
    public static Bitmap cachedBitmap;
    /**
     * Shared by all instances. loadArticles shuffles it in place and onItemSelected indexes it by
     * adapter position, so both use the same order. onDestroy sets it to null, which
     * fetchArticlesOnline and loadArticles then treat as having no articles.
     */
    public static ArrayList articles = new ArrayList();
    /**
     * Replaced, not appended, each time a picture quote is opened: handleLaunchIntent puts one
     * model in it and onItemSelected puts a copy of the tapped set in it. The detail intent itself
     * carries only a position.
     */
    public static ArrayList imageQuotes;
    public static ArrayList moreApps;
    /**
     * Set by onItemSelected just before DetailArticleActivity starts; the intent that starts it
     * carries no article extras.
     */
    public static ArticleModel selectedArticle = null;
    public static ArrayList cachedItems;
    public static ArrayList cachedQuotes;
    public static String[] imageSetLabels = null;
    /**
     * loadImageSets picks a random entry from this array and does nothing when it is null or
     * empty.
     */
    public static String[] imageSetNames = null;
    public static String launchSource = "";
    /**
     * Read from KEY_APP_LAUNCH_COUNT in onCreate. It decides when the rating prompt is due and
     * whether an image set without an id range takes its first or last entries (even or odd
     * count).
     */
    public static int appLaunchCount = 0;
    public static String moreAppsTitle = "More Apps";
    public static String exitBannerTitle = "More Apps";
    /**
     * loadMoreAppsBanner returns at once while this is false.
     */
    public static boolean bannerEnabled = false;
    /**
     * Static so hideBanner can reach it without an instance; hideBanner does nothing while it is
     * null.
     */
    public static CardView bannerCard = null;
    /**
     * Assigned in onCreate, and read by most methods here, so any of them called before that
     * assignment throws and ends in its own catch.
     */
    public FavouritesRepository prefs = null;
    public Dialog progressDialog = null;
    public Dialog shareDialog = null;
    public Dialog settingsDialog = null;
    public AppCompatImageView notificationIcon = null;
    public Intent nextIntent = null;
    public FirebaseAnalytics analytics;
    public boolean adEnabled;
    public boolean canShareApp;
    public boolean ratingEnabled;
    public boolean shareWithFriends;
    public boolean notificationsAllowed = true;
    public boolean rateFlag;
    public boolean shareFlag;
    public boolean notificationsEnabledFlag;
    public AdView adManager;
    public NativeAd adTask;
    public Dialog infoDialog = null;
    /**
     * Number of rows the RandomPoemsQuery started in onCreate asks for.
     */
    public final int dailyQuoteLimit = 5;
    /**
     * Incremented by scheduleNotifications for each stored alarm that is on. scheduleNotifications
     * never resets it, so a second call adds to the first total.
     */
    public int alarmOnCount = 0;
    /**
     * Id of the last picture opened from a notification. handleLaunchIntent drops a tap whose
     * IMAGE_ID equals it, so the same picture is not opened twice in a row.
     */
    public int lastImageId = 0;
    public LinearLayout headerSection;
    public LinearLayout shortcutsSection;
    public LinearLayout categoriesSection;
    public LinearLayout articlesSection;
    public LinearLayout moreAppsSection;
    public LinearLayout imageSet1Section;
    public LinearLayout imageSet2Section;
    public ArticlesAdapter articlesAdapterView;
    public ArrayList articlesAdapter;
    public ArrayList categoryList;
    public ArrayList storyItems;
    public ArrayList slides;
    public ArrayList quoteSlides;
    public LinearLayout indicatorLayout;
    public ViewPager2 viewPager;
    public SliderAdapter slideAdapter;
    public AppCompatImageView headerImage = null;
    public Dialog loadingDialog;
    public DispatchHandler database;
    public CardView storyCard = null;
    public MaterialTextView storyText = null;
    public AppCompatImageView storyImage = null;
    /**
     * Filled from the STORY_* preferences by loadStoryFromPrefs and shown by showStoryPreview.
     */
    public Poem currentStory = new Poem();
    public ArrayList quoteList;
    public AppCompatImageView quoteImage = null;
    public ArrayList imageSetOne;
    public ArrayList imageSetTwo;
    public String contentType = "";
    public String imageSetTitle1 = "";
    public String imageSetTitle2 = "";
    public CardView permissionCard = null;
    /**
     * Firebase path of the picture sets. It stays empty until loadImageSets reads
     * KEY_PICTURE_QUOTE_SET (default "quotes"), and both image-set loaders read this same path.
     */
    public String imageSetKey = "";
    /**
     * Last reference built by loadImageSets or an image-set loader; the loaders derive their
     * ordered query from it right after setting it.
     */
    public DatabaseReference activeQuery;
    public FrameLayout adContainer;
    public ConstraintLayout rootLayout = null;
    public final boolean notificationsAllowedFlag = true;
    public ConsentInformation consentForm;
    public boolean hasNotificationDeepLink = false;
    /**
     * Guards handleLaunchIntent against a second navigation while one is pending. It is cleared
     * when a tap is handled and set back when the tap is dropped as a repeat, when the article id
     * is null and when handling fails.
     */
    public boolean readyForNavigation = true;
    public boolean hasDeepLinkFlag = false;
    public boolean sharePendingFlag = false;
    public boolean pendingRefresh = false;
    public boolean pendingFlag = false;
    /**
     * False until the first onResume has finished. onResume posts the delayed refresh only on
     * later resumes, when this is already true.
     */
    public boolean wasResumed = false;
    public FirebaseDatabase firebaseDatabase;
    /**
     * Loaded from KEY_IS_DB_READY in onCreate. refreshNotificationIcon builds the story card only
     * when this is true.
     */
    public boolean dbReady = false;
    public String pendingTodayQuoteBg = "";
    public String bannerPackage = null;
    public String bannerAppSuffix = "";
    /**
     * Used by both image-set loaders as the query limit and as the room left above the random
     * start id. It has to be positive there, or building the query throws and the loader only logs
     * the error.
     */
    public long randomOffset = 0L;
    /**
     * Simple class name, passed as the screen name on every analytics event here and as FROM on
     * the story intent built for a notification.
     */
    public final String screenTag = getClass().getSimpleName();
    /**
     * setupViewPager replaces this instance. onResume posts exitBannerRunnable through it and
     * onPause removes the runnable through whatever instance the field holds at that moment.
     */
    public Handler handler = new Handler();
    /**
     * Delay in milliseconds between each resume and exitBannerRunnable. onPause removes the
     * runnable, so leaving the screen within nine seconds cancels it.
     */
    public final int exitBannerDelay = 9000;
    public final MainActivityDelayedTask exitBannerRunnable = new MainActivityDelayedTask(this, 1);
    public Dialog notificationDialog = null;
    /**
     * Set to "IMAGE", "ARTICLE" or "TEXT" for a notification tap, or to the PENDING_INFO extra
     * when that extra is present and non-empty. handleLaunchIntent clears it at the start of each
     * tap it handles.
     */
    public String navigationTarget = "";
    public boolean permissionGranted = true;
    public boolean needsRefresh = false;
    public boolean notificationInfoAllowTap = false;
    /**
     * Taken from the activity when the field is initialised. onCreate adds the BackPressCallback
     * to it.
     */
    public final OnBackPressedDispatcher activityLauncher = getOnBackPressedDispatcher();

    public MainActivity() {
        new AtomicBoolean(false);
    }

    /**
     * Warms Glide's disk cache with the exit banner image named in AppConfig.exitBannerJson, so
     * the image is already stored when showExitBanner draws it. Nothing happens when the JSON is
     * empty or the device is offline. A JSON without "bannerUrl" throws JSONException, which is
     * only logged.
     */
    public static void loadBannerImage(MainActivity activity) {
        try {
            if (!AppConfig.exitBannerJson.isEmpty()) {
                JSONObject json = new JSONObject(AppConfig.exitBannerJson);
                String imageUrl = json.getString("bannerUrl");
                if (AppUtils.isNetworkAvailable(activity)) {
                    // showExitBanner converts the path the same way before loading it, so both
                    // requests name the same image.
                    imageUrl = AppUtils.getImageUrl(imageUrl);
                    RequestBuilder request =
                            (RequestBuilder) Glide
                                    .with(activity)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.preload();
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public static void hideBanner() {
        try {
            if (bannerCard != null) {
                bannerCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Handles a retry tap while offline. With the network back, it logs the source, closes
     * settingsDialog, shows a loading dialog (kept in notificationDialog) and reruns startup work
     * 3 on a background thread. Still offline, it logs OK_NO_INTERNET and shows a short snackbar.
     * settingsDialog must already exist for an online retry, or dismiss throws and the remaining
     * steps are skipped.
     */
    public static void retryConnection(final MainActivity activity, String source) {
        try {
            AppUtils.clickFeedback(activity);
            if (AppUtils.isNetworkAvailable(activity)) {
                AppUtils.logEvent(
                        activity.analytics,
                        activity.screenTag,
                        "NO_NETWORK",
                        source);
                activity.settingsDialog.dismiss();
                activity.notificationDialog =
                        AppUtils.showLoadingDialog(
                                activity,
                                activity.notificationDialog,
                                true,
                                "");
                // A fresh single-thread executor runs this one task. shutdown lets the task
                // finish, takes no further work and then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new MainActivityStartupTask(activity, 3));
                executor.shutdown();
                return;
            }
            AppUtils.logEvent(
                    activity.analytics,
                    activity.screenTag,
                    "NO_NETWORK",
                    "OK_NO_INTERNET");
            // The snackbar is anchored to the footer section, so it appears above the footer
            // instead of covering it.
            AppUtils.showSnackbar(
                    activity.rootLayout,
                    activity.findViewById(R.id.footerSection),
                    activity.getResources()
                            .getString(R.string.no_internet),
                    Snackbar.LENGTH_SHORT);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Builds the default alarm set when the saved list exists but is empty; for a non-empty list
     * it only counts the alarms that are on. The default set has alarm 100 at
     * KEY_NOTIFICATION_DATE_TIME (08:00 when unset), alarm 400 at a paired time, alarms 200 and
     * 300 at 14:00 and 18:00, and alarms 500 and 600 at 12:00 and 16:00 for a high score only. A
     * null list goes to the counting branch, throws there, and the error is logged.
     */
    public final void scheduleNotifications() {
        try {
            ArrayList savedAlarms = prefs.getAlarms();
            if (savedAlarms != null && savedAlarms.size() == 0) {
                // Clears every scheduled alarm first, so only the set saved below remains
                // scheduled.
                AlarmScheduler.cancelAll(this);
                String defaultTime =
                        prefs.getString(
                                "KEY_NOTIFICATION_DATE_TIME",
                                "08:00");
                // The stored time must be in "HH:MM" form. Any other form fails to parse after
                // cancelAll has already run, which leaves nothing scheduled.
                String[] parts = defaultTime.split(":");
                int hour1 = Integer.parseInt(parts[0]);
                int min1 = Integer.parseInt(parts[1]);
                int hour2;
                // The second daily time depends on the first hour: hours 1 to 9 move twelve hours
                // later (08:30 pairs with 20:30), hours 10 to 16 pair with 20, and hours 0 and 17
                // to 23 pair with 8 (18:15 pairs with 08:15). The minutes stay the same.
                if (hour1 >= 1 && hour1 <= 9) {
                    hour2 = hour1 + 12;
                } else if (hour1 >= 10 && hour1 <= 16) {
                    hour2 = 20;
                } else {
                    hour2 = 8;
                }
                String time2 =
                        AppUtils.twoDigits(hour2)
                                + ":"
                                + AppUtils.twoDigits(min1);
                boolean isHighScore = false;
                boolean isLowScore = false;
                // The score is read only while notifications are allowed. Otherwise both flags
                // stay false, and alarms 200 and 300 are saved off along with 100 and 400.
                if (notificationsAllowed) {
                    SharedPreferences sharedPrefs =
                            PrefsProvider.getDefault(
                                    getApplicationContext());
                    // The stored score defaults to 2. Below 4 no extra alarms are on; 4 or 5 turns
                    // on 200 and 300; 6 or more also adds 500 and 600.
                    int highScore =
                            sharedPrefs.getInt(
                                    getString(R.string.high_score), 2);
                    if (highScore >= 6) {
                        isHighScore = true;
                    } else if (highScore >= 4) {
                        isLowScore = true;
                    }
                }
                // Every record goes to prefs.saveAlarm whether on or off. Only records that are on
                // are scheduled.
                saveAlarm(
                        100L,
                        notificationsAllowed,
                        defaultTime,
                        hour1,
                        min1);
                saveAlarm(
                        200L,
                        isLowScore || isHighScore,
                        "14:00",
                        14,
                        0);
                saveAlarm(
                        300L,
                        isLowScore || isHighScore,
                        "18:00",
                        18,
                        0);
                // Alarm 400 follows the same switch as alarm 100; the two are the morning and
                // evening pair computed above.
                saveAlarm(
                        400L,
                        notificationsAllowed,
                        time2,
                        hour2,
                        min1);
                if (isHighScore) {
                    saveAlarm(
                            500L,
                            true,
                            "12:00",
                            12,
                            0);
                    saveAlarm(
                            600L,
                            true,
                            "16:00",
                            16,
                            0);
                }
            } else {
                // Null entries and entries that are off are skipped; each remaining alarm adds one
                // to alarmOnCount.
                Iterator iterator =
                        savedAlarms.iterator();
                while (iterator.hasNext()) {
                    AlarmModel model =
                            (AlarmModel) iterator.next();
                    if (model != null
                            && model.isAlarmOn()) {
                        alarmOnCount++;
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Stores one alarm record with its "HH:MM" time and an AM/PM form of that time, then schedules
     * it only when it is on. The scheduler receives only the hour and minute, so the id exists
     * only in the stored record. A failure is logged; if it happens during storing, the alarm is
     * not scheduled.
     */
    public final void saveAlarm(long id, boolean isOn, String time, int hour, int minute) {
        try {
            AlarmModel alarm = new AlarmModel();
            alarm.setAlarmID(id);
            alarm.setAlarmOn(isOn);
            alarm.setAlarmTime(time);
            alarm.setHour(hour);
            alarm.setMinute(minute);
            alarm.setAlarmTimeAM_PM(AppUtils.toAmPm(time));
            prefs.saveAlarm(alarm);
            if (isOn) {
                AlarmScheduler.schedule(
                        this,
                        hour,
                        minute);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Returns true when the current intent comes from a notification (it carries
     * STORY_DESCRIPTION, IMAGE_PATH or ARTICLE_ID) and its NOT_ID is not yet listed in
     * KEY_NOTIFICATION_RECEIVED_IDS. A missing NOT_ID counts as "0". For example, with "12@15"
     * stored, NOT_ID 15 gives false and NOT_ID 7 gives true. An intent with no extras at all
     * clears the stored list. Any failure returns false.
     */
    public final boolean hasNotificationExtra() {
        boolean shouldShowNotification = false;
        String notId;
        try {
            Bundle extras = getIntent().getExtras();
            List<String> receivedIds = null;
            if (extras != null) {
                boolean hasStoryDesc = getIntent().hasExtra("STORY_DESCRIPTION");
                boolean hasImagePath = getIntent().hasExtra("IMAGE_PATH");
                boolean hasArticleId = getIntent().hasExtra("ARTICLE_ID");
                if (hasStoryDesc || hasImagePath || hasArticleId) {
                    getIntent().hasExtra("STORY_DESCRIPTION");
                    getIntent().hasExtra("IMAGE_PATH");
                    boolean hasNotId = getIntent().hasExtra("NOT_ID");
                    // The id is compared as text, so the int extra is turned into a String before
                    // the lookup.
                    notId = String.valueOf(hasNotId ? getIntent().getIntExtra("NOT_ID", 0) : 0);
                    String receivedIdsStr = prefs.getString("KEY_NOTIFICATION_RECEIVED_IDS", "");
                    // An empty stored string splits into a single empty entry, which no real id
                    // matches, so every tap counts as new in that case.
                    receivedIds = Arrays.asList(receivedIdsStr.split("@"));
                    // The list is only read here; this method never adds the id to it.
                    shouldShowNotification = !receivedIds.contains(notId);
                    AppUtils.logEvent(analytics, screenTag, "NOTIFICATION_TAP", "HAS_NEW_NOTIFICATION");
                    return shouldShowNotification;
                }
            } else {
                prefs.putString("KEY_NOTIFICATION_RECEIVED_IDS", "");
            }
            return shouldShowNotification;
        } catch (Exception e) {
            AppUtils.logException(e);
            return false;
        }
    }

    /**
     * Builds a Realtime Database query on imageSetKey for the first picture set and registers a
     * value listener that receives this activity and the first RecyclerView. With a usable IdRange
     * the query is ordered, starts at a random numeric id and is limited to randomOffset entries.
     * Without one, it takes the first or last randomOffset entries depending on launch parity. Any
     * failure, including a query the checks below reject, is only logged, and the set stays empty.
     */
    public final void loadImageSetOne(IdRange idRange) {
        try {
            RecyclerView imageSetOneRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewImageSet1);
            boolean allowExisting = false;
            // Horizontal, not reversed, so the entries scroll sideways in the order the query
            // returns them.
            imageSetOneRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Reset before the query runs, so a tap that arrives while loading sees an empty set
            // rather than the previous one.
            imageSetOne = new ArrayList();
            DatabaseReference reference = firebaseDatabase.getReference(imageSetKey);
            activeQuery = reference;
            int offset = (int) randomOffset;
            Query query;
            // Starts at a random id when a range is known, else takes the first or last entries.
            buildQuery:
            {
                if (idRange != null) {
                    int minId = idRange.minId;
                    int maxId = idRange.maxId;
                    // A range with minId equal to or above maxId skips the random start and uses
                    // the first/last branch below.
                    if (minId < maxId) {
                        // Example: minId 1, maxId 100, randomOffset 10 gives nextInt(90), which
                        // returns 0 to 89, so the start id is 1 to 90 and ten entries from there
                        // stay within 100. When maxId - offset - minId + 1 is 0 or less, nextInt
                        // throws and the loader only logs the error.
                        int randomId =
                                (new Random()).nextInt(maxId - offset - minId + 1) + minId;
                        Query orderedQuery = activeQuery.orderedQuery();
                        Double startValue = (double) randomId;
                        EmptyNode nodeSide = EmptyNode.EMPTY;
                        // The start value is a double node paired with EmptyNode.EMPTY, which is
                        // why the check below rejects it only when it is a LongNode.
                        DoubleNode startNode = new DoubleNode(startValue, nodeSide);
                        Pattern pattern = PathValidation.pathPattern;
                        QueryParams params = orderedQuery.params;
                        // A freshly ordered query has no start yet, so this throws only if the
                        // reference already carried one.
                        if (params.hasStart()) {
                            throw new IllegalArgumentException("Can't call startAt(), startAfte(), or equalTo() multiple times");
                        }
                        Assertions.check(true);
                        Assertions.check(!((Object) startNode instanceof LongNode));
                        // The start is written into a copy, so the params of orderedQuery are left
                        // unchanged.
                        QueryParams startParams = params.copy();
                        startParams.startValue = startNode;
                        startParams.startName = null;
                        // Rejects a start, end and limit together unless the limit already has a
                        // side set; a fresh copy has no end or limit, so it passes.
                        if (startParams.hasStart() && startParams.hasEnd() && startParams.hasLimit()
                                && (!startParams.hasLimit() || startParams.viewFrom == 0)) {
                            throw new IllegalArgumentException("Can't combine startAt(), startAfter(), endAt(), endBefore(), and limit(). Use limitToFirst() or limitToLast() instead");
                        }
                        validateIndex:
                        {
                            // For a key-ordered query, a start must be a StringNode with the
                            // minimum child name and an end a StringNode with the maximum name.
                            // The numeric start built here would fail this check.
                            if (startParams.index.equals(KeyIndex.INSTANCE)) {
                                if (startParams.hasStart()) {
                                    if (!startParams.hasStart()) {
                                        throw new IllegalArgumentException("Cannot get index start value if start has not been set");
                                    }
                                    Node indexStartValue = startParams.startValue;
                                    if (!startParams.hasStart()) {
                                        throw new IllegalArgumentException("Cannot get index start name if start has not been set");
                                    }
                                    ChildKey indexStartName = startParams.startName;
                                    ChildKey minKey = ChildKey.MIN;
                                    if (!Equality.areEqual(indexStartName == null ? minKey : indexStartName, minKey)
                                            || !(indexStartValue instanceof StringNode)) {
                                        throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                                    }
                                }
                                if (startParams.hasEnd()) {
                                    if (!startParams.hasEnd()) {
                                        throw new IllegalArgumentException("Cannot get index end value if start has not been set");
                                    }
                                    Node indexEndValue = startParams.endValue;
                                    if (!startParams.hasEnd()) {
                                        throw new IllegalArgumentException("Cannot get index end name if start has not been set");
                                    }
                                    ChildKey indexEndName = startParams.endName;
                                    ChildKey maxKey = ChildKey.MAX;
                                    if (!(indexEndName == null ? maxKey : indexEndName).equals(maxKey)
                                            || !(indexEndValue instanceof StringNode)) {
                                        throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                                    }
                                }
                            } else if (startParams.index.equals(PriorityIndex.INSTANCE)) {
                                checkPriorities:
                                {
                                    if (startParams.hasStart()) {
                                        if (!startParams.hasStart()) {
                                            throw new IllegalArgumentException("Cannot get index start value if start has not been set");
                                        }
                                        if (!PriorityChecks.isValidPriority(startParams.startValue)) {
                                            break checkPriorities;
                                        }
                                    }
                                    if (!startParams.hasEnd()) {
                                        break validateIndex;
                                    }
                                    if (!startParams.hasEnd()) {
                                        throw new IllegalArgumentException("Cannot get index end value if start has not been set");
                                    }
                                    if (PriorityChecks.isValidPriority(startParams.endValue)) {
                                        break validateIndex;
                                    }
                                }
                                throw new IllegalArgumentException("When using orderByPriority(), values provided to startAt(), startAfter(), endAt(), endBefore(), or equalTo() must be valid priorities.");
                            }
                        }
                        // Repeats the combination check as assertions after index validation, so
                        // both must hold before the query is built.
                        Assertions.check(!startParams.hasStart() || !startParams.hasEnd() || !startParams.hasLimit()
                                || startParams.hasLimit() && startParams.viewFrom != 0);
                        Repository orderedRepository = orderedQuery.repo;
                        DbPath orderedPath = orderedQuery.path;
                        boolean orderByCalled = orderedQuery.orderByCalled;
                        Assertions.checkWithMessage("Validation of queries failed.",
                                !startParams.hasStart() || !startParams.hasEnd() || !startParams.hasLimit()
                                        || startParams.hasLimit() && startParams.viewFrom != 0);
                        // The limit comes from randomOffset and must be at least 1.
                        if (offset <= 0) {
                            throw new IllegalArgumentException("Limit must be a positive integer!");
                        }
                        if (startParams.hasLimit()) {
                            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
                        }
                        // Sets the limit on a further copy, with viewFrom 1; the check above and
                        // its message treat this like limitToLast.
                        QueryParams limitParams = startParams.copy();
                        limitParams.limit = offset;
                        limitParams.viewFrom = 1;
                        // The new query keeps the repository, path and orderBy flag of the ordered
                        // query; only its params change.
                        query = new Query(orderedRepository, orderedPath, limitParams, orderByCalled);
                        break buildQuery;
                    }
                }
                // Example: launch count 4 shows the first randomOffset entries and 5 shows the
                // last, so the set alternates between launches.
                if (appLaunchCount % 2 == 0) {
                    query = reference.limitToFirst(offset);
                } else {
                    query = reference.limitToLast(offset);
                }
            }
            ImageSetOneListener queryListener =
                    new ImageSetOneListener(
                            this,
                            imageSetOneRecyclerView);
            // The registration ties the listener to the repository and to this query's spec, the
            // form the monitor and repository below expect.
            Repository repository = query.repo;
            QuerySpec spec = query.getSpec();
            ValueListenerRegistration registration = new ValueListenerRegistration(repository, queryListener, spec);
            RegistrationMonitor monitor = RegistrationMonitor.INSTANCE;
            // Records the registration for its own spec and, if filtered, for the default spec at its path.
            synchronized (monitor.registrations) {
                // The monitor's map is keyed by registration; a missing list is created first so
                // the add below always has a target.
                List registered = (List) monitor.registrations.get(registration);
                if (registered == null) {
                    registered = new ArrayList<>();
                    monitor.registrations.put(registration, registered);
                }
                registered.add(registration);
                if (!registration.spec.isDefault()) {
                    EventRegistration defaultRegistration =
                            registration.withSpec(QuerySpec.atPath(registration.spec.path));
                    List defaultRegistered = (List) monitor.registrations.get(defaultRegistration);
                    if (defaultRegistered == null) {
                        defaultRegistered = new ArrayList<>();
                        monitor.registrations.put(defaultRegistration, defaultRegistered);
                    }
                    defaultRegistered.add(registration);
                }
                // The registration is marked as registered before the assertions. A registration
                // that is already removed, or that already has a monitor, fails them because
                // allowExisting is false.
                registration.registered = true;
                Assertions.check(!registration.removed.get());
                Assertions.check(registration.monitor == null ? true : allowExisting);
                registration.monitor = monitor;
            }
            // The listener is attached on the repository's own scheduler, so results reach the
            // listener later and off this call's path.
            query.repo.schedule(new RegisterListenerTask(query, registration, 1));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Builds and registers the same kind of query as loadImageSetOne, but fills imageSetTwo for
     * the second RecyclerView through ImageSetTwoListener. It reads the same imageSetKey and draws
     * its own random start, so the two sets can overlap or even match.
     */
    public final void loadImageSetTwo(IdRange idRange) {
        try {
            RecyclerView imageSet2Recycler = (RecyclerView) findViewById(R.id.recyclerViewImageSet2);
            boolean allowExisting = false;
            imageSet2Recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Reset first, so a tap on the second row while loading sees an empty set.
            imageSetTwo = new ArrayList();
            DatabaseReference reference = firebaseDatabase.getReference(imageSetKey);
            activeQuery = reference;
            int offset = (int) randomOffset;
            Query query;
            // Starts at a random id when a range is known, else takes the first or last entries.
            buildQuery:
            {
                if (idRange != null) {
                    int minId = idRange.minId;
                    int maxId = idRange.maxId;
                    if (minId < maxId) {
                        // Same bound as the first set: with minId 1, maxId 100 and randomOffset
                        // 10, the start id is 1 to 90; a range narrower than the offset makes
                        // nextInt throw.
                        int randomId =
                                (new Random()).nextInt(maxId - offset - minId + 1) + minId;
                        Query orderedQuery = activeQuery.orderedQuery();
                        Double startValue = (double) randomId;
                        EmptyNode nodeSide = EmptyNode.EMPTY;
                        DoubleNode startNode = new DoubleNode(startValue, nodeSide);
                        Pattern pattern = PathValidation.pathPattern;
                        QueryParams params = orderedQuery.params;
                        if (params.hasStart()) {
                            throw new IllegalArgumentException("Can't call startAt(), startAfte(), or equalTo() multiple times");
                        }
                        Assertions.check(true);
                        Assertions.check(!((Object) startNode instanceof LongNode));
                        QueryParams startParams = params.copy();
                        startParams.startValue = startNode;
                        startParams.startName = null;
                        if (startParams.hasStart() && startParams.hasEnd() && startParams.hasLimit()
                                && (!startParams.hasLimit() || startParams.viewFrom == 0)) {
                            throw new IllegalArgumentException("Can't combine startAt(), startAfter(), endAt(), endBefore(), and limit(). Use limitToFirst() or limitToLast() instead");
                        }
                        validateIndex:
                        {
                            if (startParams.index.equals(KeyIndex.INSTANCE)) {
                                if (startParams.hasStart()) {
                                    if (!startParams.hasStart()) {
                                        throw new IllegalArgumentException("Cannot get index start value if start has not been set");
                                    }
                                    Node indexStartValue = startParams.startValue;
                                    if (!startParams.hasStart()) {
                                        throw new IllegalArgumentException("Cannot get index start name if start has not been set");
                                    }
                                    ChildKey indexStartName = startParams.startName;
                                    ChildKey minKey = ChildKey.MIN;
                                    if (!Equality.areEqual(indexStartName == null ? minKey : indexStartName, minKey)
                                            || !(indexStartValue instanceof StringNode)) {
                                        throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                                    }
                                }
                                if (startParams.hasEnd()) {
                                    if (!startParams.hasEnd()) {
                                        throw new IllegalArgumentException("Cannot get index end value if start has not been set");
                                    }
                                    Node indexEndValue = startParams.endValue;
                                    if (!startParams.hasEnd()) {
                                        throw new IllegalArgumentException("Cannot get index end name if start has not been set");
                                    }
                                    ChildKey indexEndName = startParams.endName;
                                    ChildKey maxKey = ChildKey.MAX;
                                    if (!(indexEndName == null ? maxKey : indexEndName).equals(maxKey)
                                            || !(indexEndValue instanceof StringNode)) {
                                        throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                                    }
                                }
                            } else if (startParams.index.equals(PriorityIndex.INSTANCE)) {
                                checkPriorities:
                                {
                                    if (startParams.hasStart()) {
                                        if (!startParams.hasStart()) {
                                            throw new IllegalArgumentException("Cannot get index start value if start has not been set");
                                        }
                                        if (!PriorityChecks.isValidPriority(startParams.startValue)) {
                                            break checkPriorities;
                                        }
                                    }
                                    if (!startParams.hasEnd()) {
                                        break validateIndex;
                                    }
                                    if (!startParams.hasEnd()) {
                                        throw new IllegalArgumentException("Cannot get index end value if start has not been set");
                                    }
                                    if (PriorityChecks.isValidPriority(startParams.endValue)) {
                                        break validateIndex;
                                    }
                                }
                                throw new IllegalArgumentException("When using orderByPriority(), values provided to startAt(), startAfter(), endAt(), endBefore(), or equalTo() must be valid priorities.");
                            }
                        }
                        Assertions.check(!startParams.hasStart() || !startParams.hasEnd() || !startParams.hasLimit()
                                || startParams.hasLimit() && startParams.viewFrom != 0);
                        Repository orderedRepository = orderedQuery.repo;
                        DbPath orderedPath = orderedQuery.path;
                        boolean orderByCalled = orderedQuery.orderByCalled;
                        Assertions.checkWithMessage("Validation of queries failed.",
                                !startParams.hasStart() || !startParams.hasEnd() || !startParams.hasLimit()
                                        || startParams.hasLimit() && startParams.viewFrom != 0);
                        if (offset <= 0) {
                            throw new IllegalArgumentException("Limit must be a positive integer!");
                        }
                        if (startParams.hasLimit()) {
                            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
                        }
                        QueryParams limitParams = startParams.copy();
                        limitParams.limit = offset;
                        limitParams.viewFrom = 1;
                        query = new Query(orderedRepository, orderedPath, limitParams, orderByCalled);
                        break buildQuery;
                    }
                }
                // Uses the same launch parity as the first set, so both rows take the same end of
                // the list when no range is given.
                if (appLaunchCount % 2 == 0) {
                    query = reference.limitToFirst(offset);
                } else {
                    query = reference.limitToLast(offset);
                }
            }
            ImageSetTwoListener queryListener =
                    new ImageSetTwoListener(this, imageSet2Recycler);
            Repository repository = query.repo;
            QuerySpec spec = query.getSpec();
            ValueListenerRegistration registration = new ValueListenerRegistration(repository, queryListener, spec);
            RegistrationMonitor monitor = RegistrationMonitor.INSTANCE;
            // Records the registration for its own spec and, if filtered, for the default spec at its path.
            synchronized (monitor.registrations) {
                List registered = (List) monitor.registrations.get(registration);
                if (registered == null) {
                    registered = new ArrayList<>();
                    monitor.registrations.put(registration, registered);
                }
                registered.add(registration);
                if (!registration.spec.isDefault()) {
                    EventRegistration defaultRegistration =
                            registration.withSpec(QuerySpec.atPath(registration.spec.path));
                    List defaultRegistered = (List) monitor.registrations.get(defaultRegistration);
                    if (defaultRegistered == null) {
                        defaultRegistered = new ArrayList<>();
                        monitor.registrations.put(defaultRegistration, defaultRegistered);
                    }
                    defaultRegistered.add(registration);
                }
                registration.registered = true;
                Assertions.check(!registration.removed.get());
                Assertions.check(registration.monitor == null ? true : allowExisting);
                registration.monitor = monitor;
            }
            // Attachment happens on the repository's scheduler, as it does for the first set.
            query.repo.schedule(new RegisterListenerTask(query, registration, 1));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Sets each PictureQuoteModel's favourite flag to "1" or "0" according to prefs and returns
     * the same model objects in a new list. The input models are changed in place. On failure it
     * closes the loading dialog and returns the items handled so far; a null input gives an empty
     * list.
     */
    public final ArrayList markFavourites(ArrayList items) {
        ArrayList result = new ArrayList();
        try {
            for (int i = 0; i < items.size(); i++) {
                PictureQuoteModel item =
                        (PictureQuoteModel) items.get(i);
                boolean isFavorite =
                        prefs.isFavourite(item);
                item.setFavourite(
                        isFavorite
                                ? "1"
                                : "0");
                result.add(item);
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
        return result;
    }

    /**
     * When articles is already filled, posts startup task 1 to the main thread and returns without
     * querying or logging. Otherwise it listens on Firestore for "Quotes" documents in
     * AppConfig.articlesCollection, either a random set of ids drawn from AppConfig.articleIdRange
     * or the lowest ids in order, capped at articleFetchLimit. ArticlesSnapshotListener receives
     * the results on the main-thread executor.
     */
    public final void fetchArticlesOnline() {
        if (articles != null && articles.size() > 0) {
            (new Handler(Looper.getMainLooper()))
                    .post(new MainActivityStartupTask(this, 1));
            return;
        }
        try {
            FirebaseFirestore firestore =
                    FirebaseFirestore.getInstance();
            com.google.firebase.firestore.Query query;
            // The range is stored as "min@max"; an empty setting falls back to ordering by id.
            if (!AppConfig.articleIdRange.isEmpty()) {
                String[] rangeParts =
                        AppConfig.articleIdRange.split("@");
                int limit = AppConfig.articleFetchLimit;
                int minId = Integer.parseInt(rangeParts[0]);
                int maxId = Integer.parseInt(rangeParts[1]);
                Random random = new Random();
                // Example: range "1@50" with a limit of 5 draws five ids between 1 and 49, since
                // maxId itself is never drawn. The set drops repeats, so fewer than five ids can
                // remain. Equal bounds make nextInt(0) throw, which the catch logs.
                HashSet idSet = new HashSet(limit);
                for (int i = 0; i < limit; i++) {
                    idSet.add(random.nextInt(maxId - minId) + minId);
                }
                ArrayList idList = new ArrayList(idSet);
                Collections.shuffle(idList);
                Arrays.toString(idList.toArray());
                com.google.firebase.firestore.Query collection =
                        firestore.collection(AppConfig.articlesCollection)
                                .whereEqualTo("type", "Quotes");
                FieldPath fieldPath = FieldPath.of("id");
                // The random ids go into a single IN filter on the "id" field, on top of the type
                // filter above.
                query = collection.where(new FieldFilter(fieldPath, FieldFilter.Operator.IN, idList));
                query = query.limit(AppConfig.articleFetchLimit);
            } else {
                query = firestore.collection(AppConfig.articlesCollection).whereEqualTo("type", "Quotes").orderBy("id");
                query = query.limit(AppConfig.articleFetchLimit);
            }
            ArticlesSnapshotListener listener = new ArticlesSnapshotListener(this);
            CallbackExecutor executor = CallbackExecutors.MAIN_THREAD;
            // Only the options set here are changed from their defaults; source is set to 1 as
            // well.
            ListenOptions options = new ListenOptions();
            options.includeDocumentChanges = false;
            options.includeQueryChanges = false;
            options.waitForSync = false;
            options.source = 1;
            // The activity is passed along with the executor and options, which scopes the
            // listener to this activity.
            query.addSnapshotListener(executor, options, this, listener);
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
        // Logged after the try, so the event is recorded even when building the query failed, but
        // not after the early return above.
        AppUtils.logEvent(analytics, screenTag, "ARTICLE", "FETCH_ONLINE");
    }

    /**
     * When a story description is stored, fills currentStory from the STORY_* preferences and
     * shows it. Otherwise it asks the local database through an int dispatch with
     * DatabaseCallback(this, 2). STORY_ID must parse as an int; if it does not, nothing is shown
     * and the error is logged.
     */
    public final void loadStoryFromPrefs() {
        try {
            String storyDesc = prefs.getString("STORY_DESCRIPTION", "");
            if (storyDesc != null && storyDesc.length() > 0) {
                String storyId =
                        prefs.getString("STORY_ID", "");
                String storyTitle =
                        prefs.getString("STORY_TITLE", "");
                storyDesc =
                        prefs.getString("STORY_DESCRIPTION", "");
                String storyRead =
                        prefs.getString("STORY_READ", "");
                String storyFav =
                        prefs.getString("STORY_FAVOURITE", "");
                String storyAuthor =
                        prefs.getString("STORY_AUTHOR", "");
                int id =
                        Integer.parseInt(storyId);
                currentStory.setId(id);
                currentStory.setTitle(storyTitle);
                currentStory.setDescription(storyDesc);
                currentStory.setAuthor(storyAuthor);
                currentStory.setRead(storyRead);
                currentStory.setFavourite(storyFav);
                showStoryPreview();
            } else {
                database.dispatchIntCallback(1, new DatabaseCallback(this, 2));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Picks a random id from the comma-separated KEY_TODAY_QUOTE_BG_ID and returns the URL for
     * "todayquotebg/<id>.jpg". It returns an empty string when the list is empty, the picked entry
     * is blank, or storyImage is not set. Example: "3, 7" may give "todayquotebg/7.jpg" after
     * trimming; "3,7," keeps a trailing blank entry because of the -1 limit, so one draw in three
     * returns an empty string.
     */
    public final String pickTodayQuoteBackground() {
        String imageUrl = "";
        try {
            String bgIds =
                    prefs.getString("KEY_TODAY_QUOTE_BG_ID", "");
            if (bgIds == null || bgIds.isEmpty()) {
                return imageUrl;
            }
            List bgList =
                    Arrays.asList(bgIds.split(",", -1));
            // Arrays.asList gives a fixed-size view of the split array, which shuffle can reorder
            // but not resize.
            Collections.shuffle(bgList);
            String bgId = "";
            if (!bgList.isEmpty()) {
                bgId = ((String) bgList.get(0)).trim();
            }
            if (!bgId.isEmpty() && storyImage != null) {
                imageUrl =
                        AppUtils.getImageUrl("todayquotebg/" + bgId + ".jpg");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            return imageUrl;
        }
        return imageUrl;
    }

    /**
     * Turns a new notification tap into a pending detail screen. A picture tap prepares
     * DetailQuoteImageActivity over a one-item imageQuotes list, a story tap prepares
     * DetailActivity with the story extras copied over, and an article tap starts a Firestore
     * lookup. After a handled tap, task 3 runs 2.5 seconds later, whether or not nextIntent was
     * set; when there is no new tap but hasInternet is true, task 6 runs after 2 seconds.
     */
    public final void handleLaunchIntent() {
        try {
            hasNotificationDeepLink =
                    hasNotificationExtra();
            // Both conditions must hold: the tap is new, and no earlier navigation is still
            // pending.
            if (hasNotificationDeepLink && readyForNavigation) {
                readyForNavigation = false;
                navigationTarget = "";
                Dialog dialog = loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
                String description;
                String title;
                // hasNotificationExtra only returns true when one of three extras is present, so
                // the branches below cover picture, article and story taps.
                if (getIntent().hasExtra("IMAGE_PATH")) {
                    String imageIdStr =
                            getIntent().getStringExtra("IMAGE_ID");
                    String author =
                            getIntent().getStringExtra("IMAGE_AUTHOR");
                    String authorUrl =
                            getIntent().getStringExtra("IMAGE_AUTHOR_URL");
                    String imagePath =
                            getIntent().getStringExtra("IMAGE_PATH");
                    String serveUrl = "";
                    if (getIntent().hasExtra("SERVE_URL")) {
                        serveUrl =
                                getIntent().getStringExtra("SERVE_URL");
                    }
                    // IMAGE_ID must be numeric. A missing or non-numeric id throws here, and the
                    // catch closes the dialog and restores readyForNavigation.
                    int imageId = Integer.parseInt(imageIdStr);
                    // A repeat of the same picture is dropped. This path is the only one that
                    // returns without posting the delayed task.
                    if (lastImageId == imageId) {
                        AppUtils.dismissDialog(loadingDialog);
                        readyForNavigation = true;
                        return;
                    }
                    imageQuotes = new ArrayList();
                    PictureQuoteModel quoteModel =
                            new PictureQuoteModel();
                    quoteModel.setId(imageId);
                    quoteModel.setP(imagePath);
                    quoteModel.setA(author);
                    quoteModel.setAu(authorUrl);
                    quoteModel.setFavourite("0");
                    imageQuotes.add(quoteModel);
                    // The last picture opened from a notification is today's image quote.
                    prefs.putString("IMAGE_ID", imageIdStr);
                    prefs.putString("IMAGE_PATH", imagePath);
                    prefs.putString("IMAGE_AUTHOR", author);
                    prefs.putString("IMAGE_AUTHOR_URL", authorUrl);
                    nextIntent =
                            new Intent(this, DetailQuoteImageActivity.class);
                    // Position 0 points at the single model just added to imageQuotes.
                    nextIntent.putExtra("STORY_POS", 0);
                    nextIntent.putExtra("IS_FROM_NOTIFICATION", true);
                    nextIntent.putExtra("SERVE_URL", serveUrl);
                    lastImageId = Integer.parseInt(imageIdStr);
                    contentType = "IMAGE";
                    navigationTarget = "IMAGE";
                    // A non-empty PENDING_INFO replaces "IMAGE" as the navigation target;
                    // contentType stays "IMAGE".
                    if (getIntent().hasExtra("PENDING_INFO")) {
                        String info = getIntent().getStringExtra("PENDING_INFO");
                        if (info != null && !info.isEmpty()) {
                            navigationTarget = info;
                        }
                    }
                } else if (!getIntent().hasExtra("STORY_DESCRIPTION")) {
                    // Reaching here means neither the picture nor the story extra is present, so
                    // ARTICLE_ID is the extra hasNotificationExtra found.
                    if (getIntent().hasExtra("ARTICLE_ID")) {
                        String articleIdStr =
                                getIntent().getStringExtra("ARTICLE_ID");
                        if (articleIdStr != null) {
                            navigationTarget = "ARTICLE";
                            contentType = "ARTICLE";
                            int articleId = Integer.parseInt(articleIdStr);
                            nextIntent = null;
                            // Looks up the article by its numeric id; ArticleFetchListener(1,
                            // this) receives the result. nextIntent is cleared because no detail
                            // intent is built at this point.
                            FirebaseFirestore.getInstance()
                                    .collection(AppConfig.articlesCollection)
                                    .whereEqualTo("id", articleId)
                                    .get()
                                    .addOnSuccessListener(new ArticleFetchListener(1, this));
                        } else {
                            // A null article id shows a short snackbar and allows navigation
                            // again; the delayed task is still posted afterwards.
                            AppUtils.showSnackbar(
                                    rootLayout,
                                    adContainer,
                                    getResources().getString(R.string.retrieving_data),
                                    Snackbar.LENGTH_SHORT);
                            readyForNavigation = true;
                        }
                    }
                } else {
                    // The story extras are copied as they are into the DetailActivity intent; only
                    // STORY_POS is read as an int.
                    int storyPos =
                            getIntent().getIntExtra("STORY_POS", 0);
                    String storyId =
                            getIntent().getStringExtra("STORY_ID");
                    description =
                            getIntent().getStringExtra("STORY_DESCRIPTION");
                    String readFlag =
                            getIntent().getStringExtra("STORY_READ");
                    String favourite =
                            getIntent().getStringExtra("STORY_FAVOURITE");
                    title =
                            getIntent().getStringExtra("STORY_TITLE");
                    String categoryId =
                            getIntent().getStringExtra("STORY_CATEGORY_ID");
                    nextIntent = new Intent(this, DetailActivity.class);
                    nextIntent.putExtra("STORY_POS", storyPos);
                    nextIntent.putExtra("STORY_DESCRIPTION", description);
                    nextIntent.putExtra("STORY_ID", storyId);
                    nextIntent.putExtra("STORY_READ", readFlag);
                    nextIntent.putExtra("STORY_FAVOURITE", favourite);
                    nextIntent.putExtra("STORY_TITLE", title);
                    nextIntent.putExtra("STORY_CATEGORY_ID", categoryId);
                    nextIntent.putExtra("FROM", screenTag);
                    navigationTarget = "TEXT";
                    contentType = "TEXT";
                    // As in the picture branch, a non-empty PENDING_INFO replaces "TEXT" as the
                    // navigation target.
                    if (getIntent().hasExtra("PENDING_INFO")) {
                        description =
                                getIntent().getStringExtra("PENDING_INFO");
                        if (description != null && !description.isEmpty()) {
                            navigationTarget = description;
                        }
                    }
                }
                (new Handler()).postDelayed(
                        new MainActivityDelayedTask(this, 3),
                        2500L);
            } else if (hasInternet) {
                (new Handler()).postDelayed(
                        new MainActivityDelayedTask(this, 6),
                        2000L);
            }
        } catch (Exception e) {
            // Restoring the flag lets a later tap be handled even after this one failed.
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
            readyForNavigation = true;
        }
    }

    /**
     * Start-up work that HomeDataCallback runs off the main thread once the dashboard is built.
     */
    public final void initInBackground() {
        scheduleNotifications();
    }

    /**
     * Asks the dispatcher for the value at AppUtils.getUpdatesPath() with DatabaseCallback(this,
     * 4). If the request fails, the error is logged and the loading dialog is closed.
     */
    public final void loadDatabaseUpdates() {
        try {
            String path = AppUtils.getUpdatesPath();
            DatabaseCallback listener =
                    new DatabaseCallback(this, 4);
            database.dispatchStringCallback(path, listener);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Requests one native ad, but only when both the global and the native ad switches are on.
     * AdsCallback receives the loaded ad and MultiModeCallback(1, this) is the ad listener. Video
     * ads start muted, with no custom controls and no click-to-expand.
     */
    public final void loadNativeAd() {
        if (!AppConfig.adsEnabled || !AppConfig.nativeAdsEnabled) {
            return;
        }
        try {
            AdLoader.Builder adLoaderBuilder =
                    new AdLoader.Builder(this, getString(R.string.native_id));
            AdsCallback nativeListener =
                    new AdsCallback(this);
            adLoaderBuilder.forNativeAd(nativeListener);
            VideoOptions.Builder options = new VideoOptions.Builder();
            options.startMuted = true;
            options.customControlsRequested = false;
            options.clickToExpandRequested = false;
            try {
                VideoOptions adOptions = new VideoOptions(options);
                F7 nativeOptions =
                        new F7(
                                4,
                                false,
                                -1,
                                false,
                                1,
                                adOptions,
                                false,
                                0,
                                0,
                                false);
                // If passing these options throws RemoteException, the catch below reports it and
                // the loader is still built and run.
                adLoaderBuilder.delegate.A2(nativeOptions);
            } catch (RemoteException e) {
                xd.h(
                        "Failed to specify native ad options",
                        e);
            }
            MultiModeCallback errorListener =
                    new MultiModeCallback(1, this);
            adLoaderBuilder.withAdListener(errorListener);
            AdLoader adLoader = adLoaderBuilder.build();
            AdRequest.Builder request = new AdRequest.Builder();
            // A plain request with no extra targeting is sent.
            adLoader.loadAd(
                    request.build());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Opens CategoryListActivity with a blank category name and type id 5, after click feedback.
     * Both the header's all-categories item and dashboardShowAllCategoryTap lead here.
     */
    public final void openAllCategories() {
        try {
            AppUtils.clickFeedback(this);
            Intent intent =
                    new Intent(this, CategoryListActivity.class);
            intent.putExtra("MAIN_CATEGORY_NAME", "");
            intent.putExtra("MAIN_TYPE_ID", 5);
            startActivity(intent);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Parses the more-apps JSON array into a shuffled moreApps list, then preloads each icon when
     * online. Every entry must have NAME, DESCRIPTION, PACKAGE_NAME, ICON_NAME, RATING and
     * CONTENT_RATING. A missing key stops the parse with a JSONException, and moreApps keeps only
     * the apps added before that entry.
     */
    public final void parseMoreApps(String response) {
        try {
            moreApps = new ArrayList();
            ArrayList iconUrls = new ArrayList();
            JSONArray appsArray = new JSONArray(response);
            int length = appsArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject appObj =
                        appsArray.getJSONObject(i);
                String name =
                        appObj.getString("NAME");
                String description =
                        appObj.getString("DESCRIPTION");
                String packageName =
                        appObj.getString("PACKAGE_NAME");
                String iconUrl =
                        appObj.getString("ICON_NAME");
                String rating =
                        appObj.getString("RATING");
                int contentRating =
                        appObj.getInt("CONTENT_RATING");
                MoreApp moreApp = new MoreApp();
                moreApp.setName(name);
                moreApp.setDescription(description);
                moreApp.setPackageName(packageName);
                moreApp.setIconUrl(iconUrl);
                moreApp.setRating(rating);
                // Leaves out this app's own package and any app rated above
                // AppConfig.maxContentRating. For example, with a maximum of 2, an entry rated 3
                // is skipped.
                if (!packageName.equals("com.galnonia.occasionenglishpoems")
                        && contentRating <= AppConfig.maxContentRating) {
                    moreApps.add(moreApp);
                }
                // Icons are collected from every entry, including the ones filtered out above, so
                // those icons are preloaded as well.
                if (!iconUrl.isEmpty()) {
                    iconUrls.add(iconUrl);
                }
            }
            if (moreApps != null && moreApps.size() > 0) {
                Collections.shuffle(moreApps);
            }
            // Offline, the list is kept but no icons are preloaded.
            if (!AppUtils.isNetworkAvailable(getApplication().getApplicationContext())) {
                return;
            }
            Iterator iterator = iconUrls.iterator();
            while (iterator.hasNext()) {
                String iconUrl = (String) iterator.next();
                try {
                    // Icon names are paths under the shared storage root; Glide loads the storage
                    // reference into its disk cache.
                    com.google.firebase.storage.StorageReference storageRef =
                            core.StorageHolder.storage.child(iconUrl);
                    RequestBuilder request =
                            (RequestBuilder) Glide.with(this).load(storageRef).diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.preload();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Starts a consent information update on the requester's executor, with no under-age flag, app
     * id or debug settings. If consent already lets ads be requested, it marks AppConfig,
     * initialises ads and runs setupAds again; onCreate has already called it once.
     */
    public final void requestConsent() {
        try {
            ConsentRequestParameters config = new ConsentRequestParameters();
            config.underAgeOfConsent = false;
            config.appId = null;
            config.debugSettings = null;
            ConsentInformation consentInfo =
                    ConsentRegistry.get(this).infoProvider.provide();
            consentForm = consentInfo;
            AdsCallback updateListener =
                    new AdsCallback(this);
            ErrorCallback errorListener =
                    new ErrorCallback(13);
            // The flag is written under the consent object's lock, because the update task runs on
            // another thread.
            synchronized (consentInfo.lock) {
                consentInfo.updateRequested = true;
            }
            ConsentRequester consentRequest = consentInfo.requester;
            ConsentUpdateTask request =
                    new ConsentUpdateTask(
                            consentRequest,
                            this,
                            config,
                            updateListener,
                            errorListener);
            consentRequest.executor.execute(request);
            // This check runs right after the task is handed to the executor, without waiting for
            // it, so it reflects the consent state known at that moment.
            if (!consentForm.canRequestAds()) {
                return;
            }
            AppConfig.canRequestAds = true;
            AppConfig.initAds(getApplicationContext());
            setupAds();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Finds the ad container once, then chooses between a new AdView and the shared banner. When
     * ads are on, it also loads a native ad and an interstitial. onCreate calls it, and
     * requestConsent calls it again when consent allows ads.
     */
    public final void setupAds() {
        try {
            if (adContainer == null) {
                adContainer =
                        (FrameLayout) findViewById(R.id.adContainer);
            }
            // With the ad view enabled, the ad step is posted to the container's queue. Otherwise
            // the shared banner is placed at once, while ads are on.
            if (AppConfig.adsEnabled && AppConfig.adViewEnabled) {
                adManager = new AdView(this);
                adContainer.post(
                        new MainActivityDelayedTask(this, 9));
            } else {
                loadBannerAd(adContainer);
            }
            // Native and interstitial loading depend only on the global switch, not on the ad view
            // choice above.
            if (AppConfig.adsEnabled) {
                loadNativeAd();
                AppConfig.loadInterstitial(this);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shuffles the shared articles list in place, then shows it in a vertical list with
     * ListItemClickHandler(3, this) for taps. Task 0 runs a second later. An empty or null list,
     * or any failure, hides the articles section instead.
     */
    public final void loadArticles() {
        try {
            if (articles != null && articles.size() > 0) {
                // The adapter receives this same list object, so the shuffled order is also the
                // order onItemSelected uses to look up positions.
                Collections.shuffle(articles);
                RecyclerView articlesRecyclerView =
                        (RecyclerView) findViewById(
                                R.id.recyclerViewArticles);
                articlesRecyclerView.setLayoutManager(
                        new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                articlesAdapterView =
                        new ArticlesAdapter(this, articles, false);
                articlesRecyclerView.setAdapter(articlesAdapterView);
                articlesAdapterView.clickHandler =
                        new ListItemClickHandler(3, this);
                (new Handler()).postDelayed(
                        new MainActivityDelayedTask(this, 0),
                        1000L);
            } else {
                articlesSection.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            articlesSection.setVisibility(View.GONE);
            AppUtils.logException(e);
        }
    }

    /**
     * Places the shared AppConfig.bannerView in the given container. It clears the container,
     * applies a copy of AppConfig.bannerLayoutParams pinned to the parent's top (0 is
     * ConstraintLayout's parent id), then calls AppConfig.showBanner. Nothing happens when the
     * container or the shared banner is null.
     */
    public final void loadBannerAd(FrameLayout container) {
        try {
            if (container != null && AppConfig.bannerView != null) {
                container.removeAllViews();
                ConstraintLayout.LayoutParams params =
                        new ConstraintLayout.LayoutParams(AppConfig.bannerLayoutParams);
                params.topToTop = 0;
                container.setLayoutParams(params);
                AppConfig.showBanner(
                        this,
                        container,
                        analytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Sets up the slide pager over the slides list, adds one indicator dot per slide and registers
     * PageChangeListener(this, 3). viewPager must already be found in onCreate. The adapter is set
     * before the dots are added, because their count comes from it.
     */
    public final void setupViewPager() {
        try {
            handler = new Handler();
            indicatorLayout = (LinearLayout) findViewById(R.id.layoutIndicators);
            // Turning off clipping lets the pages draw past the pager's padding and bounds.
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            slideAdapter =
                    new SliderAdapter(this, slides, viewPager, this);
            viewPager.setAdapter(slideAdapter);
            addPageIndicators();
            PageChangeListener pageChangeCallback =
                    new PageChangeListener(this, 3);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shows one random entry of AppConfig.moreAppsBanners in the more-apps section. It returns
     * early when banners are disabled, the list is missing or empty, the section is null, the
     * picked entry lacks "package" or "bannerUrl", or the device is offline. Image load failures
     * are logged separately from setup failures.
     */
    public final void loadMoreAppsBanner() {
        try {
            if (!bannerEnabled
                    || AppConfig.moreAppsBanners == null
                    || moreAppsSection == null
                    || AppConfig.moreAppsBanners.length() <= 0) {
                return;
            }
            Random random = new Random();
            // The length check above guarantees at least one entry, so the bound passed to nextInt
            // is positive.
            int index =
                    random.nextInt(AppConfig.moreAppsBanners.length());
            JSONObject appInfo =
                    AppConfig.moreAppsBanners.getJSONObject(index);
            if (appInfo == null
                    || !appInfo.has("package")
                    || !appInfo.has("bannerUrl")
                    || !AppUtils.isNetworkAvailable(this)) {
                return;
            }
            String bannerUrl =
                    appInfo.getString("bannerUrl");
            String pkg =
                    appInfo.getString("package");
            String imageUrl = AppUtils.getImageUrl(bannerUrl);
            // The last dotted segment of the package, for example "z" from "x.y.z", is passed to
            // both the click listener and the image target.
            String[] pkgParts = pkg.split("\\.");
            String pkgShort = pkgParts[pkgParts.length - 1];
            TextView titleView =
                    (TextView) findViewById(R.id.tvMoreAppsTitle);
            AppCompatImageView bannerImage =
                    (AppCompatImageView) findViewById(R.id.moreAppsBanner);
            titleView.setText(moreAppsTitle);
            bannerImage.setOnClickListener(
                    new BannerClickListener(this, this, pkg, pkgShort));
            try {
                RequestBuilder request =
                        ((RequestBuilder)
                                ((RequestManager)
                                        Glide.with(this))
                                        .asDrawable()
                                        .load(imageUrl));
                request.into(
                        new BannerImageTarget(
                                this,
                                bannerImage,
                                pkgShort,
                                1));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the notification permission card and wires its button to DashboardClickListener(this,
     * 7). A failure also closes the loading dialog.
     */
    public final void showPermissionCard() {
        try {
            permissionCard =
                    (CardView) findViewById(R.id.permissionCard);
            MaterialButton permissionButton =
                    (MaterialButton) findViewById(R.id.btnPermission);
            DashboardClickListener clickListener =
                    new DashboardClickListener(this, 7);
            permissionButton.setOnClickListener(clickListener);
            permissionCard.setVisibility(View.VISIBLE);
            AppUtils.logEvent(analytics, screenTag, "NOT_SQUARE_LAYOUT", "SHOW_LAYOUT");
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }

    /**
     * Updates the story card, the permission card and the notification icon from the current
     * permission state. Passing true treats the permission as granted without checking;
     * onRequestPermissionsResult does this after a grant.
     */
    public final void refreshNotificationIcon(boolean showDialog) {
        try {
            boolean permissionOk = false;
            // 0 is Android's PERMISSION_GRANTED value.
            if (showDialog || PermissionHelper.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                permissionOk = true;
            }
            // Granted and the database ready: build the story card and hide the permission card.
            // Granted but the database not ready: both cards stay as they are. Not granted: show
            // the permission card.
            if (permissionOk && dbReady) {
                setupStoryCard();
                if (permissionCard != null) {
                    permissionCard.setVisibility(View.GONE);
                }
            } else if (!permissionOk) {
                showPermissionCard();
            }
            if (notificationIcon != null) {
                int iconRes = R.drawable.ic_notifications_off;
                // The icon shows "on" only when the permission is granted and the notification
                // setting is on; either one off shows "off".
                if (permissionOk && notificationsAllowed) {
                    iconRes = R.drawable.ic_notifications_on;
                }
                notificationIcon.setImageResource(iconRes);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Picks a random entry from imageSetNames, sets the two set titles and "read more" links, then
     * fetches setInfo/<imageSetKey> once. SetInfoListener(this, 1, task) handles success and
     * FailureHandler(2, this) handles failure. An entry with fewer than three parts throws here,
     * and the catch hides both set sections.
     */
    public final void loadImageSets() {
        String screenName = screenTag;
        try {
            if (imageSetNames != null && imageSetNames.length > 0) {
                String[] parts =
                        AppUtils.splitRandomEntry("", imageSetNames);
                if (parts != null && parts.length > 0) {
                    imageSetTitle1 = parts[1].trim();
                    imageSetTitle2 = parts[2].trim();
                    // Only the text before "@" is shown; the full part is kept in the
                    // imageSetTitle fields.
                    String title1 = imageSetTitle1.split("@")[0].trim();
                    String title2 = imageSetTitle2.split("@")[0].trim();
                    // Example: "Love" becomes "Love Quotes", while "Best quotes" already contains
                    // the word and stays as it is.
                    if (title1.toLowerCase().indexOf("quotes") == -1) {
                        title1 = title1 + " Quotes";
                    }
                    if (title2.toLowerCase().indexOf("quotes") == -1) {
                        title2 = title2 + " Quotes";
                    }
                    TextView setTitle1 =
                            (TextView) findViewById(R.id.tvQuetesSet1Title);
                    TextView readMore1 =
                            (TextView) findViewById(R.id.tvReadMoreImage1);
                    setTitle1.setText(title1);
                    TextView setTitle2 =
                            (TextView) findViewById(R.id.tvQuetesSet2Title);
                    TextView readMore2 =
                            (TextView) findViewById(R.id.tvReadMoreImage2);
                    setTitle2.setText(title2);
                    MainActivityClickListener listener1 =
                            new MainActivityClickListener(this, 0);
                    // MainActivityClickListener(this, 0) and (this, 1) give the two "read more"
                    // links separate handlers.
                    readMore1.setOnClickListener(listener1);
                    MainActivityClickListener listener2 =
                            new MainActivityClickListener(this, 1);
                    readMore2.setOnClickListener(listener2);
                    // Sets the shared path here, before loadImageSetOne and loadImageSetTwo read
                    // it.
                    imageSetKey = prefs.getString("KEY_PICTURE_QUOTE_SET", "quotes");
                    DatabaseReference setInfoReference =
                            firebaseDatabase.getReference("setInfo");
                    activeQuery = setInfoReference;
                    Query setInfoQuery =
                            setInfoReference.child(imageSetKey);
                    Repository repository =
                            setInfoQuery.repo;
                    TaskCompletionSource taskSource =
                            new TaskCompletionSource();
                    // The one-time read runs on the repository's scheduler and completes
                    // taskSource, whose task the listeners below observe.
                    QueryTask runnable =
                            new QueryTask(
                                    repository,
                                    setInfoQuery,
                                    taskSource,
                                    repository,
                                    17);
                    repository.schedule(runnable);
                    Task task = taskSource.task;
                    task.addOnSuccessListener(
                            new SetInfoListener(this, 1, task));
                    task.addOnFailureListener(new FailureHandler(2, this));
                    // One event per visible set title is logged.
                    AppUtils.logEvent(analytics, screenName, "DASHBOARD", "IMAGE_SET_" + title1);
                    AppUtils.logEvent(analytics, screenName, "DASHBOARD", "IMAGE_SET_" + title2);
                }
            }
        } catch (Exception e) {
            imageSet1Section.setVisibility(View.GONE);
            imageSet2Section.setVisibility(View.GONE);
            AppUtils.logException(e);
        }
    }

    /**
     * Finds the story views before loadStoryFromPrefs runs, because showStoryPreview and
     * pickTodayQuoteBackground use them. Taps on the card go to DashboardClickListener(this, 0).
     */
    public final void setupStoryCard() {
        try {
            storyCard = (CardView) findViewById(R.id.storyCard);
            storyText = (MaterialTextView) findViewById(R.id.storyText);
            storyImage = (AppCompatImageView) findViewById(R.id.storyImage);
            loadStoryFromPrefs();
            DashboardClickListener cardClickListener =
                    new DashboardClickListener(this, 0);
            storyCard.setOnClickListener(cardClickListener);
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the title in capitals above the first 160 characters of the description, loads a
     * background image and makes the card visible. It does nothing when there is no description.
     */
    public final void showStoryPreview() {
        try {
            int limit = 160;
            if (currentStory != null
                    && currentStory.getDescription() != null
                    && !currentStory.getDescription().isEmpty()) {
                String desc =
                        currentStory.getDescription();
                String title =
                        currentStory.getTitle();
                // Example: a 200-character description becomes its first 160 characters followed
                // by "...".
                if (desc.length() > limit) {
                    desc = desc.substring(0, limit) + "...";
                }
                // The stored "\n" pairs become line breaks, as in the reader.
                desc = desc.replace("\\n", "<br>");
                // Concatenating with a String keeps only the text of the parsed HTML, so each <br>
                // becomes a line break and any other styling is dropped.
                String fullText =
                        title.toUpperCase()
                                + "\n\n"
                                + Html.fromHtml(desc);
                storyText.setText(fullText);
                String bgUrl = pickTodayQuoteBackground();
                // The same drawable is shown while the image loads and if it fails.
                RequestBuilder placeholder =
                        (RequestBuilder)
                                ((RequestBuilder)
                                        ((RequestBuilder)
                                                Glide
                                                        .with(this)
                                                        .load(bgUrl)
                                                        .placeholder(R.drawable.story_placeholder))
                                                .error(R.drawable.story_placeholder))
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                placeholder.into(storyImage);
                storyCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }

    /**
     * Appends the four fixed shortcut items to categoryList and shows them in a four-column grid.
     * This activity is the grid's listener, so taps arrive in onItemClick.
     */
    public final void setupHeaderIcons() {
        try {
            Resources res = getResources();
            String[] types =
                    new String[]{
                            "category",
                            "pictures",
                            "random",
                            "articles"
                    };
            String[] titles =
                    new String[]{
                            res.getString(R.string.all_category),
                            res.getString(R.string.top_category),
                            res.getString(R.string.random_category),
                            res.getString(R.string.famous_category)
                    };
            // These type ids are matched in onItemClick, so change both together. categoryList
            // is appended to, so a second call repeats the four icons.
            int[] typeIds = new int[]{1111, 2222, 3333, 4444};
            for (int i = 0; i < 4; i++) {
                CategoryItem item = new CategoryItem();
                item.setType(types[i]);
                item.setCategoryName(titles[i]);
                item.setTypeId(typeIds[i]);
                categoryList.add(item);
            }
            RecyclerView gridView =
                    (RecyclerView) findViewById(R.id.categoryGrid);
            // Four columns put all four items in one row.
            gridView.setLayoutManager(new GridLayoutManager(this, 4));
            CategoryAdapter categoryAdapter = new CategoryAdapter(this, categoryList, 0);
            categoryAdapter.listener = this;
            gridView.setAdapter(categoryAdapter);
            // With nested scrolling off, the grid scrolls with the surrounding page instead of on
            // its own.
            gridView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onItemClick(View view, int position, Object item) {
        String categoryName = "";
        try {
            AppUtils.clickFeedback(this);
            loadingDialog.show();
            AppConfig.countUserAction();
            CategoryItem category = (CategoryItem) item;
            if (category != null) {
                if (category.getTypeId() == 1111) {
                    openAllCategories();
                    categoryName = "ALL_CATEGORIES";
                } else if (category.getTypeId() == 2222) {
                    Intent intent = new Intent(this, TextQuotesListActivity.class);
                    // Top and Famous send fixed category ids; Random sends only a name.
                    intent.putExtra("MAIN_CATEGORY_NAME", "Top Poems");
                    intent.putExtra("MAIN_CATEGORY_ID", "708");
                    startActivity(intent);
                    categoryName = "TOP";
                } else if (category.getTypeId() == 3333) {
                    Intent intent = new Intent(this, TextQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", "Random Poems");
                    startActivity(intent);
                    categoryName = "RANDOM";
                } else if (category.getTypeId() == 4444) {
                    Intent intent = new Intent(this, TextQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", "Famous Poems");
                    intent.putExtra("MAIN_CATEGORY_ID", "731");
                    startActivity(intent);
                    categoryName = "Short";
                } else {
                    Intent intent = new Intent(this, TextQuotesListActivity.class);
                    String categoryNameValue = category.categoryName;
                    intent.putExtra("MAIN_CATEGORY_NAME", categoryNameValue);
                    String categoryId = String.valueOf(category.getTypeId());
                    intent.putExtra("MAIN_CATEGORY_ID", categoryId);
                    startActivity(intent);
                    categoryName = category.categoryName;
                }
            } else {
                String noDataMsg = getResources().getString(R.string.retrieving_data);
                AppUtils.showSnackbar(
                        rootLayout,
                        adContainer,
                        noDataMsg,
                        Snackbar.LENGTH_SHORT);
            }
            AppUtils.dismissDialog(loadingDialog);
            // Only handled taps log an event; the null case leaves categoryName empty.
            if (categoryName != null && !categoryName.isEmpty()) {
                AppUtils.logEvent(
                        analytics,
                        screenTag,
                        "HEADER_ICONS",
                        categoryName);
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.showSnackbar(
                    rootLayout,
                    adContainer,
                    getResources().getString(R.string.retrieving_data),
                    Snackbar.LENGTH_SHORT);
            AppUtils.logException(e);
        }
    }

    /**
     * Adds one dot image to indicatorLayout for each slide. The layout is not cleared first, so a
     * second call adds a second set of dots.
     */
    public final void addPageIndicators() {
        int count =
                slideAdapter.getItemCount();
        ImageView[] indicators = new ImageView[count];
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(-2, -2);
        // The margins are in pixels, so the gap between dots varies with screen density.
        layoutParams.setMargins(8, 0, 8, 0);
        // 17 is Gravity.CENTER, and -2 above is WRAP_CONTENT.
        layoutParams.gravity = 17;
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(getApplicationContext());
            Context appContext = getApplicationContext();
            indicators[i].setImageDrawable(
                    ContextCompat.getDrawable(
                            appContext,
                            R.drawable.dot_indicator));
            indicators[i].setLayoutParams(layoutParams);
            indicatorLayout.addView(indicators[i]);
        }
    }

    /**
     * Shows the update dialog, which cannot be dismissed with back or outside taps. Its update,
     * later and close controls use DashboardClickListener with 15, 16 and 17, and the update
     * button pulses to draw attention.
     */
    public final void showUpdateDialog() {
        View updateButton = null;
        View closeButton = null;
        try {
            progressDialog =
                    new Dialog(this, R.style.ImageDialog);
            // 1 is Window.FEATURE_NO_TITLE; Android requires it to be requested before
            // setContentView.
            progressDialog.requestWindowFeature(1);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.dialog_update_app);
            progressDialog
                    .getWindow()
                    .getAttributes()
                    .windowAnimations = R.style.DialogAnimation;
            progressDialog
                    .getWindow()
                    .setBackgroundDrawableResource(R.color.transparent);
            AppCompatImageView closeIcon =
                    (AppCompatImageView) progressDialog.findViewById(R.id.ivExitAppClose);
            updateButton =
                    (MaterialButton) progressDialog.findViewById(R.id.btnExitAppUpdate);
            closeButton =
                    (MaterialButton) progressDialog.findViewById(R.id.btnExitAppLater);
            updateButton.setOnClickListener(
                    new DashboardClickListener(this, 15));
            closeButton.setOnClickListener(
                    new DashboardClickListener(this, 16));
            closeIcon.setOnClickListener(
                    new DashboardClickListener(this, 17));
            progressDialog.show();
            // The pulse lasts 2 seconds per run and repeats five times after the first.
            YoYo.with(Techniques.Pulse)
                    .duration(2000L)
                    .repeat(5)
                    .playOn(updateButton);
            AppUtils.logEvent(analytics, screenTag, "UPDATE_APP", "SHOW_DIALOG");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the exit dialog with an optional app banner from AppConfig.exitBannerJson and
     * exit/stay buttons (DialogButtonClickListener 4 and 5; the banner uses 3). Any failure,
     * including bad JSON, is logged and the activity finishes, so the exit still happens.
     */
    public final void showExitBanner() {
        String imagePath = "";
        try {
            if (!AppConfig.exitBannerJson.isEmpty()) {
                JSONObject json = new JSONObject(AppConfig.exitBannerJson);
                imagePath = json.getString("bannerUrl");
                bannerPackage = json.getString("package");
                String[] pkgParts = bannerPackage.split("\\.");
                // Example: package "x.y.z" gives the suffix "z", which also names the analytics
                // event below.
                bannerAppSuffix = pkgParts[pkgParts.length - 1];
            }
            Dialog dialog = new Dialog(this, R.style.ImageDialog);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_banner_more_apps);
            dialog
                    .getWindow()
                    .getAttributes()
                    .windowAnimations = R.style.DialogAnimation;
            dialog
                    .getWindow()
                    .setBackgroundDrawableResource(R.color.transparent);
            dialog
                    .getWindow()
                    .getAttributes()
                    .windowAnimations = R.style.DialogAnimation;
            dialog
                    .getWindow()
                    .setBackgroundDrawableResource(R.color.transparent);
            AppCompatImageView bannerImage =
                    (AppCompatImageView) dialog.findViewById(R.id.moreApps_img);
            // Without a banner path the image and title stay hidden and only the buttons are
            // shown.
            if (imagePath != null && !imagePath.isEmpty()) {
                imagePath = AppUtils.getImageUrl(imagePath);
                ((RequestBuilder)
                        Glide
                                .with(this)
                                .load(imagePath)
                                .placeholder(R.drawable.exit_banner_placeholder))
                        .into(bannerImage);
                bannerImage.setVisibility(View.VISIBLE);
                bannerImage.setOnClickListener(
                        new DialogButtonClickListener(
                                this,
                                dialog,
                                3));
                // The title is shown only together with a banner image, and only when
                // exitBannerTitle is non-empty.
                if (!exitBannerTitle.isEmpty()) {
                    TextView bannerTitle = (TextView) dialog.findViewById(R.id.moreAppsTV);
                    bannerTitle.setText(exitBannerTitle);
                    bannerTitle.setVisibility(View.VISIBLE);
                }
            }
            MaterialButton exitButton = (MaterialButton) dialog.findViewById(R.id.btnExit);
            MaterialButton stayButton = (MaterialButton) dialog.findViewById(R.id.btnStay);
            exitButton.setOnClickListener(
                    new DialogButtonClickListener(
                            this,
                            dialog,
                            4));
            stayButton.setOnClickListener(
                    new DialogButtonClickListener(
                            this,
                            dialog,
                            5));
            dialog.show();
            AppUtils.logEvent(
                    analytics,
                    screenTag,
                    "EXIT_BANNER_APP",
                    "SHOW_" + bannerAppSuffix);
        } catch (Exception e) {
            AppUtils.logException(e);
            finish();
        }
    }

    /**
     * Builds and shows the permission-denied dialog, offering app settings
     * (SettingsDialogClickListener 0) or cancel (1). The dialog is kept in settingsDialog, which
     * retryConnection dismisses and onDestroy cancels.
     */
    public final void showSettingsDialog() {
        try {
            AlertDialog.Builder dialogBuilder =
                    new AlertDialog.Builder(this);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setTitle(
                    getString(
                            R.string.alert_notification_permission,
                            getResources().getString(R.string.app_name)));
            dialogBuilder.setMessage(getString(R.string.permission_denied_notification));
            SettingsDialogClickListener settingsClick =
                    new SettingsDialogClickListener(this, 0);
            dialogBuilder.setPositiveButton("APP SETTINGS", settingsClick);
            SettingsDialogClickListener cancelClick =
                    new SettingsDialogClickListener(this, 1);
            dialogBuilder.setNegativeButton(getString(R.string.cancel), cancelClick);
            settingsDialog = dialogBuilder.create();
            settingsDialog.show();
            AppUtils.logEvent(
                    analytics,
                    screenTag,
                    "NOT_OPEN_SETTINGS_DIALOG",
                    "SHOW_DIALOG");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shows moreApps in a full-width dialog, with TrendingAppClickListener for app taps and
     * DialogButtonClickListener 0 and 1 for the exit and stay buttons. moreApps must already be
     * filled by parseMoreApps.
     */
    public final void showTrendingApps() {
        try {
            Dialog dialog = new Dialog(this, R.style.ImageDialog);
            View dialogView =
                    (View) getLayoutInflater().inflate(R.layout.dialog_trending_apps, null);
            MaterialButton exitButton =
                    (MaterialButton) dialogView.findViewById(R.id.btnTrendingExit);
            MaterialButton stayButton =
                    (MaterialButton) dialogView.findViewById(R.id.btnTrendingStay);
            RecyclerView recycler =
                    (RecyclerView) dialogView.findViewById(R.id.trendingAppsRecycler);
            recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            MoreAppsAdapter adapter = new MoreAppsAdapter(this, moreApps, 1);
            recycler.setAdapter(adapter);
            TrendingAppClickListener clickHandler =
                    new TrendingAppClickListener(this, dialog);
            adapter.clickListener = clickHandler;
            dialog.setContentView(dialogView);
            WindowManager.LayoutParams layoutParams =
                    new WindowManager.LayoutParams();
            // The window's current attributes are copied first, so only the width (-1,
            // MATCH_PARENT) and the height (-2, WRAP_CONTENT) change.
            layoutParams.copyFrom(
                    dialog.getWindow().getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -2;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
            // Attaching listeners after show still works, because taps are handled on the main
            // thread only after this method returns.
            exitButton.setOnClickListener(
                    new DialogButtonClickListener(
                            this,
                            dialog,
                            0));
            stayButton.setOnClickListener(
                    new DialogButtonClickListener(
                            this,
                            dialog,
                            1));
            AppUtils.logEvent(analytics, screenTag, "TRENDING_APP", "VISIBLE");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Works like pickTodayQuoteBackground, but reads KEY_TODAY_IMAGE_QUOTE_BG_ID and uses the
     * "todayimagequotebg/" folder. Nothing is loaded when the list is empty, the drawn entry is
     * blank, or quoteImage is not set yet.
     */
    public final void loadTodayImageQuote() {
        String imageUrl = "";
        try {
            String bgIds = prefs.getString("KEY_TODAY_IMAGE_QUOTE_BG_ID", "");
            if (bgIds == null || bgIds.isEmpty()) {
                return;
            }
            List bgList =
                    Arrays.asList(bgIds.split(",", -1));
            Collections.shuffle(bgList);
            if (bgList.size() > 0) {
                // Trimming makes " 4" select the same file as "4".
                imageUrl = ((String) bgList.get(0)).trim();
            }
            if (imageUrl == null
                    || imageUrl.isEmpty()
                    || quoteImage == null) {
                return;
            }
            imageUrl =
                    AppUtils.getImageUrl("todayimagequotebg/" + imageUrl + ".jpg");
            RequestBuilder request =
                    (RequestBuilder)
                            ((RequestBuilder)
                                    ((RequestBuilder)
                                            Glide
                                                    .with(this)
                                                    .load(imageUrl)
                                                    .placeholder(R.drawable.image_quote_placeholder))
                                            .error(R.drawable.image_quote_placeholder))
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            request.into(quoteImage);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onItemSelected(View view, int position, String mode) {
        String imageSetTitle = "";
        try {
            AppUtils.clickFeedback(
                    this);
            AppConfig.countUserAction();
            ArrayList list;
            if (mode.equals("ARTICLE")) {
                // The assignment inside the condition sets selectedArticle only after the list and
                // entry checks pass.
                if (articles != null
                        && articles.size() > 0
                        && articles.get(position) != null
                        && (selectedArticle = (ArticleModel) articles.get(position)) != null) {
                    AppUtils.clickFeedback(
                            this);
                    Intent intent =
                            new Intent(this, DetailArticleActivity.class);
                    startActivity(intent);
                    if (articles.get(position) != null) {
                        AppUtils.logEvent(
                                analytics,
                                screenTag,
                                "DASHBOARD",
                                "Article ID: "
                                        + ((ArticleModel) articles.get(position)).id);
                        return;
                    }
                }
                // A missing article returns without an event; the event above also returns early,
                // so the shared log at the end is only used for picture taps.
                return;
            } else if (mode.equals("IMAGE_SET1")) {
                // Favourite flags are refreshed before opening, so the detail screen starts with
                // the current state.
                list =
                        markFavourites(imageSetOne);
                imageQuotes = new ArrayList();
                imageQuotes.addAll(list);
                Intent intent =
                        new Intent(
                                this,
                                DetailQuoteImageActivity.class);
                intent.putExtra("STORY_POS", position);
                startActivity(intent);
                imageSetTitle = "ITEM_PIC1_TAP";
            } else if (mode.equals("IMAGE_SET2")) {
                list =
                        markFavourites(imageSetTwo);
                imageQuotes = new ArrayList();
                imageQuotes.addAll(list);
                Intent intent =
                        new Intent(
                                this,
                                DetailQuoteImageActivity.class);
                intent.putExtra("STORY_POS", position);
                startActivity(intent);
                imageSetTitle = "ITEM_PIC2_TAP";
            } else {
                return;
            }
            AppUtils.logEvent(
                    analytics,
                    screenTag,
                    "DASHBOARD",
                    imageSetTitle);
        } catch (Exception e) {
            AppUtils.showSnackbar(
                    rootLayout,
                    adContainer,
                    getResources().getString(R.string.retrieving_data),
                    Snackbar.LENGTH_SHORT);
            AppUtils.dismissDialog(
                    loadingDialog);
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        try {
            loadingDialog =
                    AppUtils.createLoadingDialog(this);
            rootLayout =
                    (ConstraintLayout) findViewById(R.id.rootLayout);
            // Tells a launch that came through the splash screen apart from any other launch; it
            // also picks the APP_LAUNCH label below.
            boolean isFromSplash =
                    getIntent().getBooleanExtra("KEY_SPLASH_SCREEN_LOADED", false);
            // Only a launch that skipped the splash screen runs ContextTask(appContext, 4) here,
            // on a one-off background thread.
            if (!isFromSplash) {
                Context appContext = getApplicationContext();
                try {
                    ExecutorService executor =
                            Executors.newSingleThreadExecutor();
                    executor.execute(new ContextTask(appContext, 4));
                    executor.shutdown();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
            hasInternet =
                    AppUtils.isNetworkAvailable(this);
            prefs =
                    FavouritesRepository.getInstance(this.getApplicationContext());
            adEnabled =
                    prefs.getBoolean(
                            "KEY_AD_ENABLED");
            // Restores the stored consent result so that the ad setup below can use it.
            AppConfig.canRequestAds =
                    prefs.getBoolean(
                            "KEY_CAN_REQUEST_ADS");
            analytics =
                    FirebaseAnalytics.getInstance(this);
            firebaseDatabase = FirebaseDatabase.getInstance();
            appLaunchCount =
                    prefs.getInt("KEY_APP_LAUNCH_COUNT", 0);
            ratingEnabled =
                    prefs.getBoolean(
                            "KEY_APP_RATING");
            shareWithFriends =
                    prefs.getBoolean(
                            "KEY_SHARE_APP_WITH_FRIENDS");
            SharedPreferences defaultPrefs =
                    PrefsProvider.getDefault(this.getApplicationContext());
            notificationsAllowed =
                    defaultPrefs.getBoolean(
                            this.getResources()
                                    .getString(R.string.notification),
                            true);
            // Example: counts 3 and 6 prompt if the app is unrated, while 1 and 4 do not.
            showRatingPrompt =
                    appLaunchCount > 1
                            && appLaunchCount % 3 == 0
                            && !ratingEnabled;
            // Sharing is offered only after the app has been rated and before it has been shared.
            canShareApp =
                    ratingEnabled && !shareWithFriends;
            notificationInfoAllowTap =
                    prefs
                            .getBoolean(
                                    "KEY_NOTIFICATION_INFO_DIALOG_ALLOW_TAP");
            AppConfig.downloadCount = prefs
                    .getInt("KEY_DOWNLOAD_COUNT", 0);
            FavouritesRepository repo =
                    this.prefs;
            Context ctx = getApplicationContext();
            // getClass() throws NullPointerException on a null repository, which sends the failure
            // to the catch before refresh runs.
            repo.getClass();
            FavouritesRepository.refresh();
            // The shared default delay is raised to 3000 only when online.
            if (hasInternet) {
                AppUtils.defaultDelay =
                        3000;
            }
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Startup task 0 runs off the main thread while the rest of onCreate continues.
            executor.execute(new MainActivityStartupTask(this, 0));
            executor.shutdown();
            // Ads are initialised here only for launches that skipped the splash screen, and only
            // when consent was already stored.
            if (!isFromSplash && AppConfig.canRequestAds) {
                AppConfig.initAds(
                        getApplicationContext());
            }
            setupAds();
            boolean adsAllowed =
                    prefs.getBoolean(
                            "KEY_CAN_REQUEST_ADS");
            // Without stored consent, a consent update is requested; requestConsent runs setupAds
            // again if ads become allowed.
            if (!adsAllowed) {
                requestConsent();
            }
            storyItems = new ArrayList();
            quoteSlides = new ArrayList();
            articlesAdapter = new ArrayList();
            quoteList = new ArrayList();
            categoryList = new ArrayList();
            cachedItems = new ArrayList();
            headerSection =
                    (LinearLayout) findViewById(R.id.headerSection);
            shortcutsSection =
                    (LinearLayout) findViewById(R.id.shortcutsSection);
            categoriesSection =
                    (LinearLayout) findViewById(R.id.categoriesSection);
            articlesSection =
                    (LinearLayout) findViewById(R.id.articlesSection);
            moreAppsSection =
                    (LinearLayout) findViewById(R.id.moreAppsSection);
            imageSet1Section =
                    (LinearLayout) findViewById(R.id.imageSet1Section);
            imageSet2Section =
                    (LinearLayout) findViewById(R.id.imageSet2Section);
            notificationIcon = (AppCompatImageView) findViewById(R.id.notificationIcon);
            viewPager = (ViewPager2) findViewById(R.id.viewPager);
            slides = new ArrayList<>();
            dbReady = this.prefs.getBoolean("KEY_IS_DB_READY");
            // The dispatcher runs local database work; its target runs the random-poems query with
            // DatabaseCallback(this, 0) as the result handler.
            database = new DispatchHandler(getApplicationContext());
            int limit = dailyQuoteLimit;
            DatabaseCallback databaseQuery =
                    new DatabaseCallback(this, 0);
            RandomPoemsQuery query =
                    new RandomPoemsQuery(limit, databaseQuery, 0);
            ((DatabaseTaskHolder) this.database.target).execute(query);
            OnBackPressedDispatcher launcher = this.activityLauncher;
            // The callback starts enabled, so this callback receives back presses from the first
            // one.
            BackPressCallback resultCallback =
                    new BackPressCallback(this, true);
            launcher.addCallback(resultCallback);
            String launchMessage =
                    isFromSplash
                            ? "NORMAL_LAUNCH"
                            : "NOTIFICATION_LAUNCH";
            AppUtils.logEvent(
                    analytics,
                    screenTag,
                    "APP_LAUNCH",
                    launchMessage);
        } catch (Exception e) {
            AppUtils.showSnackbar(
                    rootLayout,
                    adContainer,
                    getResources().getString(R.string.retrieving_data),
                    Snackbar.LENGTH_SHORT);
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    @Override
    public final void onDestroy() {
        boolean shouldCancel = false;
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
        if (adTask != null) {
            adTask.destroy();
        }
        if (database != null) {
            // Pending work is flushed before the reference is dropped, and later callers find
            // database null.
            database.flushPending();
            database = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.cancel();
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.cancel();
        }
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.cancel();
        }
        if (articlesAdapterView != null) {
            articlesAdapterView.release();
        }
        try {
            Glide glide =
                    Glide.get(this);
            // Glide's memory clearing must run on the main thread; this assertion throws
            // otherwise, and the catch logs it.
            Util.assertMainThread();
            glide.clearMemory();
            glide.getBitmapPool().clearMemory();
            glide.getArrayPool().clearMemory();
            DiskCacheClearer memoryTrimmer =
                    new DiskCacheClearer(
                            Glide.get(this));
            // Clearing the disk cache is handed to DiskCacheClearer, which is started here and not
            // awaited.
            memoryTrimmer.start();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            if (AppConfig.interstitialAd != null) {
                AppConfig.interstitialAd = null;
            }
            if (AppConfig.cachedAdView != null) {
                shouldCancel = true;
            }
            if (shouldCancel) {
                AppConfig.cachedAdView.destroy();
                AppConfig.cachedAdView = null;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        FavouritesRepository repo = prefs;
        repo.getClass();
        String[] notificationIdsKeys =
                new String[]{
                        "KEY_TEXT_NOTIFICATION_RECEIVED_IDS",
                        "KEY_PICTURE_NOTIFICATION_RECEIVED_IDS",
                        "KEY_ARTICLE_NOTIFICATION_RECEIVED_IDS"
                };
        // Each received-id list is cleared when it holds more than 100 entries. For example, 101
        // ids joined with "@" become "", while 100 ids are kept.
        for (int i = 0; i < 3; i++) {
            String key = notificationIdsKeys[i];
            String receivedIds =
                    repo.getString(key, "");
            List idList = Arrays.asList(receivedIds.split("@"));
            if (idList.size() > 100) {
                repo.putString(key, "");
            }
        }
        // These statics outlive the instance. Setting them to null here makes the next instance
        // fetch its articles again.
        cachedDescription = null;
        cachedTitle = null;
        cachedQuotes = null;
        articles = null;
        imageQuotes = null;
        cachedBitmap = null;
    }

    @Override
    public final void onResume() {
        boolean notificationResults = false;
        super.onResume();
        AppConfig.useDecryption =
                prefs.getBoolean(
                        "USE_DECRYPTION");
        AppConfig.vibrationEnabled =
                PrefsProvider.getDefault(getApplicationContext())
                        .getBoolean(
                                getResources().getString(R.string.vibration),
                                true);
        // Arrays.asList writes through to its array, so each shuffle reorders the shared array in
        // place. Labels and names are also copied into new arrays, and the four arrays are
        // shuffled independently.
        List labelList =
                Arrays.asList(AppConfig.shuffledLabels);
        Collections.shuffle(labelList);
        AppConfig.shuffledLabels =
                (String[])
                        labelList.toArray(
                                new String[labelList.size()]);
        List nameList =
                Arrays.asList(AppConfig.shuffledNames);
        Collections.shuffle(nameList);
        AppConfig.shuffledNames =
                (String[]) nameList.toArray(new String[nameList.size()]);
        // Values and entries are not reassigned; their arrays were already reordered by the
        // shuffles on these list views.
        List valueList =
                Arrays.asList(AppConfig.shuffledValues);
        Collections.shuffle(valueList);
        List entryList =
                Arrays.asList(AppConfig.shuffledEntries);
        Collections.shuffle(entryList);
        if (adManager != null) {
            adManager.resume();
        }
        if (exitBannerRunnable != null) {
            // The runnable is posted again on each resume and removed in onPause, so at most one
            // is waiting after a normal pause/resume cycle.
            handler.postDelayed(exitBannerRunnable, exitBannerDelay);
        }
        SharedPreferences defaultPrefs =
                PrefsProvider.getDefault(getApplicationContext());
        boolean notificationEnabledValue =
                defaultPrefs.getBoolean(
                        getResources().getString(R.string.notification),
                        true);
        // Example: notifications allowed when paused and switched off in settings before returning
        // makes the stored and current values differ, so the icon is refreshed. needsRefresh
        // forces a refresh even without a change.
        if (needsRefresh
                || (notificationEnabledValue && !notificationsAllowed)
                || (!notificationEnabledValue && notificationsAllowed)) {
            notificationResults = true;
        }
        if (notificationResults) {
            notificationsAllowed = notificationEnabledValue;
            refreshNotificationIcon(
                    false);
        }
        boolean resumedBefore = this.wasResumed;
        // The first resume after creation skips this post; it also needs the hasInternet value
        // captured in onCreate.
        if (hasInternet && resumedBefore) {
            (new Handler()).postDelayed(
                    new MainActivityDelayedTask(this, 6),
                    2000L);
        }
        this.wasResumed = true;
    }

    /**
     * Takes a View, the form Android's android:onClick attribute expects. It animates the tapped
     * view when one is given, then opens the full articles list and counts the action.
     */
    public void dashboardShowAllArticlesTap(View view) {
        if (view != null) {
            AppUtils.animateView(
                    this,
                    view);
        }
        AppUtils.clickFeedback(this);
        Intent intent =
                new Intent(this, ArticlesListActivity.class);
        startActivity(intent);
        AppUtils.logEvent(
                analytics,
                screenTag,
                "DASHBOARD",
                "VIEW_ALL_ARTICLES");
        AppConfig.countUserAction();
    }

    /**
     * Like dashboardShowAllArticlesTap, but opens all categories through openAllCategories and
     * logs VIEW_ALL_QUOTE_TYPES.
     */
    public void dashboardShowAllCategoryTap(View view) {
        if (view != null) {
            AppUtils.animateView(
                    this,
                    view);
        }
        openAllCategories();
        AppUtils.logEvent(
                analytics,
                screenTag,
                "CATEGORY_NAME",
                "VIEW_ALL_QUOTE_TYPES");
        AppConfig.countUserAction();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_dash, menu);
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchIntent();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        String screenLabel = "";
        try {
            AppConfig.countUserAction();
            int id = item.getItemId();
            AppUtils.clickFeedback(this);
            if (id == R.id.favourite) {
                Intent intent = new Intent(this, TextQuotesListActivity.class);
                intent.putExtra("MAIN_CATEGORY_NAME", "Favourites");
                intent.putExtra("MAIN_CATEGORY_ID", "");
                startActivity(intent);
                screenLabel = "Favourites";
            } else if (id == R.id.settings) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                screenLabel = "SETTINGS";
            }
            if (!screenLabel.isEmpty()) {
                AppUtils.logEvent(analytics, screenTag, "NAVIGATION_DRAWER", screenLabel);
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.pause();
        }
        if (exitBannerRunnable != null) {
            handler.removeCallbacks(exitBannerRunnable);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String screenName = screenTag;
        if (requestCode == 111) {
            boolean granted = grantResults.length > 0 && grantResults[0] == 0;
            if (granted) {
                permissionGranted = true;
                refreshNotificationIcon(true);
                AppUtils.logEvent(
                        analytics,
                        screenName,
                        "NOT_SQUARE_LAYOUT",
                        "PERM_GRANTED");
            } else {
                showSettingsDialog();
            }
            String layoutName = "NOT_SQUARE_LAYOUT";
            String screenName2 = screenName;
            AppUtils.logEvent(analytics, screenName2, layoutName, "SHOW_LAYOUT");
        } else if (requestCode == 222) {
            boolean granted = grantResults.length > 0 && grantResults[0] == 0;
            if (granted) {
                permissionGranted = true;
                refreshNotificationIcon(true);
                AppUtils.logEvent(analytics, screenName, "DASHBOARD", "PERM_GRANTED");
            }
        }
    }
}
