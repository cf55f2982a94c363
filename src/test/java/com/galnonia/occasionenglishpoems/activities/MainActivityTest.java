/*
 * Checks the dashboard that MainActivity builds from the local database under Robolectric: the
 * slider, the shortcut and category grids, today's poem card, the bell, the menu, notification
 * taps delivered at launch or through onNewIntent, and back. open launches with the splash flag,
 * keeps the activity in a field, and waits until the category list has entries. tap lays a grid
 * out by hand before clicking a row, and next pops the earliest started activity. Two statics are
 * captured when each test instance is built and put back after the test, because the activity and
 * the back test change them.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.CategoryItem;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;

/** The dashboard built from the local database, its taps, menu, notification taps and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Captured when JUnit builds the test instance, before any launch, so restoreStatics can put
     * back the value as it was before the test.
     */
    private final long delay = AppUtils.defaultDelay;
    private final String exitBanner = AppConfig.exitBannerJson;

    /** MainActivity changes these statics (the online loading delay); later tests expect them as they were. */
    @After
    public void restoreStatics() {
        AppUtils.defaultDelay = delay;
        AppConfig.exitBannerJson = exitBanner;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, running main looper tasks each
        // round, then fails if the condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity open(Intent intent) throws InterruptedException {
        intent.setClass(app, MainActivity.class).putExtra("KEY_SPLASH_SCREEN_LOADED", true);
        // Kept in the field so that next and tap act on this activity.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> activity.quoteList.size() > 0);
        return activity;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void tap(int recyclerId, int position) {
        RecyclerView grid = activity.findViewById(recyclerId);
        // Measures and lays out the grid at 1000 by 2000 pixels before the lookup, so that holders
        // exist for the tapped positions; findViewHolderForAdapterPosition gives null for a
        // position without a laid-out holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void sliderAndCategoryGridsAreFilledFromTheDatabase() throws Exception {
        open(new Intent());
        assertEquals(5, activity.slides.size());
        // Each of the five slides gets one indicator dot.
        assertEquals(5, activity.indicatorLayout.getChildCount());
        assertEquals(View.VISIBLE, activity.headerSection.getVisibility());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.categoryGrid)).getAdapter().getItemCount());
        // After nine seconds of looper time the pager is on item 1 and the matching dot is
        // selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.indicatorLayout.getChildAt(1).isSelected());
    }

    @Test
    public void shortcutAndCategoryTapsOpenTheirLists() throws Exception {
        open(new Intent());
        // Shortcut 0 opens the category list with main type 5, shortcuts 1 and 3 open the text
        // lists for categories 708 and 731, and shortcut 2 sends no category id.
        tap(R.id.categoryGrid, 0);
        Intent all = next();
        assertEquals(CategoryListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(5, all.getIntExtra("MAIN_TYPE_ID", 0));
        tap(R.id.categoryGrid, 1);
        Intent top = next();
        assertEquals(TextQuotesListActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("708", top.getStringExtra("MAIN_CATEGORY_ID"));
        tap(R.id.categoryGrid, 2);
        assertNull(next().getStringExtra("MAIN_CATEGORY_ID"));
        tap(R.id.categoryGrid, 3);
        assertEquals("731", next().getStringExtra("MAIN_CATEGORY_ID"));
        tap(R.id.recycler, 0);
        CategoryItem tile = (CategoryItem) activity.quoteList.get(0);
        Intent category = next();
        // A category tile sends its name and its type id, turned into a string, as the category
        // id.
        assertEquals(tile.categoryName, category.getStringExtra("MAIN_CATEGORY_NAME"));
        assertEquals(String.valueOf(tile.getTypeId()), category.getStringExtra("MAIN_CATEGORY_ID"));
    }

    @Test
    public void todaysPoemCardShowsAnUnreadPoemAndOpensTheReader() throws Exception {
        // Set before launch, so the activity starts with the permission granted and the database
        // marked as ready.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FavouritesRepository prefs = FavouritesRepository.getInstance(app);
        prefs.putBoolean("KEY_IS_DB_READY", true);
        open(new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> activity.storyCard != null && activity.storyCard.getVisibility() == View.VISIBLE);
        String id = prefs.getString("STORY_ID", "");
        // The chosen poem's id and title are saved in preferences, and it must be unread, meaning
        // its read flag is not "1".
        assertEquals(activity.currentStory.getTitle(), prefs.getString("STORY_TITLE", ""));
        assertFalse("1".equals(activity.currentStory.getRead()));
        activity.storyCard.performClick();
        Intent reader = next();
        assertEquals(DetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(id, reader.getStringExtra("STORY_ID"));
    }

    @Test
    public void belowAndroid13TheBellOpensTheRemindersWhenNotificationsAreOn() throws Exception {
        open(new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Notifications are enabled and SDK_INT is set to 28 only around the click; finally
        // restores the real level so other tests are not affected.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            activity.notificationIcon.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(NotificationListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void menuOpensFavouritesAndSettings() throws Exception {
        open(new Intent());
        // The favourites menu item opens the text list under the name "Favourites".
        shadowOf(activity).clickMenuItem(R.id.favourite);
        Intent favourites = next();
        assertEquals(TextQuotesListActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals("Favourites", favourites.getStringExtra("MAIN_CATEGORY_NAME"));
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void notificationTapOpensThePoemOnce() throws Exception {
        Intent tap = new Intent().putExtra("STORY_DESCRIPTION", "Morning comes").putExtra("STORY_ID", "1")
                .putExtra("STORY_TITLE", "Morning Light").putExtra("STORY_CATEGORY_ID", "708").putExtra("NOT_ID", 42);
        open(tap);
        // The reader has started within 2.5 seconds of looper time, carrying the notification's
        // description and category.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent reader = next();
        assertEquals(DetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Morning comes", reader.getStringExtra("STORY_DESCRIPTION"));
        assertEquals("708", reader.getStringExtra("STORY_CATEGORY_ID"));
        // Notification id 42 is recorded among the received ids; sending the same intent again
        // through onNewIntent starts nothing, so each notification id opens its poem once.
        assertTrue(FavouritesRepository.getInstance(app).getString("KEY_NOTIFICATION_RECEIVED_IDS", "").contains("42"));
        activity.onNewIntent(new Intent(tap).setClass(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next());
    }

    @Test
    public void pictureAndArticleNotificationTapsOpenTheirScreens() throws Exception {
        // A picture notification opens the picture detail screen, with the notified picture first
        // in imageQuotes.
        open(new Intent().putExtra("IMAGE_PATH", "quotes/3.jpg").putExtra("IMAGE_ID", "3").putExtra("NOT_ID", 8));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(DetailQuoteImageActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("quotes/3.jpg", ((PictureQuoteModel) MainActivity.imageQuotes.get(0)).getP());
        activity.onNewIntent(new Intent(app, MainActivity.class).putExtra("ARTICLE_ID", "2").putExtra("NOT_ID", 9));
        // The article notification is handled off the looper's fixed timing, so the test polls for
        // a started activity instead of idling for a set time.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DetailArticleActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(2, MainActivity.selectedArticle.getId());
    }

    @Test
    public void backShowsTheExitDialogWhenOneIsSetAndFinishesOtherwise() throws Exception {
        open(new Intent());
        MainActivity.moreApps = null;
        // With moreApps null and a banner JSON set, back shows the exit dialog instead of
        // finishing.
        AppConfig.exitBannerJson = "{\"bannerUrl\":\"\",\"package\":\"com.example.poems\"}";
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Stay dismisses the dialog and keeps the activity running.
        dialog.findViewById(R.id.btnStay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // With an empty banner JSON, back finishes the activity at once.
        AppConfig.exitBannerJson = "";
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
