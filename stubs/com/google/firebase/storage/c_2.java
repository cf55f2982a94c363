// Stand-in for Firebase Storage's FirebaseStorage (c_2 in the app's code; a() = getInstance, c() = getReference):
// the bucket is the folder stubs/firebase/storage/ on the class path.
package com.google.firebase.storage;

import stubdata.StubData;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();
    private static final Map<String, byte[]> replaced = new HashMap<>();

    public static c_2 a() {
        return INSTANCE;
    }

    public i_2 c() {
        return new i_2("");
    }

    /** Puts (or, with null, removes) the file at path in place of the one under stubs/ (tests). */
    public static synchronized void load(String path, byte[] bytes) {
        replaced.put(path, bytes);
    }

    static synchronized byte[] read(String path) {
        return replaced.containsKey(path) ? replaced.get(path) : StubData.bytes("firebase/storage/" + path);
    }
}
