// Stand-in for the Firebase Realtime Database PriorityUtilities.isValidPriority.
package priority;

import nodes.DoubleNode;
import nodes.EmptyNode;
import nodes.Node;
import nodes.StringNode;

public final class PriorityChecks {

    public static boolean isValidPriority(Node node) {
        return node instanceof EmptyNode || node instanceof DoubleNode || node instanceof StringNode;
    }
}
