/*
 * Loads up to limit randomly ordered poems from POEM_DETAILS and passes them as a list to the
 * callback. Mode 0 draws from all rows, and any other mode only from rows whose READ is not 1.
 * Each row becomes a Poem, with its title and description run through AppConfig.decode using
 * AppUtils.key. The callback is called after the query even if it fails, with whatever poems were
 * collected up to that point.
 */
package app.poems.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import utils.AppConfig;
import utils.AppUtils;

import callbacks.PoemsCallback;
import callbacks.PoemsListener;

import com.galnonia.occasionenglishpoems.models.Poem;

public final class RandomPoemsQuery implements DatabaseOperation {
    public final int mode;
    /**
     * Concatenated straight into the SQL, so 5 gives "... LIMIT 5". SQLite treats a negative LIMIT
     * as no upper bound.
     */
    public final int limit;
    public final PoemsCallback callback;

    public RandomPoemsQuery(int limit, PoemsCallback listener, int mode) {
        this.mode = mode;
        this.limit = limit;
        this.callback = listener;
    }

    @Override
    public final void query(SQLiteDatabase database) {
        Poem poem;
        Cursor cursor2;
        // Created before the switch so that the rows read before any exception still reach the
        // callback.
        ArrayList poems = new ArrayList();
        int limit = this.limit;
        PoemsListener listener = callback;
        switch (this.mode) {
            case 0:
                try {
                    // RANDOM() orders the matching rows before LIMIT cuts them, so repeated calls
                    // can return different poems.
                    Cursor cursor4 = database.rawQuery("select * from POEM_DETAILS order by RANDOM() LIMIT " + limit, null);
                    // moveToFirst is false on an empty result, and the callback then receives an
                    // empty list.
                    if (cursor4 != null && cursor4.moveToFirst() && cursor4.getCount() > 0) {
                        do {
                            String body = null;
                            String title = null;
                            // getColumnIndex returns -1 for a missing column, and the getInt or
                            // getString call that follows then throws into the outer catch, which
                            // stops the loop.
                            int colId = cursor4.getColumnIndex("ID");
                            int colCatId = cursor4.getColumnIndex("CATEGORY_ID");
                            int colTitle = cursor4.getColumnIndex("TITLE");
                            int colDesc = cursor4.getColumnIndex("DESCRIPTION");
                            int colRead = cursor4.getColumnIndex("READ");
                            int colFav = cursor4.getColumnIndex("FAVOURITE");
                            poem = new Poem();
                            poem.id = cursor4.getInt(colId);
                            poem.typeId = cursor4.getInt(colCatId);
                            poem.read = cursor4.getString(colRead);
                            poem.favourite = cursor4.getString(colFav);
                            String desc = cursor4.getString(colDesc);
                            String ttl = cursor4.getString(colTitle);

                            // Decode failures are swallowed per row, and the poem is still added.
                            // If the description fails, both fields stay null because the title is
                            // never tried. If only the title fails, the description is kept and
                            // the title is null.
                            try {
                                body = AppConfig.decode(AppUtils.key, desc);
                                title = AppConfig.decode(AppUtils.key, ttl);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }

                            poem.description = body;
                            poem.title = title;
                            poems.add(poem);
                        } while (cursor4.moveToNext());
                    }
                    cursor4.close();
                } catch (Exception e) {
                    // Reached on any failure in the query or the row loop; poems already added
                    // stay in the list.
                    AppUtils.logException(e);
                }
                listener.onPoemsLoaded(poems);
                break;
            default:
                try {
                    // A row with NULL in READ is excluded too, because NULL != 1 is not true in
                    // SQL.
                    cursor2 = database.rawQuery("select * from POEM_DETAILS where READ != 1 order by RANDOM() LIMIT " + limit, null);
                    if (cursor2 != null && cursor2.moveToFirst() && cursor2.getCount() > 0) {
                        do {
                            String body = null;
                            String title = null;
                            int colId = cursor2.getColumnIndex("ID");
                            int colCatId = cursor2.getColumnIndex("CATEGORY_ID");
                            int colTitle = cursor2.getColumnIndex("TITLE");
                            int colDesc = cursor2.getColumnIndex("DESCRIPTION");
                            int colRead = cursor2.getColumnIndex("READ");
                            int colFav = cursor2.getColumnIndex("FAVOURITE");
                            poem = new Poem();
                            poem.id = cursor2.getInt(colId);
                            poem.typeId = cursor2.getInt(colCatId);
                            poem.read = cursor2.getString(colRead);
                            poem.favourite = cursor2.getString(colFav);
                            String desc = cursor2.getString(colDesc);
                            String ttl = cursor2.getString(colTitle);

                            // Same per-row handling as mode 0: a failed decode leaves title or
                            // description null without dropping the poem.
                            try {
                                body = AppConfig.decode(AppUtils.key, desc);
                                title = AppConfig.decode(AppUtils.key, ttl);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }

                            poem.description = body;
                            poem.title = title;
                            poems.add(poem);
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // Receives only unread poems, possibly none.
                listener.onPoemsLoaded(poems);
        }
    }
}
