// Stand-in for the Firebase Realtime Database Utilities.equals.
package compare;

import java.util.Objects;

public final class Equality {

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
