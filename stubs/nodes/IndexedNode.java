// Stand-in for the Firebase Realtime Database IndexedNode: a node with its children in query order.
package nodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IndexedNode {

    public final Node node;
    private final List<Node> children = new ArrayList<>();

    public IndexedNode(Node node) {
        this(node, node.children());
    }

    public IndexedNode(Node node, List<Map.Entry<String, Node>> ordered) {
        this.node = node;
        for (Map.Entry<String, Node> child : ordered) {
            children.add(child.getValue());
        }
    }

    public Iterator<Node> iterator() {
        return children.iterator();
    }
}
