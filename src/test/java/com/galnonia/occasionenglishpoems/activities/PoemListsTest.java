/*
 * Exercises the text poem lists, the category list and the poem reader against the poems database
 * through Robolectric-built activities. Lists load off the main thread, so settle() waits for the
 * DbExecutor queue and the main looper before any count or visibility is checked. Lists are opened
 * with category name and id extras, and tapping a row is checked through the next started intent.
 * Reader tests fill MainActivity.cachedItems straight from PoemDatabaseHelper.readPoems for one
 * category before building DetailActivity with a position and id, then cover speech engine
 * shutdown on resume, paging with a favourite saved to the database, and font size bounds saved to
 * preferences.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchHandler;
import app.poems.db.PoemDatabaseHelper;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.CategoryModel;
import com.galnonia.occasionenglishpoems.models.Poem;

import db.DbExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import utils.FavouritesRepository;

/** The poem lists, the category list and the reader, on the shipped poems.db (2 and 9 are favourites). */
@RunWith(RobolectricTestRunner.class)
public class PoemListsTest {

    /** Lets queued database work and its main-thread results finish, then the delayed steps. */
    private static void settle() throws InterruptedException {
        // A latch task posted to DbExecutor is awaited, then the looper idled; a second round
        // catches database work queued by the first round's main-thread callbacks.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            DbExecutor.execute(done::countDown);
            // Fails the test after ten seconds instead of hanging if the executor never reaches
            // the latch task.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the looper clock by 1.5 seconds so steps posted with a delay up to that long
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static TextQuotesListActivity openList(String name, String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextQuotesListActivity.class)
                .putExtra("MAIN_CATEGORY_NAME", name).putExtra("MAIN_CATEGORY_ID", id);
        TextQuotesListActivity activity = Robolectric.buildActivity(TextQuotesListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns the intent the click started, taking it off the shadow's queue, or null when the
     * click started nothing.
     */
    private static Intent tapRow(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * where and args form an SQL selection with ? placeholders; try-with-resources closes the
     * helper once the poems are read.
     */
    private static ArrayList poems(String where, String... args) {
        try (PoemDatabaseHelper helper = new PoemDatabaseHelper(RuntimeEnvironment.getApplication())) {
            return PoemDatabaseHelper.readPoems(helper.getReadableDatabase(), where, args);
        }
    }

    @Test
    public void favouritesListOpensTheTappedPoem() throws Exception {
        // Favourites are opened by name with an empty id; the two favourites fill the list and the
        // empty layout stays hidden.
        TextQuotesListActivity list = openList("Favourites", "");
        assertEquals(2, list.adapter.getItemCount());
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
        Intent detail = tapRow(list, list.recyclerView, 1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 1 is the second favourite, poem 9; the id travels as a string extra.
        assertEquals(1, detail.getIntExtra("STORY_POS", -1));
        assertEquals("9", detail.getStringExtra("STORY_ID"));
    }

    @Test
    public void randomAndCategoryListsComeFromTheDatabase() throws Exception {
        // Random poems pass a null id and are expected to yield ten rows.
        TextQuotesListActivity random = openList("Random Poems", null);
        assertEquals(10, random.adapter.getItemCount());
        // None of the random poems may carry the read flag "1".
        for (Object poem : MainActivity.cachedItems)
            assertNotEquals("1", ((Poem) poem).getRead());
        assertEquals("Random Poems", random.toolbar.getTitle());
        // Category 708 holds two poems, the first titled Morning Light.
        TextQuotesListActivity top = openList("Top Poems", "708");
        assertEquals(2, top.adapter.getItemCount());
        assertEquals("Morning Light", ((Poem) MainActivity.cachedItems.get(0)).getTitle());
    }

    @Test
    public void emptyFavouritesShowTheirEmptyLayout() throws Exception {
        DispatchHandler database = new DispatchHandler(RuntimeEnvironment.getApplication());
        // Both starting favourites are cleared through DispatchHandler with the arguments id,
        // column and value, so the favourites list opens empty.
        database.postEvent("2", "FAVOURITE", "0");
        database.postEvent("9", "FAVOURITE", "0");
        TextQuotesListActivity list = openList("Favourites", "");
        assertEquals(View.VISIBLE, list.findViewById(R.id.lLayoutNoItems).getVisibility());
        assertEquals(list.getString(R.string.no_favourites_yet), ((TextView) list.findViewById(R.id.textViewNoItems)).getText().toString());
        // emptyLayout is a different view from lLayoutNoItems and stays hidden while the
        // no-favourites message shows.
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
    }

    @Test
    public void categoryListOpensTheCategoryPoems() throws Exception {
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        settle();
        // Six categories are expected, the first being Birthday with id 701 and image category_3.
        assertEquals(6, categories.adapter.getItemCount());
        assertEquals(View.VISIBLE, categories.recyclerView.getVisibility());
        CategoryModel first = (CategoryModel) categories.categories.get(0);
        assertEquals("Birthday", first.getCategoryName());
        assertEquals(R.drawable.category_3, first.getImageID());
        Intent poems = tapRow(categories, categories.recyclerView, 0);
        assertEquals(TextQuotesListActivity.class.getName(), poems.getComponent().getClassName());
        assertEquals("Birthday", poems.getStringExtra("MAIN_CATEGORY_NAME"));
        assertEquals("701", poems.getStringExtra("MAIN_CATEGORY_ID"));
    }

    private static ActivityController<DetailActivity> readerController(String categoryId) {
        // Replaces the shared static list that the reader pages through, so it must run before the
        // activity is built; STORY_POS 0 and the first poem's id point at the list's head.
        MainActivity.cachedItems = poems("CATEGORY_ID = ?", categoryId);
        Poem first = (Poem) MainActivity.cachedItems.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("STORY_POS", 0).putExtra("STORY_ID", String.valueOf(first.getId()));
        return Robolectric.buildActivity(DetailActivity.class, intent);
    }

    private static DetailActivity openReader(String categoryId) {
        return readerController(categoryId).setup().get();
    }

    @Test
    public void resumingTheReaderShutsDownTheEarlierSpeechEngine() {
        // Only create runs here, so the engine captured is the one made in onCreate; start and
        // resume must shut it down and leave a new, live engine in the field.
        ActivityController<DetailActivity> controller = readerController("708").create();
        TextToSpeech created = controller.get().textToSpeech;
        controller.start().resume();
        assertTrue(shadowOf(created).isShutdown());
        assertFalse(shadowOf(controller.get().textToSpeech).isShutdown());
    }

    @Test
    public void swipeMakesTheNextPoemCurrentAndItsFavouriteIsSaved() throws Exception {
        DetailActivity reader = openReader("701");
        // Jumps without smooth scrolling, and the idle delivers the page change so poemIndex
        // follows.
        reader.readerPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reader.poemIndex);
        // In category 701 the second poem has id 6, while the first-opened poem has id 5.
        assertEquals(6, ((Poem) reader.poems.get(reader.poemIndex)).getId());
        // The menu toggle acts on the current poem, so it must follow the swipe rather than the
        // poem the reader opened on.
        shadowOf(reader).clickMenuItem(R.id.action_fav);
        settle();
        // Poem 6 is the favourite now, and the first-opened poem 5 keeps its flag.
        assertEquals("0", ((Poem) MainActivity.cachedItems.get(0)).getFavourite());
        assertEquals("1", ((Poem) MainActivity.cachedItems.get(1)).getFavourite());
        // Read back from the database, not the cached list: exactly one favourite in 701, and it
        // is poem 6.
        ArrayList favourites = poems("FAVOURITE = 1 AND CATEGORY_ID = ?", "701");
        assertEquals(1, favourites.size());
        assertEquals(6, ((Poem) favourites.get(0)).getId());
    }

    @Test
    public void fontSizeStaysWithinItsBoundsAndIsSaved() {
        DetailActivity reader = openReader("708");
        // Thirty clicks are more than enough to reach both ends, so the size must stop at the
        // upper bound 35 and the lower bound 15.
        for (int i = 0; i < 30; i++)
            reader.fontIncreaseButton.performClick();
        assertEquals(35, reader.fontSize);
        for (int i = 0; i < 30; i++)
            reader.fontDecreaseButton.performClick();
        assertEquals(15, reader.fontSize);
        // At the smallest font size 15 the line height is 19.
        assertEquals(19, reader.lineHeight);
        // The panel is opened and closed again, after which the size is expected to be found in
        // preferences.
        reader.readerIcon.performClick();
        assertEquals(View.VISIBLE, reader.readerPanel.getVisibility());
        reader.readerIcon.performClick();
        assertEquals(15, FavouritesRepository.getInstance(reader).getInt("KEY_READER_FONT_SIZE", 0));
    }
}
