// Stand-in for Cloud Firestore's FieldPath.
package com.google.firebase.firestore;

public final class FieldPath {

    final String name;

    private FieldPath(String name) {
        this.name = name;
    }

    /**
     * Empty names pass, unlike Firestore.
     */
    public static FieldPath of(String name) {
        return new FieldPath(name);
    }
}
