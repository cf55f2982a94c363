/*
 * Writes one string value into one column of the POEM_DETAILS row whose ID matches, run as a
 * DatabaseOperation on the database it is given; failures are logged and not rethrown.
 */
package events;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.poems.db.DatabaseOperation;

import utils.AppUtils;

/** Sets one column (READ or FAVOURITE) of the POEM_DETAILS row with the given id. */
public final class EventPostTask implements DatabaseOperation {
    public final String column;
    public final String value;
    public final String id;

    public EventPostTask(Object handler, String column, String value, String id) {
        this.column = column;
        this.value = value;
        this.id = id;
    }

    @Override
    public final void query(SQLiteDatabase database) {
        try {
            ContentValues values = new ContentValues();
            values.put(column, value);
            // The id is a bound argument, so when no row matches, nothing changes and no error is
            // raised.
            database.update("POEM_DETAILS", values, "ID = ?", new String[]{id});
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
