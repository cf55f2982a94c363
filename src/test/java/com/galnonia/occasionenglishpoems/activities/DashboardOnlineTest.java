/*
 * Drives MainActivity under Robolectric against JSON loaded into the Remote Config, Realtime
 * Database and Firestore classes, and checks what the online sections of the dashboard show and
 * which screens their taps start. Before each test, resetData loads the shared stub files and
 * clears the MainActivity statics that carry results between the activity and the test. Each test
 * then starts the activity through launch or launchAndSettle. It waits with a loop that sleeps and
 * drains the main looper, so that work posted back from other threads reaches the views before the
 * asserts run. Results are read back from MainActivity statics, AppConfig fields,
 * FavouritesRepository and the intents the activity started.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fuzzproductions.ratingbar.RatingBar;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.galnonia.occasionenglishpoems.models.MoreApp;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.callbacks.MainActivityDelayedTask;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import com.google.firebase.database.FirebaseDatabase;
import stubdata.StubData;
import utils.AppConfig;
import utils.FavouritesRepository;

/** The dashboard's online sections over the Firebase replacements' data and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DashboardOnlineTest {
    /**
     * The Robolectric application: intents, preference reads and permission grants in these tests
     * all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetData() {
        // Runs before every test, so each one starts from the same stub files; tests that need
        // other data call load again after this.
        FirebaseRemoteConfig.load(StubData.json("firebase/remote_config.json"));
        FirebaseDatabase.load(StubData.json("firebase/database.json"));
        FirebaseFirestore.load(StubData.json("firebase/firestore.json"));
        // These lists live in static fields that outlive an activity, so values from an earlier
        // test would otherwise satisfy the waits at once. imageSetNames goes back to null because
        // the waits treat null as "Remote Config not applied yet", while articles starts as an
        // empty list so the article wait needs a size above zero.
        MainActivity.imageSetNames = null;
        MainActivity.articles = new ArrayList();
        MainActivity.moreApps = null;
    }

    private MainActivity launch() {
        // Every launch in these tests sets KEY_SPLASH_SCREEN_LOADED to true; setup() takes the
        // activity through create, start and resume before get() returns it.
        Intent intent = new Intent(app, MainActivity.class).putExtra("KEY_SPLASH_SCREEN_LOADED", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds in all, idling the main
        // looper each round so that callbacks posted from other threads run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so the test fails here if the condition never held, for
        // example when the data never arrives.
        assertTrue(done.getAsBoolean());
    }

    /** Launches the dashboard and lets its database lists and Remote Config values arrive. */
    private MainActivity launchAndSettle(Intent intent) throws InterruptedException {
        // Cleared here as well because a test may launch twice, and the second launch must wait
        // for its own Remote Config values rather than those of the first.
        MainActivity.imageSetNames = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                intent.setClass(app, MainActivity.class).putExtra("KEY_SPLASH_SCREEN_LOADED", true)).setup().get();
        // Same budget as waitUntil, but it stops without failing: the loop ends once both the
        // image set names and the category quote list are filled, or after about five seconds, and
        // callers make their own asserts.
        for (int i = 0; i < 250 && (MainActivity.imageSetNames == null || activity.quoteList.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static Intent nextStarted(MainActivity activity) {
        // Pops the earliest started activity intent not yet taken, so calls in a row walk through
        // the starts in order and give null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void remoteConfigFillsTheSettings() throws Exception {
        MainActivity activity = launch();
        waitUntil(() -> MainActivity.imageSetNames != null);
        // The expected values are those in firebase/remote_config.json: two image set names, the
        // article id range "1@7", a fetch limit of 3 and a random offset of 5.
        assertEquals(2, MainActivity.imageSetNames.length);
        assertEquals("1@7", AppConfig.articleIdRange);
        assertEquals(3, AppConfig.articleFetchLimit);
        assertEquals(5L, activity.randomOffset);
        assertTrue(MainActivity.bannerEnabled);

        // A second launch with empty arrays for the set names and the more-apps banners: the names
        // become an empty array rather than staying null, and the banner flag ends false.
        FirebaseRemoteConfig.load(new JSONObject("{\"image_set_names\": \"[]\", \"more_apps_banners\": \"[]\"}"));
        // Reset so that the wait below sees the second launch's values and not the first launch's.
        MainActivity.imageSetNames = null;
        launch();
        waitUntil(() -> MainActivity.imageSetNames != null);
        assertEquals(0, MainActivity.imageSetNames.length);
        assertFalse(MainActivity.bannerEnabled);
    }

    @Test
    public void theNewAppSuggestionShowsOnceOverTwoLaunches() throws Exception {
        MainActivity first = launchAndSettle(new Intent());
        // Runs the delayed task with the argument 6 directly on the settled activity; the latest
        // dialog then names the suggested app from the stub data.
        new MainActivityDelayedTask(first, 6).run();
        assertEquals("Poem Journal", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_name)).getText().toString());
        launchAndSettle(new Intent());
        // After the second launch the NEW_APP preference is empty, so the suggestion is not
        // offered again.
        assertEquals("", FavouritesRepository.getInstance(app).getString("NEW_APP", ""));
    }

    @Test
    public void thePictureOfTheLastNotificationIsTodaysImageQuote() throws Exception {
        MockWebServer server = new MockWebServer();
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        server.start();
        // Image addresses are built on this property, which is how the requests checked below
        // reach the local server.
        System.setProperty("app.imageBaseUrl", server.url("/").toString());
        try {
            // The first launch carries a picture notification (path quotes/3.jpg, id 3,
            // notification id 8); the second launch has no extras, yet must still show that
            // picture as today's image quote.
            launchAndSettle(new Intent().putExtra("IMAGE_PATH", "quotes/3.jpg").putExtra("IMAGE_ID", "3").putExtra("NOT_ID", 8));
            MainActivity activity = launchAndSettle(new Intent());
            // Three seconds of looper time lets delayed main-thread work run before the card's
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(View.VISIBLE, activity.quoteImage.getVisibility());
            // Its background is one of the Remote Config ids, under the image address.
            String path = "";
            while (!path.startsWith("/todayimagequotebg/")) {
                // Each takeRequest waits up to five seconds; on a timeout it returns null, and
                // getPath then throws, which ends the test.
                path = server.takeRequest(5, TimeUnit.SECONDS).getPath();
            }
            // Drops the activities started during the two launches, so that nextStarted returns
            // the one started by the tap.
            shadowOf(activity).clearNextStartedActivities();
            activity.quoteImage.performClick();
            assertEquals(DetailQuoteImageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
            // The first entry of the static imageQuotes list is the notification's picture, not
            // one drawn from the sets.
            assertEquals("quotes/3.jpg", ((PictureQuoteModel) MainActivity.imageQuotes.get(0)).getP());
        } finally {
            System.clearProperty("app.imageBaseUrl");
            server.shutdown();
        }
    }

    @Test
    public void pictureRowsShowARunOfTheSetAndOpenTheTappedPicture() throws Exception {
        MainActivity activity = launch();
        // The test waits for both sections to become visible, since each one is shown only after
        // its set's data has been filled in.
        waitUntil(() -> activity.imageSet1Section.getVisibility() == View.VISIBLE
                && activity.imageSet2Section.getVisibility() == View.VISIBLE);
        // setInfo/quotes holds ids 1 to 12: five pictures in id order from a random start.
        assertEquals(5, activity.imageSetOne.size());
        int first = ((PictureQuoteModel) activity.imageSetOne.get(0)).getId();
        // With ids 1 to 12 and a run of five, any start above 8 would pass 12, so 8 is the highest
        // start; for example, start 6 gives 6, 7, 8, 9, 10.
        assertTrue(first >= 1 && first <= 8);
        for (int i = 0; i < 5; i++) {
            assertEquals(first + i, ((PictureQuoteModel) activity.imageSetOne.get(i)).getId());
        }
        // Only the suffix is checked because the start of the title comes from the set name.
        assertTrue(((TextView) activity.findViewById(R.id.tvQuetesSet1Title)).getText().toString().endsWith("Quotes"));

        RecyclerView row = activity.findViewById(R.id.recyclerViewImageSet2);
        // Tapping position 1 of the second row passes 1 as STORY_POS and puts the second row's
        // list into MainActivity.imageQuotes; equals compares the list contents.
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(DetailQuoteImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("STORY_POS", -1));
        assertEquals(activity.imageSetTwo, MainActivity.imageQuotes);

        // The first row's read-more link opens the full picture list, with that row's title as
        // SELECTED_TAG.
        activity.findViewById(R.id.tvReadMoreImage1).performClick();
        Intent all = nextStarted(activity);
        assertEquals(PictureQuotesListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(activity.imageSetTitle1, all.getStringExtra("SELECTED_TAG"));
    }

    @Test
    public void withoutSetInfoTheRowsTakeTheFirstPictures() throws Exception {
        // Keys a to f hold ids 7, 3, 9, 1, 5, 2, so key order and id order differ; the row keeps
        // key order and leaves out the sixth entry, id 2.
        FirebaseDatabase.load(new JSONObject("{\"quotes\":{\"a\":{\"id\":7,\"p\":\"7.jpg\"},\"b\":{\"id\":3,\"p\":\"3.jpg\"},"
                + "\"c\":{\"id\":9,\"p\":\"9.jpg\"},\"d\":{\"id\":1,\"p\":\"1.jpg\"},\"e\":{\"id\":5,\"p\":\"5.jpg\"},"
                + "\"f\":{\"id\":2,\"p\":\"2.jpg\"}}}"));
        MainActivity activity = launch();
        waitUntil(() -> activity.imageSet1Section.getVisibility() == View.VISIBLE);
        // Launch count 0 takes the first five by key order.
        int[] ids = {7, 3, 9, 1, 5};
        for (int i = 0; i < 5; i++) {
            assertEquals(ids[i], ((PictureQuoteModel) activity.imageSetOne.get(i)).getId());
        }
    }

    @Test
    public void articlesShowAndOpen() throws Exception {
        MainActivity activity = launch();
        waitUntil(() -> MainActivity.articles != null && MainActivity.articles.size() > 0);
        // One more second of looper time lets the section's visibility change after the list has
        // arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.articlesSection.getVisibility());
        // "1@7" draws three ids from 1 to 6.
        assertTrue(MainActivity.articles.size() <= 3);
        for (Object article : MainActivity.articles) {
            int id = ((ArticleModel) article).getId();
            assertTrue(id >= 1 && id <= 6);
        }
        RecyclerView list = activity.findViewById(R.id.recyclerViewArticles);
        // The adapter shows exactly the entries of the static article list.
        assertEquals(MainActivity.articles.size(), list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DetailArticleActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // assertSame checks identity, so the tap must store the list's own object in
        // selectedArticle.
        assertSame(MainActivity.articles.get(0), MainActivity.selectedArticle);

        // The show-all handler is called with a null view, so it must not use its argument.
        activity.dashboardShowAllArticlesTap(null);
        assertEquals(ArticlesListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void failedReadsLeaveTheSectionsEmpty() throws Exception {
        // With null loaded in place of JSON, reads from both the database and Firestore fail.
        FirebaseDatabase.load(null);
        FirebaseFirestore.load(null);
        MainActivity activity = launch();
        // The set lists are assigned even on failure, so their becoming non-null shows that the
        // failure path ran.
        waitUntil(() -> activity.imageSetOne != null && activity.imageSetTwo != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.imageSetOne.isEmpty());
        assertTrue(MainActivity.articles.isEmpty());
        // On failure both sections stay hidden rather than showing empty rows.
        assertEquals(View.GONE, activity.articlesSection.getVisibility());
        assertEquals(View.GONE, activity.imageSet1Section.getVisibility());
    }

    @Test
    public void moreAppsFillTheBannerAndTheTrendingList() throws Exception {
        MainActivity activity = launch();
        waitUntil(() -> MainActivity.moreApps != null);
        // This app and the app rated above the content limit are left out.
        assertEquals(2, MainActivity.moreApps.size());
        for (Object app : MainActivity.moreApps) {
            String pkg = ((MoreApp) app).getPackageName();
            assertTrue(pkg.equals("com.example.poemjournal") || pkg.equals("com.example.rhymefinder"));
        }
        // Tapping the banner opens the store page of the first listed app through a market URI.
        assertEquals("More Apps", ((TextView) activity.findViewById(R.id.tvMoreAppsTitle)).getText().toString());
        activity.findViewById(R.id.moreAppsBanner).performClick();
        assertEquals("market://details?id=com.example.poemjournal", nextStarted(activity).getDataString());

        activity.showTrendingApps();
        // showTrendingApps shows a dialog; its recycler binds its rows only after the looper
        // idles, hence the idle before the first holder is looked up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.trendingAppsRecycler);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreAppIcon);
        // Waits until the first row's icon has been set before that row is tapped.
        waitUntil(() -> icon.getDrawable() != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        String pkg = ((MoreApp) MainActivity.moreApps.get(0)).getPackageName();
        assertEquals("market://details?id=" + pkg, nextStarted(activity).getDataString());
        // Choosing an app both opens its store page and dismisses the trending dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingCardRecordsTheRatingAndHeaderImageRates() {
        FavouritesRepository prefs = FavouritesRepository.getInstance(app);
        // A launch count of 6 set before launch, together with delayed task argument 10, brings up
        // the rating card.
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 6);
        MainActivity activity = launch();
        new MainActivityDelayedTask(activity, 10).run();
        View card = activity.findViewById(R.id.ratingCardView);
        assertEquals(View.VISIBLE, card.getVisibility());
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(2f);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(prefs.getBoolean("KEY_APP_RATING"));
        assertEquals(View.GONE, card.getVisibility());
        assertNull(nextStarted(activity));

        View header = activity.findViewById(R.id.headerImage);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.performClick();
        // The header image opens the store page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(activity).getDataString());
    }

    @Test
    public void notificationPermissionIsAskedForAndADenialOffersTheSettings() {
        FavouritesRepository prefs = FavouritesRepository.getInstance(app);
        // A launch count of 3 with task argument 10 brings up the notification info dialog instead
        // of the rating card.
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 3);
        MainActivity activity = launch();
        new MainActivityDelayedTask(activity, 10).run();
        activity.infoDialog.findViewById(R.id.infoPrimaryButton).performClick();
        // The info dialog's primary button requests the permission with code 222 and records the
        // tap in preferences.
        assertEquals(222, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(prefs.getBoolean("KEY_NOTIFICATION_INFO_DIALOG_ALLOW_TAP"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissionCard).getVisibility());
        activity.findViewById(R.id.btnPermission).performClick();
        // The permission card's button asks again with code 111; the results below are delivered
        // by calling onRequestPermissionsResult by hand.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
        // -1 is PackageManager.PERMISSION_DENIED, which opens a settings dialog whose positive
        // button leads to the app details settings screen.
        activity.onRequestPermissionsResult(111, permission, new int[]{-1});
        shadowOf(activity).clearNextStartedActivities();
        ((AlertDialog) activity.settingsDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(activity).getAction());

        // The permission is granted first, so that reporting 0, PERMISSION_GRANTED, agrees with
        // the system state; the bell then shows the on icon and opens the notification list.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(111, permission, new int[]{0});
        assertEquals(R.drawable.ic_notifications_on,
                shadowOf(activity.notificationIcon.getDrawable()).getCreatedFromResId());
        activity.notificationIcon.performClick();
        assertEquals(NotificationListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void launchStoresTheAdConsent() {
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the presence of the consent key in occasion_poems_prefs is checked, not its value.
        assertTrue(app.getSharedPreferences("occasion_poems_prefs", 0).contains("KEY_CAN_REQUEST_ADS"));
    }

    @Test
    public void retryOnlineDropsTheSettingsDialogAndReloadsTheDatabase() throws Exception {
        MainActivity activity = launch();
        // The dialog is shown first so the test can see the retry close it.
        activity.showSettingsDialog();
        assertTrue(activity.settingsDialog.isShowing());
        MainActivity.retryConnection(activity, "RETRY");
        assertFalse(activity.settingsDialog.isShowing());
        // notificationDialog serves as the progress dialog for the reload that the retry starts.
        assertTrue(activity.notificationDialog.isShowing());
        // The database download it starts reports back and closes the progress dialog.
        waitUntil(() -> !activity.notificationDialog.isShowing());
    }
}
