// Stand-in for the Firebase Realtime Database Repo: the in-memory JSON tree (stubs/firebase/database.json),
// queries on it, and value events raised on the main thread.
package dbcore;

import android.os.Handler;
import android.os.Looper;

import nodes.ChildIndex;
import nodes.ChildKey;
import nodes.IndexedNode;
import nodes.Node;
import org.json.JSONException;
import org.json.JSONObject;
import queryspec.QueryParams;
import queryspec.QuerySpec;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import stubdata.StubData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Repository {

    private JSONObject tree;
    private boolean loaded;

    /** Replaces the tree (tests); null makes every read fail as if access were denied. */
    public synchronized void load(JSONObject tree) {
        this.tree = tree;
        loaded = true;
    }

    /**
     * Posts to the main Looper, where the Realtime Database runs this work on its own background
     * thread.
     */
    public void schedule(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Hands the listener the query's current value (runs on the main thread, from schedule). */
    public void addEventCallback(ValueListenerRegistration registration) {
        DataSnapshot value;
        // Reads once and calls the listener once; the Realtime Database keeps the listener and
        // calls onDataChange again on each change, which never happens here.
        try {
            value = read(registration.spec);
        } catch (RuntimeException e) {
            registration.listener.onCancelled(new DatabaseError(e.getMessage()));
            return;
        }
        registration.listener.onDataChange(value);
    }

    public synchronized DataSnapshot read(QuerySpec spec) {
        if (!loaded) {
            load(StubData.json("firebase/database.json"));
        }
        if (tree == null) {
            throw new IllegalStateException("Permission denied");
        }
        Object value = tree;
        for (String key : spec.path.segments) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        }
        Node node = new Node(value);
        if (spec.isDefault()) {
            return new DataSnapshot(new IndexedNode(node));
        }
        QueryParams params = spec.params;
        List<Map.Entry<String, Node>> children = node.children();
        children.sort((a, b) -> compare(params, a, sortValue(params, b.getValue()), new ChildKey(b.getKey())));
        children.removeIf(child -> params.hasStart()
                && compare(params, child, params.startValue.json, params.startName == null ? ChildKey.MIN : params.startName) < 0
                || params.hasEnd()
                && compare(params, child, params.endValue.json, params.endName == null ? ChildKey.MAX : params.endName) > 0);
        int size = children.size();
        if (params.hasLimit() && size > params.limit) {
            children = params.viewFrom == 2 ? children.subList(size - params.limit, size) : children.subList(0, params.limit);
        }
        JSONObject view = new JSONObject();
        try {
            for (Map.Entry<String, Node> child : children) {
                view.put(child.getKey(), child.getValue().json);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new DataSnapshot(new IndexedNode(new Node(view), new ArrayList<>(children)));
    }

    private static Object sortValue(QueryParams params, Node node) {
        return params.index instanceof ChildIndex ? ((ChildIndex) params.index).valueOf(node) : null;
    }

    /** Realtime Database order: by the ordered value (null, false, true, numbers, strings, objects), then by key. */
    private static int compare(QueryParams params, Map.Entry<String, Node> child, Object value, ChildKey key) {
        Object own = sortValue(params, child.getValue());
        int byRank = Integer.compare(rank(own), rank(value));
        if (byRank != 0) {
            return byRank;
        }
        int byValue = own instanceof Number ? Double.compare(((Number) own).doubleValue(), ((Number) value).doubleValue())
                : own instanceof String ? ((String) own).compareTo((String) value) : 0;
        return byValue != 0 ? byValue : new ChildKey(child.getKey()).compareTo(key);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? ((Boolean) value ? 2 : 1)
                : value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }
}
