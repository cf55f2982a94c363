package app.poems.db;

import android.database.sqlite.SQLiteDatabase;

/** One unit of work that DatabaseTask runs against the poems database. */
public interface DatabaseOperation {
    void query(SQLiteDatabase database);
}
