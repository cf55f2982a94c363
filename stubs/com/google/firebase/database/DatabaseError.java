// Stand-in for the Firebase Realtime Database DatabaseError.
package com.google.firebase.database;

public final class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException("Firebase Database error: " + message);
    }
}
