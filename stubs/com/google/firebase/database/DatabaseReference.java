// Stand-in for the Firebase Realtime Database DatabaseReference.
package com.google.firebase.database;

import dbcore.DbPath;
import dbcore.Repository;
import queryspec.QueryParams;

public final class DatabaseReference extends Query {

    DatabaseReference(Repository repository, DbPath path) {
        super(repository, path, new QueryParams(), false);
    }

    /**
     * Unlike Firebase, null or invalid keys pass.
     */
    public DatabaseReference child(String key) {
        return new DatabaseReference(repo, path.child(key));
    }
}
