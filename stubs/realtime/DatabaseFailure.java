// Stand-in for the Firebase Realtime Database DatabaseError.
package realtime;

public final class DatabaseFailure {

    private final String message;

    public DatabaseFailure(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException("Firebase Database error: " + message);
    }
}
