// Stand-in for Cloud Firestore's FirebaseFirestore: in-memory collections of documents from
// stubs/firebase/firestore.json.
package com.google.firebase.firestore;

import org.json.JSONObject;
import stubdata.StubData;

public final class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static JSONObject collections;
    private static boolean loaded;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public Query collection(String collection) {
        return new Query(collection);
    }

    /** Replaces the data of stubs/firebase/firestore.json (tests); null makes every query fail. */
    public static synchronized void load(JSONObject data) {
        collections = data;
        loaded = true;
    }

    /** The documents of a collection by id (empty when the collection has none). */
    public static synchronized JSONObject documents(String collection) {
        if (!loaded) {
            load(StubData.json("firebase/firestore.json"));
        }
        if (collections == null) {
            throw new IllegalStateException("Failed to get documents from server");
        }
        JSONObject documents = collections.optJSONObject(collection);
        return documents == null ? new JSONObject() : documents;
    }
}
