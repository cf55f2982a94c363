/*
 * Runs on a database it is handed and passes every matching poem row to the callback in one list.
 */
package db;

import android.database.sqlite.SQLiteDatabase;

import app.poems.db.DatabaseOperation;
import app.poems.db.PoemDatabaseHelper;

import callbacks.PoemsCallback;

/** Loads the poems marked FAVOURITE = 1. */
public final class FavouritesLoadTask implements DatabaseOperation {
    public final PoemsCallback callback;

    public FavouritesLoadTask(Object handler, int kind, PoemsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void query(SQLiteDatabase database) {
        // The 1 is bound as the text "1", matching the text form Poem uses for favourite.
        callback.onPoemsLoaded(PoemDatabaseHelper.readPoems(database, "FAVOURITE = ?", new String[]{"1"}));
    }
}
