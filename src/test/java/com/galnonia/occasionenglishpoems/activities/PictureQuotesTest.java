/*
 * Opens the picture quote list for one set after loading a two-entry JSON tree with
 * FirebaseDatabase.load, and checks favourite marks, tapping into the full-screen quote, the
 * favourite button, the reload icon and sharing. openSet loads the tree, starts the activity with
 * the SELECTED_TAG extra and drains the main looper so MainActivity.imageQuotes is filled before
 * any assertion. The picture tests also run a local MockWebServer, found through the
 * app.imageBaseUrl property, which serves a drawable PNG from the source tree or answers 500 while
 * a shared flag is off; each of them clears the property and shuts the server down in a finally
 * block.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import com.google.firebase.database.FirebaseDatabase;
import utils.FavouritesRepository;

/** The picture quotes of a set, read from the Realtime Database replacement, and the full-screen quote. */
@RunWith(RobolectricTestRunner.class)
public class PictureQuotesTest {
    private PictureQuotesListActivity openSet() throws Exception {
        // The tree holds one set under the key love, matching the tag extra Love@love; its
        // children a and b carry ids 1 and 2, picture names and the authors Ann and Bob.
        FirebaseDatabase.load(new JSONObject("{\"love\":{\"a\":{\"id\":1,\"p\":\"q1.png\",\"a\":\"Ann\"},"
                + "\"b\":{\"id\":2,\"p\":\"q2.png\",\"a\":\"Bob\"}}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureQuotesListActivity.class)
                .putExtra("SELECTED_TAG", "Love@love");
        PictureQuotesListActivity activity = Robolectric.buildActivity(PictureQuotesListActivity.class, intent).setup().get();
        // Runs callbacks posted during setup, so the list and adapter are filled when the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheSetWithFavouritesMarkedAndOpensATappedQuote() throws Exception {
        // Only the id is set; the assertions below expect this stored favourite to mark the quote
        // with id 2, which is entry b at position 1.
        PictureQuoteModel favourite = new PictureQuoteModel();
        favourite.setId(2);
        FavouritesRepository.getInstance(RuntimeEnvironment.getApplication()).addFavourite(favourite);
        PictureQuotesListActivity activity = openSet();
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // Favourite flags are strings: entry a stays "0" and entry b becomes "1".
        assertEquals("0", ((PictureQuoteModel) MainActivity.imageQuotes.get(0)).getFavourite());
        assertEquals("1", ((PictureQuoteModel) MainActivity.imageQuotes.get(1)).getFavourite());

        // Tapping row 1 starts the detail screen; its intent is then built as a real activity to
        // check that Bob's name reaches the author view.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailQuoteImageActivity.class.getName(), next.getComponent().getClassName());
        DetailQuoteImageActivity detail = Robolectric.buildActivity(DetailQuoteImageActivity.class, next).setup().get();
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.detailImageAuthor)).getText().toString());
    }

    @Test
    public void favouriteTapStoresTheQuote() throws Exception {
        PictureQuotesListActivity activity = openSet();
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The favourite button on row 0 must both flip the model's flag and store the quote in the
        // repository.
        row.findViewById(R.id.fav_quotify).performClick();
        assertEquals("1", ((PictureQuoteModel) MainActivity.imageQuotes.get(0)).getFavourite());
        assertEquals(true, activity.repository.isFavourite((PictureQuoteModel) MainActivity.imageQuotes.get(0)));
    }

    /** Serves the picture of every quote once up is set; fails before. */
    private static MockWebServer pictureServer(AtomicBoolean up) throws Exception {
        // Path is relative to the module directory the tests run from; the share test expects this
        // picture to decode 24 pixels wide.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/ic_reload.png").toPath());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The flag is read on each request, so flipping it changes later responses without
                // restarting the server.
                return up.get() ? new MockResponse().setBody(new Buffer().write(png)) : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        System.setProperty("app.imageBaseUrl", server.url("/").toString());
        return server;
    }

    /**
     * Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round; it returns
     * quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reloadIconRetriesAFailedPicture() throws Exception {
        AtomicBoolean up = new AtomicBoolean(false);
        MockWebServer server = pictureServer(up);
        try {
            PictureQuotesListActivity activity = openSet();
            // This view on row 0 is expected to appear once its picture load fails with the 500.
            View reload = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.translated_background_id_actual);
            waitFor(() -> reload.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, reload.getVisibility());
            // The server is switched on before the click, so the retry succeeds and the icon is
            // expected to hide again.
            up.set(true);
            reload.performClick();
            waitFor(() -> reload.getVisibility() == View.GONE);
            assertEquals(View.GONE, reload.getVisibility());
        } finally {
            System.clearProperty("app.imageBaseUrl");
            server.shutdown();
        }
    }

    @Test
    public void shareOpensThePictureInThePreview() throws Exception {
        MockWebServer server = pictureServer(new AtomicBoolean(true));
        try {
            PictureQuotesListActivity activity = openSet();
            // Cleared so the wait below can only be satisfied by a bitmap set by this share.
            MainActivity.cachedBitmap = null;
            activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_quotify).performClick();
            waitFor(() -> MainActivity.cachedBitmap != null);
            assertEquals(24, MainActivity.cachedBitmap.getWidth());
            assertEquals(QuotePreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("app.imageBaseUrl");
            server.shutdown();
        }
    }
}
