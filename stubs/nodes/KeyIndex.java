// Stand-in for the Firebase Realtime Database KeyIndex (orderByKey).
package nodes;

public final class KeyIndex {

    public static final KeyIndex INSTANCE = new KeyIndex();

    private KeyIndex() {
    }
}
