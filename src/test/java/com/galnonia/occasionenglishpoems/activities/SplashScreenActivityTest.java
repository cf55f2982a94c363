/*
 * Covers three launch paths of the splash screen: a database already marked ready waits four
 * seconds, no network copies the shipped database at once, and network without a ready database
 * fetches it before going on. Each path ends in assertOpensDashboard, which takes the next started
 * intent and checks its target, the KEY_SPLASH_SCREEN_LOADED extra and that the splash is
 * finishing.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.poems.db.PoemDatabaseHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.FavouritesRepository;

/** The launch screen counts the launch and opens the dashboard with KEY_SPLASH_SCREEN_LOADED. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private static void assertOpensDashboard(SplashScreenActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("KEY_SPLASH_SCREEN_LOADED", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readyDatabaseOpensTheDashboardAfterFourSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Copies the shipped database first so the ready flag set below matches a file on disk.
        PoemDatabaseHelper.copyLocalDatabase(app);
        FavouritesRepository prefs = FavouritesRepository.getInstance(app);
        prefs.putBoolean("KEY_IS_DB_READY", true);
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Setup alone moves the launch count from the default 0 to 1.
        assertEquals(1, prefs.getInt("KEY_APP_LAUNCH_COUNT", 0));
        // Nothing has started yet; the dashboard waits for the main looper clock to reach four
        // seconds.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertOpensDashboard(activity);
        // After the delay the stored VERSION_NAME is expected to read 1.7.
        assertEquals("1.7", prefs.getString("VERSION_NAME", ""));
    }

    @Test
    public void withoutNetworkTheShippedDatabaseIsCopiedAndTheDashboardOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the copy is expected to happen during setup, so the dashboard
        // opens without any idling.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertOpensDashboard(activity);
        assertTrue(app.getDatabasePath(PoemDatabaseHelper.NAME).exists());
    }

    @Test
    public void networkWithoutDatabaseFetchesItFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The fetch runs off the main thread, so this polls for about five seconds until an
        // activity is started.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertOpensDashboard(activity);
        // A successful fetch must leave the ready flag set for the next launch.
        assertTrue(FavouritesRepository.getInstance(app).getBoolean("KEY_IS_DB_READY"));
    }
}
