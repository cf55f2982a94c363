package app.poems.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import callbacks.PoemsCallback;

import com.galnonia.occasionenglishpoems.models.CategoryModel;
import com.galnonia.occasionenglishpoems.models.Poem;
import com.google.firebase.storage.c_2;

import data.CategoryQuotesTask;
import db.DbExecutor;
import db.FavouritesLoadTask;
import events.EventPostTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.DatabaseTaskHolder;

/** The queries on the shipped assets/poems.db (12 poems; 3 and 7 read; 2 and 9 favourites). */
@RunWith(RobolectricTestRunner.class)
public class PoemDatabaseTest {
    private final DatabaseTaskHolder holder = new DatabaseTaskHolder(25);
    private Object result;

    @Before
    public void openShippedDatabase() {
        holder.openHelper = new PoemDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private final PoemsCallback callback = new PoemsCallback() {
        @Override
        public void onResult(Object data) {
            result = data;
        }
    };

    private List run(DatabaseOperation operation) throws InterruptedException {
        result = null;
        holder.execute(operation);
        CountDownLatch done = new CountDownLatch(1);
        DbExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return (List) result;
    }

    private static String ids(List rows) {
        StringBuilder ids = new StringBuilder();
        for (Object row : rows) {
            ids.append(ids.length() == 0 ? "" : ",").append(((Poem) row).getId());
        }
        return ids.toString();
    }

    @Test
    public void randomQueryReturnsTheLimitOfPoems() throws Exception {
        List poems = run(new RandomPoemsQuery(5, callback, 0));
        assertEquals(5, poems.size());
        for (Object row : poems) {
            assertNotNull(((Poem) row).getTitle());
            assertNotNull(((Poem) row).getDescription());
        }
        assertEquals(12, run(new RandomPoemsQuery(50, callback, 0)).size());
    }

    @Test
    public void unreadQueryLeavesOutReadPoems() throws Exception {
        List poems = run(new RandomPoemsQuery(250, callback, 1));
        assertEquals(10, poems.size());
        for (Object row : poems) {
            assertFalse("1".equals(((Poem) row).getRead()));
        }
    }

    @Test
    public void favouriteFlagIsWrittenAndReadBack() throws Exception {
        assertEquals("2,9", ids(run(new FavouritesLoadTask(null, 0, callback))));
        // DispatchHandler.postEvent(id, column, value) runs this in a mode-0 DatabaseTask.
        DbExecutor.execute(new DatabaseTask(holder, new EventPostTask(null, "FAVOURITE", "1", "4"), 0));
        DbExecutor.execute(new DatabaseTask(holder, new EventPostTask(null, "FAVOURITE", "0", "9"), 0));
        DbExecutor.execute(new DatabaseTask(holder, new EventPostTask(null, "READ", "1", "4"), 0));
        List favourites = run(new FavouritesLoadTask(null, 0, callback));
        assertEquals("2,4", ids(favourites));
        assertEquals("1", ((Poem) favourites.get(1)).getRead());
        assertEquals(9, run(new RandomPoemsQuery(250, callback, 1)).size());
    }

    @Test
    public void categoryListAndItsPoems() throws Exception {
        List categories = run(new CategoryListQuery(callback));
        assertEquals(6, categories.size());
        CategoryModel top = (CategoryModel) categories.get(0);
        assertEquals("Top Poems", top.getCategoryName());
        assertEquals(708, top.getTypeId());
        assertEquals("1,2", ids(run(new CategoryQuotesTask(null, String.valueOf(top.getTypeId()), callback, 27))));
        assertEquals("3,4", ids(run(new CategoryQuotesTask(null, "731", callback, 27))));
        ArrayList wanted = new ArrayList();
        wanted.add(12);
        wanted.add(5);
        assertEquals("5,12", ids(run(new CategoryQuotesTask(null, wanted, callback, 28))));
        assertEquals("", ids(run(new CategoryQuotesTask(null, "708 OR 1=1", callback, 27))));
    }

    @Test
    public void downloadReplacesTheLocalCopyWithTheStorageFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DatabaseDownloadTask(context, callback, "db").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12L, result);

        File one = new File(context.getCacheDir(), "one.db");
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(one, null)) {
            db.execSQL("create table POEM_DETAILS (ID, CATEGORY_ID, TITLE, DESCRIPTION, READ, FAVOURITE)");
            db.execSQL("insert into POEM_DETAILS values (1, 708, 'T', 'D', 0, 0)");
        }
        c_2.load("testdb/poems.db", Files.readAllBytes(one.toPath()));
        c_2.load("baddb/poems.db", "not a database".getBytes());
        new DatabaseDownloadTask(context, callback, "baddb").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, result);
        assertEquals(12, run(new RandomPoemsQuery(50, callback, 0)).size());
        holder.openHelper = new PoemDatabaseHelper(context);
        new DatabaseDownloadTask(context, callback, "testdb").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1L, result);
        assertEquals(1, run(new RandomPoemsQuery(50, callback, 0)).size());
    }
}
