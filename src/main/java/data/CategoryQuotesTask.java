/*
 * Runs one poem query on the database it is given and hands the rows from
 * PoemDatabaseHelper.readPoems to the callback. The kind fixed at construction picks the WHERE
 * clause, and value must have the matching type.
 */
package data;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.poems.db.DatabaseOperation;
import app.poems.db.PoemDatabaseHelper;

import callbacks.PoemsCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads poems by kind: 27 those of one category id, 28 those whose ids are in a list, any other
 * kind the one poem whose id is the given text.
 */
public final class CategoryQuotesTask implements DatabaseOperation {
    public final Object value;
    public final PoemsCallback callback;
    public final int kind;

    public CategoryQuotesTask(Object handler, Object value, PoemsCallback callback, int kind) {
        this.value = value;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void query(SQLiteDatabase database) {
        switch (kind) {
            case 27:
                // String.valueOf lets an Integer or a String id bind the same way.
                callback.onPoemsLoaded(PoemDatabaseHelper.readPoems(database, "CATEGORY_ID = ?", new String[]{String.valueOf(value)}));
                return;
            case 28: {
                // Kind 28 needs value to be an ArrayList; each entry is bound as its
                // String.valueOf text.
                ArrayList ids = (ArrayList) value;
                String[] args = new String[ids.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = String.valueOf(ids.get(i));
                }
                // One placeholder per id, e.g. ids [4, 9, 12] give "ID IN (?,?,?)" with arguments
                // "4", "9", "12", so no id text enters the SQL.
                String marks = TextUtils.join(",", Collections.nCopies(args.length, "?"));
                callback.onPoemsLoaded(PoemDatabaseHelper.readPoems(database, "ID IN (" + marks + ")", args));
                return;
            }
            default:
                callback.onPoemsLoaded(PoemDatabaseHelper.readPoems(database, "ID = ?", new String[]{String.valueOf(value)}));
        }
    }
}
