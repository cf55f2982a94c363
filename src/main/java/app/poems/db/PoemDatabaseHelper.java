/*
 * Opens poems.db through SQLiteOpenHelper at version 1 with empty onCreate and onUpgrade, because
 * the tables come from a file copied into place rather than created in code. The constructor calls
 * AppConfig.copyLocalDatabase before the helper opens anything. The static save and readPoems also
 * serve other classes, such as the download task, which writes its file through save.
 */
package app.poems.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnonia.occasionenglishpoems.models.Poem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import utils.AppConfig;
import utils.AppUtils;

/** Opens the poems database that the app ships as assets/poems.db. */
public final class PoemDatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "poems.db";

    public PoemDatabaseHelper(Context context) {
        super(context, NAME, null, 1);
        AppConfig.copyLocalDatabase(context);
    }

    /** Copies the shipped file into place once; an existing copy keeps its READ and FAVOURITE flags. */
    public static void copyLocalDatabase(Context context) throws IOException {
        File file = context.getDatabasePath(NAME);
        // Only existence is checked, so a file that is present is kept as it is, even when
        // damaged.
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(NAME)) {
                save(in, file);
            }
        }
    }

    public static void save(InputStream in, File file) throws IOException {
        // Creates the databases directory, which may not exist before the first database is
        // opened; when it already exists, mkdirs returns false and that is ignored.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at end of stream. in is not closed here;
            // the caller owns it.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The POEM_DETAILS rows that match where (values given as args), in ID order. */
    public static ArrayList readPoems(SQLiteDatabase db, String where, String[] args) {
        ArrayList poems = new ArrayList();
        // where uses ? placeholders filled from args; a null where reads every row.
        try (Cursor c = db.query("POEM_DETAILS", null, where, args, null, null, "ID")) {
            while (c.moveToNext()) {
                Poem poem = new Poem();
                poem.id = c.getInt(c.getColumnIndexOrThrow("ID"));
                poem.typeId = c.getInt(c.getColumnIndexOrThrow("CATEGORY_ID"));
                poem.read = c.getString(c.getColumnIndexOrThrow("READ"));
                poem.favourite = c.getString(c.getColumnIndexOrThrow("FAVOURITE"));
                // TITLE and DESCRIPTION pass through AppConfig.decode with AppUtils.key, while the
                // id, category and flag columns are taken as stored.
                poem.title = AppConfig.decode(AppUtils.key, c.getString(c.getColumnIndexOrThrow("TITLE")));
                poem.description = AppConfig.decode(AppUtils.key, c.getString(c.getColumnIndexOrThrow("DESCRIPTION")));
                poems.add(poem);
            }
        } catch (Exception e) {
            // Any error returns the poems read so far, possibly none.
            AppUtils.logException(e);
        }
        return poems;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
