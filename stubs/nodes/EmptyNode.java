// Stand-in for the Firebase Realtime Database EmptyNode: no value.
package nodes;

public final class EmptyNode extends Node {

    public static final EmptyNode EMPTY = new EmptyNode();

    private EmptyNode() {
        super(null);
    }
}
