// Stand-in for the Firebase Realtime Database DataSnapshot.
package com.google.firebase.database;

import converters.ValueConverter;
import iterables.SnapshotIterable;
import nodes.IndexedNode;

public final class DataSnapshot {

    public final IndexedNode indexedNode;

    public DataSnapshot(IndexedNode indexedNode) {
        this.indexedNode = indexedNode;
    }

    public Iterable<DataSnapshot> getChildren() {
        return new SnapshotIterable(this, indexedNode.iterator());
    }

    public <T> T getValue(Class<T> type) {
        return ValueConverter.toObject(indexedNode.node.getValue(), type);
    }
}
