// Stand-in for the Firebase Realtime Database StringNode (a query bound); the tree holds no priorities.
package nodes;

public final class StringNode extends Node {

    public StringNode(String value, Node priority) {
        super(value);
    }
}
