// Stand-in for the Firebase Realtime Database DoubleNode (a query bound); the tree holds no priorities.
package nodes;

public final class DoubleNode extends Node {

    public DoubleNode(Double value, Node priority) {
        super(value);
    }
}
