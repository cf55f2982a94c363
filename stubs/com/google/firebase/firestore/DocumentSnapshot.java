// Stand-in for Cloud Firestore's DocumentSnapshot.
package com.google.firebase.firestore;

import converters.ValueConverter;

import java.util.Map;

public final class DocumentSnapshot {

    final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public <T> T toObject(Class<T> type) {
        return ValueConverter.toObject(data, type);
    }
}
