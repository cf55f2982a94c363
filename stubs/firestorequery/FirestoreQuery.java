// Stand-in for Cloud Firestore's Query and CollectionReference: filters, order, limit, get and snapshot listeners.
package firestorequery;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import filters.FilterOperator;
import listen.ListenOptions;
import org.json.JSONObject;
import stubdata.StubData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FirestoreQuery {

    private final String collection;
    private final List<FieldFilterSpec> filters = new ArrayList<>();
    private String orderBy;
    private long limit = -1;

    public FirestoreQuery(String collection) {
        this.collection = collection;
    }

    /** whereEqualTo(field, value), with the arguments the other way round. */
    public FirestoreQuery whereEqualTo(Object value, String field) {
        return where(new FieldFilterSpec(DocumentFieldPath.of(field), FilterOperator.EQUAL, value));
    }

    public FirestoreQuery where(FieldFilterSpec filter) {
        FirestoreQuery query = copy();
        query.filters.add(filter);
        return query;
    }

    /** orderBy("id"). */
    public FirestoreQuery ordered() {
        FirestoreQuery query = copy();
        query.orderBy = "id";
        return query;
    }

    public FirestoreQuery limit(long limit) {
        FirestoreQuery query = copy();
        query.limit = limit;
        return query;
    }

    /** get(). */
    public Task<QuerySnapshot> fetch() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        try {
            source.setResult(run());
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.task;
    }

    /** Hands the listener the query's current result on the executor. */
    public void addSnapshotListener(Executor executor, ListenOptions options, Activity activity, SnapshotListener listener) {
        executor.execute(() -> {
            QuerySnapshot result;
            try {
                result = run();
            } catch (RuntimeException e) {
                listener.onEvent(null, e);
                return;
            }
            listener.onEvent(result, null);
        });
    }

    private QuerySnapshot run() {
        JSONObject documents = FirebaseFirestore.documents(collection);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
            String id = ids.next();
            DocumentSnapshot document = new DocumentSnapshot(id, (Map<String, Object>) StubData.plain(documents.opt(id)));
            boolean matches = orderBy == null || document.data.get(orderBy) != null;
            for (FieldFilterSpec filter : filters) {
                matches &= filter.matches(document.data);
            }
            if (matches) {
                result.add(document);
            }
        }
        Comparator<DocumentSnapshot> byId = Comparator.comparing(document -> document.id);
        result.sort(orderBy == null ? byId
                : Comparator.<DocumentSnapshot, Object>comparing(document -> document.data.get(orderBy), FieldFilterSpec::compare).thenComparing(byId));
        if (limit >= 0 && result.size() > limit) {
            result = result.subList(0, (int) limit);
        }
        return new QuerySnapshot(result);
    }

    private FirestoreQuery copy() {
        FirestoreQuery query = new FirestoreQuery(collection);
        query.filters.addAll(filters);
        query.orderBy = orderBy;
        query.limit = limit;
        return query;
    }
}
