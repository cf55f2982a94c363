/*
 * Drives the online photo list activity against a local MockWebServer that plays the photo API:
 * the first page returns two photo records, paths under /full/ return a fixed byte body, and every
 * other path gets a 404. Setup points the app at the server through the app.imageBaseUrl system
 * property, opens the activity with the type extra and polls until MainActivity.emptyList holds
 * both records, and teardown clears the property and stops the server. The tests then check the
 * listed URLs, the result intent set through the use dialog, and that a download ends up as one
 * file under the public Pictures folder.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.PhotoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Pages of the photo API (served here by a MockWebServer), and the choice of a photo. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePhotosTest {
    /**
     * Body served for every /full/ request; the download test compares the saved file against
     * these exact bytes.
     */
    private static final byte[] PHOTO = {1, 2, 3, 4};
    private final MockWebServer server = new MockWebServer();
    private OnlinePhotosListActivity activity;

    @Before
    public void open() throws Exception {
        // A dispatcher, rather than queued responses, answers any number of requests in any order,
        // choosing the response by path alone.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only this exact path and query returns a list, so a request for page 2 or for
                // another type falls through to the 404 branch.
                if (request.getPath().equals("/photos/unsplash?page=1")) {
                    // Photo URLs are built from the running server's own address, so every later
                    // fetch for a listed photo comes back to this dispatcher.
                    String full = server.url("/full/").toString();
                    String small = server.url("/small/").toString();
                    return new MockResponse().addHeader("x-RateLimit-Remaining", "49").setBody("["
                            + "{\"urls\":{\"regular\":\"" + full + "1.jpg\",\"small\":\"" + small + "1\"}},"
                            + "{\"urls\":{\"regular\":\"" + full + "2.jpg\",\"small\":\"" + small + "2\"}}]");
                }
                // Thumbnails under /small/ get 404 while full-size paths such as /full/1.jpg get
                // the PHOTO bytes.
                return request.getPath().startsWith("/full/")
                        ? new MockResponse().setBody(new Buffer().write(PHOTO)) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set before the activity is built so the page request made from setup goes to this
        // server.
        System.setProperty("app.imageBaseUrl", server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePhotosListActivity.class).putExtra("TYPE", "unsplash");
        activity = Robolectric.buildActivity(OnlinePhotosListActivity.class, intent).setup().get();
        // The list is filled off the main thread, so each test starts only once both records are
        // in the shared static list.
        waitFor(() -> MainActivity.emptyList.size() == 2);
    }

    @After
    public void close() throws Exception {
        System.clearProperty("app.imageBaseUrl");
        server.shutdown();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
     * posted callbacks run; on timeout it returns quietly and leaves the failure to the assertion
     * that follows.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstPageIsListed() {
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // Index 1 is the second record, and getUrl is expected to give its regular URL ending in
        // 2.jpg rather than the small one.
        assertEquals(server.url("/full/2.jpg").toString(), ((PhotoModel) MainActivity.emptyList.get(1)).getUrl());
    }

    @Test
    public void usedPhotoIsReturnedAsOnlineImageUrl() {
        // The share button on row 1 opens a dialog whose use button ends the activity with the
        // photo URL as its result.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_share_online_wallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.useDialogDT).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(server.url("/full/2.jpg").toString(), shadowOf(activity).getResultIntent().getStringExtra("ONLINE_IMAGE_URL"));
    }

    @Test
    public void downloadedPhotoIsSavedUnderPictures() throws Exception {
        // Pictures directory plus the app's folder_name string.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.folder_name));
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_download_online_wallpaper).performClick();
        // Waits for exactly one file and for the loading flag to clear, so the file is complete
        // before its bytes are read.
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1 && !activity.loading);
        assertArrayEquals(PHOTO, Files.readAllBytes(dir.listFiles()[0].toPath()));
    }
}
