/*
 * Runs poem queries against the bundled poems database and checks that a download from storage
 * replaces the local copy only when the downloaded file is a usable database. Queries go through
 * DatabaseTaskHolder, which runs them on DbExecutor; each result reaches the callback on the main
 * thread and is kept in result. run() waits for the executor queue and then idles the main looper
 * before reading it. FirebaseStorage.load registers the bytes that a later download of that path
 * receives.
 */
package app.poems.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import callbacks.PoemsCallback;

import com.galnonia.occasionenglishpoems.models.Poem;
import com.google.firebase.storage.FirebaseStorage;

import db.DbExecutor;

import java.io.File;
import java.nio.file.Files;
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
        // Each test gets a new helper on the bundled database.
        holder.openHelper = new PoemDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private final PoemsCallback callback = new PoemsCallback() {
        @Override
        public void onResult(Object data) {
            result = data;
        }
    };

    private List run(DatabaseOperation operation) throws InterruptedException {
        // Cleared first so a callback that never arrives leaves null instead of the previous test
        // step's list.
        result = null;
        holder.execute(operation);
        CountDownLatch done = new CountDownLatch(1);
        DbExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return (List) result;
    }

    @Test
    public void randomQueryReturnsTheLimitOfPoems() throws Exception {
        // A limit of 5 returns five rows; 50 is more than the 12 poems and returns all 12.
        List poems = run(new RandomPoemsQuery(5, callback, 0));
        assertEquals(5, poems.size());
        for (Object row : poems) {
            assertNotNull(((Poem) row).getTitle());
            assertNotNull(((Poem) row).getDescription());
        }
        assertEquals(12, run(new RandomPoemsQuery(50, callback, 0)).size());
    }

    @Test
    public void downloadReplacesTheLocalCopyWithTheStorageFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // run() is called on the test thread; the callback is posted to the main looper, so it is
        // idled before the result is read. The reported result is the poem count, 12 here.
        new DatabaseDownloadTask(context, callback, "db").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12L, result);

        File one = new File(context.getCacheDir(), "one.db");
        // Builds a one-row database with the POEM_DETAILS table in the cache directory, to be
        // served as a download.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(one, null)) {
            db.execSQL("create table POEM_DETAILS (ID, CATEGORY_ID, TITLE, DESCRIPTION, READ, FAVOURITE)");
            db.execSQL("insert into POEM_DETAILS values (1, 708, 'T', 'D', 0, 0)");
        }
        FirebaseStorage.load("testdb/poems.db", Files.readAllBytes(one.toPath()));
        FirebaseStorage.load("baddb/poems.db", "not a database".getBytes());
        // Bytes that are not a database give 0 and leave the local copy with its 12 poems.
        new DatabaseDownloadTask(context, callback, "baddb").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, result);
        assertEquals(12, run(new RandomPoemsQuery(50, callback, 0)).size());
        holder.openHelper = new PoemDatabaseHelper(context);
        new DatabaseDownloadTask(context, callback, "testdb").run();
        shadowOf(Looper.getMainLooper()).idle();
        // The one-row file gives 1 and replaces the local copy, so the same query now finds one
        // poem.
        assertEquals(1L, result);
        assertEquals(1, run(new RandomPoemsQuery(50, callback, 0)).size());
    }
}
