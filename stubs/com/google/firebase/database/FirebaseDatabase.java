// Stand-in for the Firebase Realtime Database FirebaseDatabase: one in-memory database.
package com.google.firebase.database;

import dbcore.DbPath;
import dbcore.Repository;
import org.json.JSONObject;

public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Repository repository = new Repository();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repository, new DbPath(path));
    }

    /** Replaces the data of stubs/firebase/database.json (tests); null makes every read fail. */
    public static void load(JSONObject tree) {
        INSTANCE.repository.load(tree);
    }
}
