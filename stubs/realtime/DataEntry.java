// Stand-in for the Firebase Realtime Database DataSnapshot.
package realtime;

import converters.ValueConverter;
import iterables.SnapshotIterable;
import nodes.IndexedNode;

public final class DataEntry {

    public final IndexedNode indexedNode;

    public DataEntry(IndexedNode indexedNode) {
        this.indexedNode = indexedNode;
    }

    public Iterable<DataEntry> getChildren() {
        return new SnapshotIterable(this, indexedNode.iterator());
    }

    public <T> T getValue(Class<T> type) {
        return ValueConverter.toObject(indexedNode.node.getValue(), type);
    }
}
