// Stand-in for the Firebase Realtime Database LongNode (a query bound); the tree holds no priorities.
package nodes;

public final class LongNode extends Node {

    public LongNode(Long value, Node priority) {
        super(value);
    }
}
