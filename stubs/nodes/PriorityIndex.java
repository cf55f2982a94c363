// Stand-in for the Firebase Realtime Database PriorityIndex, the default order; with no priorities it is key order.
package nodes;

public final class PriorityIndex {

    public static final PriorityIndex INSTANCE = new PriorityIndex();

    private PriorityIndex() {
    }
}
