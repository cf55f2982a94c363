// Stand-in for Firebase Storage's FirebaseStorage: the bucket is the folder stubs/firebase/storage/ on the class
// path.
package com.google.firebase.storage;

import stubdata.StubData;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static final Map<String, byte[]> replaced = new HashMap<>();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** Puts (or, with null, removes) the file at path in place of the one under stubs/ (tests). */
    public static synchronized void load(String path, byte[] bytes) {
        replaced.put(path, bytes);
    }

    static synchronized byte[] read(String path) {
        return replaced.containsKey(path) ? replaced.get(path) : StubData.bytes("firebase/storage/" + path);
    }
}
