// Stand-in for the Firebase Realtime Database Repo.getValue runnable (Query.get(); kind 17 of a merged class).
package runnables;

import dbcore.Repository;
import realtime.DataEntry;
import realtime.DatabaseFailure;
import realtime.DbQuery;
import tasks.TaskSource;

public final class QueryTask implements Runnable {

    private final Repository repository;
    private final DbQuery query;
    private final TaskSource<DataEntry> source;

    public QueryTask(Repository repository, DbQuery query, TaskSource<DataEntry> source, Repository same, int kind) {
        this.repository = repository;
        this.query = query;
        this.source = source;
    }

    @Override
    public void run() {
        DataEntry value;
        try {
            value = repository.read(query.e());
        } catch (RuntimeException e) {
            source.setException(new DatabaseFailure(e.getMessage()).toException());
            return;
        }
        source.setResult(value);
    }
}
