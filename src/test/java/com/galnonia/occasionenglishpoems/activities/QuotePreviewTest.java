/*
 * Exercises the quote preview screen, which works on MainActivity.cachedBitmap; setup puts a 6 by
 * 8 bitmap there and builds a fresh activity before each test. The tests cover saving to a file
 * and then handing it to the media scanner, sharing through the file provider chooser, setting the
 * home wallpaper through a MultiTypeHolder menu handler, and the path from a denied permission to
 * the app settings screen. Background work is awaited by polling the main looper, and delayed UI
 * steps by advancing its clock.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galnonia.occasionenglishpoems.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.time.Duration;

import app.config.MultiTypeHolder;
import utils.FavouritesRepository;

/** The quote preview: save, open, share, wallpaper and the storage dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuotePreviewTest {
    private QuotePreviewActivity activity;

    @Before
    public void open() {
        // Set before the activity is built so the preview has a picture from its first frame.
        MainActivity.cachedBitmap = Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(QuotePreviewActivity.class).setup().get();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void saveWritesThePictureThenOpenScansIt() throws Exception {
        FavouritesRepository prefs = FavouritesRepository.getInstance(activity);
        // Launch count and rating flag are written, then the activity is rebuilt so the new values
        // are in place when it is created.
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 7);
        prefs.putBoolean("KEY_APP_RATING", true);
        activity = Robolectric.buildActivity(QuotePreviewActivity.class).setup().get();
        // Set after the build; saving is expected to clear this static flag.
        MainActivity.showRatingPrompt = true;
        activity.findViewById(R.id.previewDownloadLayout).performClick();
        // savedFile is set only when the write finishes, so it doubles as the completion signal.
        waitFor(() -> activity.savedFile != null);
        assertTrue(activity.savedFile.length() > 0);
        // Three seconds of looper time let the delayed steps after saving run, leaving infoLayout
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        assertFalse(MainActivity.showRatingPrompt);

        // Reset so the path check sees only the scan started by the preview button.
        ShadowMediaScannerConnection.reset();
        activity.previewButton.performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.savedFile.getAbsolutePath()));
    }

    @Test
    public void shareOffersThePictureThroughTheFileProvider() throws Exception {
        activity.findViewById(R.id.previewShareLayout).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must come from the app's file provider authority rather than a file path.
        assertEquals("com.galnonia.occasionenglishpoems.fileprovider", uri.getAuthority());
    }

    @Test
    public void wallpaperMenuSetsTheHomeScreen() {
        new MultiTypeHolder(24, activity).onMenuItemClick(new RoboMenuItem(R.id.wallpaper_home));
        // Two seconds of looper time let the wallpaper step finish before the shadow is asked for
        // the home-screen bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void deniedPermissionLeadsToTheAppSettings() {
        // A result of -1, PERMISSION_DENIED, for one permission must bring up the permission
        // dialog.
        activity.onRequestPermissionsResult(111, new String[]{"p"}, new int[]{-1});
        assertTrue(activity.permissionDialog.isShowing());
        activity.permissionDialog.findViewById(R.id.permissionAllow).performClick();
        // The allow button opens an AlertDialog whose positive button leads to the app's details
        // settings.
        AlertDialog settingsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        settingsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.awaitingPermissionResult);
    }
}
