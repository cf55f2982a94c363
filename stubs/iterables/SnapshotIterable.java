// Stand-in for the Firebase Realtime Database DataSnapshot.getChildren() iterable.
package iterables;

import nodes.IndexedNode;
import nodes.Node;
import com.google.firebase.database.DataSnapshot;

import java.util.Iterator;

public final class SnapshotIterable implements Iterable<DataSnapshot> {

    private final Iterator<Node> children;

    public SnapshotIterable(DataSnapshot parent, Iterator<Node> children) {
        this.children = children;
    }

    @Override
    public Iterator<DataSnapshot> iterator() {
        // Iterators share one source, so a second pass is empty; the library's starts over.
        return new Iterator<DataSnapshot>() {
            @Override
            public boolean hasNext() {
                return children.hasNext();
            }

            @Override
            public DataSnapshot next() {
                return new DataSnapshot(new IndexedNode(children.next()));
            }
        };
    }
}
