// Stand-in for Cloud Firestore's Query and CollectionReference: filters, order, limit, get and snapshot listeners.
package com.google.firebase.firestore;

import android.app.Activity;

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

public final class Query {

    private final String collection;
    private final List<FieldFilter> filters = new ArrayList<>();
    private String orderBy;
    private long limit = -1;

    public Query(String collection) {
        this.collection = collection;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(new FieldFilter(FieldPath.of(field), FieldFilter.Operator.EQUAL, value));
    }

    public Query where(FieldFilter filter) {
        Query query = copy();
        query.filters.add(filter);
        return query;
    }

    public Query orderBy(String field) {
        Query query = copy();
        query.orderBy = field;
        return query;
    }

    /**
     * Unchecked here: a negative limit means none and zero gives no documents, where Firestore
     * throws for a limit that is not positive.
     */
    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        try {
            source.setResult(run());
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.task;
    }

    /** Hands the listener the query's current result on the executor. */
    public void addSnapshotListener(Executor executor, ListenOptions options, Activity activity, EventListener<QuerySnapshot> listener) {
        // Delivers one result and never again, where Firestore calls the listener on every change;
        // the options and activity are ignored.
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
            for (FieldFilter filter : filters) {
                matches &= filter.matches(document.data);
            }
            if (matches) {
                result.add(document);
            }
        }
        Comparator<DocumentSnapshot> byId = Comparator.comparing(document -> document.id);
        result.sort(orderBy == null ? byId
                : Comparator.<DocumentSnapshot, Object>comparing(document -> document.data.get(orderBy), FieldFilter::compare).thenComparing(byId));
        if (limit >= 0 && result.size() > limit) {
            result = result.subList(0, (int) limit);
        }
        return new QuerySnapshot(result);
    }

    private Query copy() {
        Query query = new Query(collection);
        query.filters.addAll(filters);
        query.orderBy = orderBy;
        query.limit = limit;
        return query;
    }
}
