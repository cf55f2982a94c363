// Stand-in for Cloud Firestore's FirebaseFirestore (b() = getInstance, a() = collection):
// in-memory collections of documents from stubs/firebase/firestore.json.
package com.google.firebase.firestore;

import firestorequery.FirestoreQuery;
import org.json.JSONObject;
import stubdata.StubData;

public final class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static JSONObject collections;
    private static boolean loaded;

    public static FirebaseFirestore b() {
        return INSTANCE;
    }

    public FirestoreQuery a(String collection) {
        return new FirestoreQuery(collection);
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
