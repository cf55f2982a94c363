// Stand-in for the Firebase Realtime Database Node: one value of the in-memory JSON tree.
package nodes;

import org.json.JSONObject;

import stubdata.StubData;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Node {

    /** A JSONObject, String, Number, Boolean, or null. */
    public final Object json;

    public Node(Object json) {
        this.json = json == JSONObject.NULL ? null : json;
    }

    public Object getValue() {
        return StubData.plain(json);
    }

    /** The children in key order (none for a leaf). */
    public List<Map.Entry<String, Node>> children() {
        List<Map.Entry<String, Node>> children = new ArrayList<>();
        if (json instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                children.add(new AbstractMap.SimpleEntry<>(key, new Node(((JSONObject) json).opt(key))));
            }
            children.sort((a, b) -> new ChildKey(a.getKey()).compareTo(new ChildKey(b.getKey())));
        }
        return children;
    }
}
