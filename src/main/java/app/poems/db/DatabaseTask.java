/*
 * Runs a DatabaseOperation against the database from the holder's openHelper. Mode 0 opens it with
 * getWritableDatabase, and any other mode with getReadableDatabase.
 */
package app.poems.db;

import tasks.DatabaseTaskHolder;

public final class DatabaseTask implements Runnable {
	public final int mode;
	public final DatabaseTaskHolder helper;
	public final DatabaseOperation task;

	public DatabaseTask(DatabaseTaskHolder databaseTaskHolder, DatabaseOperation databaseDataQuery, int i) {
		this.mode = i;
		this.helper = databaseTaskHolder;
		this.task = databaseDataQuery;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				DatabaseTaskHolder databaseTaskHolder = this.helper;
				// openHelper must be a PoemDatabaseHelper, or the cast throws ClassCastException
				// before the operation runs.
				this.task.query(((PoemDatabaseHelper) databaseTaskHolder.openHelper).getWritableDatabase());
				return;
			default:
				DatabaseTaskHolder databaseHelper = this.helper;
				this.task.query(((PoemDatabaseHelper) databaseHelper.openHelper).getReadableDatabase());
		}
	}
}
