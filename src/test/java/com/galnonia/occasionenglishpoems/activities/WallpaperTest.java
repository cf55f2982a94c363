/*
 * Robolectric runs WallpaperActivity through three checks: a grid tap returns the tapped index, no
 * shared banner is attached while ads are off, and a photo picked in the online-photos screen
 * comes back with its address. JUnit builds a fresh activity in open() before each test. The
 * banner test changes AppConfig's static fields, builds a second activity, and restores the fields
 * in finally, because those statics outlive a single test.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galnonia.occasionenglishpoems.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import utils.AppConfig;

/** The background chooser: 30 bundled backgrounds, or a photo from an online gallery. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private WallpaperActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // Advances the main looper by two seconds of simulated time, so that work posted during
        // setup has run before the tests read the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tappedBackgroundIsReturned() {
        assertEquals(30, activity.gridRecyclerView.getAdapter().getItemCount());
        activity.gridRecyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of -1 makes a missing extra fail against 3 rather than pass by chance.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("WALLPAPER_POSITION", -1));
    }

    @Test
    public void sharedBannerStaysOutWhileAdsAreOff() {
        AppConfig.adsEnabled = false;
        // Set before the activity is built, so the new screen has a banner it could attach; no
        // children are expected because adsEnabled is false.
        AppConfig.bannerView = new View(activity);
        try {
            WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            assertEquals(0, screen.adContainer.getChildCount());
        } finally {
            AppConfig.adsEnabled = true;
            AppConfig.bannerView = null;
        }
    }

    @Test
    public void onlinePhotoIsReturnedWithItsAddress() {
        activity.findViewById(R.id.unsplash_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnlinePhotosListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("unsplash", request.intent.getStringExtra("TYPE"));
        assertEquals(889, request.requestCode);

        // Hands the online screen's answer back as if that screen had finished, which is what
        // makes the activity set its own result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("ONLINE_IMAGE_URL", "http://127.0.0.1/p.jpg"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(98, result.getIntExtra("WALLPAPER_POSITION", -1));
        assertEquals("http://127.0.0.1/p.jpg", result.getStringExtra("ONLINE_IMAGE_URL"));
    }
}
