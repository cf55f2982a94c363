// Stand-in for the Firebase Realtime Database DataSnapshot.getChildren() iterable.
package iterables;

import nodes.IndexedNode;
import nodes.Node;
import realtime.DataEntry;

import java.util.Iterator;

public final class SnapshotIterable implements Iterable<DataEntry> {

    private final Iterator<Node> children;

    public SnapshotIterable(DataEntry parent, Iterator<Node> children) {
        this.children = children;
    }

    @Override
    public Iterator<DataEntry> iterator() {
        return new Iterator<DataEntry>() {
            @Override
            public boolean hasNext() {
                return children.hasNext();
            }

            @Override
            public DataEntry next() {
                return new DataEntry(new IndexedNode(children.next()));
            }
        };
    }
}
