// Stand-in for the Firebase Realtime Database PathIndex (orderByChild): orders children by one of their fields.
package nodes;

import org.json.JSONObject;

public final class ChildIndex {

    public final String child;

    public ChildIndex(String child) {
        this.child = child;
    }

    public Object valueOf(Node node) {
        return node.json instanceof JSONObject ? new Node(((JSONObject) node.json).opt(child)).json : null;
    }
}
