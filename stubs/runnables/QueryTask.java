// Stand-in for the Firebase Realtime Database Repo.getValue runnable (Query.get(); kind 17 reads the value once).
package runnables;

import dbcore.Repository;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class QueryTask implements Runnable {

    private final Repository repository;
    private final Query query;
    private final TaskCompletionSource<DataSnapshot> source;

    public QueryTask(Repository repository, Query query, TaskCompletionSource<DataSnapshot> source, Repository same, int kind) {
        this.repository = repository;
        this.query = query;
        this.source = source;
    }

    @Override
    public void run() {
        DataSnapshot value;
        try {
            // Reads the in-memory tree; the Realtime Database asks the server, falling back to its
            // cache.
            value = repository.read(query.getSpec());
        } catch (RuntimeException e) {
            source.setException(new DatabaseError(e.getMessage()).toException());
            return;
        }
        source.setResult(value);
    }
}
