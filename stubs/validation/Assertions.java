// Stand-in for the Firebase Realtime Database Utilities.hardAssert.
package validation;

public final class Assertions {

    public static void check(boolean condition) {
        checkWithMessage("", condition);
    }

    /**
     * Takes the message first, unlike Firebase's hardAssert, which takes the condition first.
     */
    public static void checkWithMessage(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
