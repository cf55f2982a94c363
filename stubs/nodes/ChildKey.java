// Stand-in for the Firebase Realtime Database ChildKey: key order (MIN, integer keys, other keys, MAX).
package nodes;

public final class ChildKey implements Comparable<ChildKey> {

    public static final ChildKey MIN = new ChildKey("[MIN_NAME]");
    public static final ChildKey MAX = new ChildKey("[MAX_KEY]");

    public final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    @Override
    public int compareTo(ChildKey other) {
        if (this == other) {
            return 0;
        }
        if (this == MIN || other == MAX) {
            return -1;
        }
        if (other == MIN || this == MAX) {
            return 1;
        }
        Integer a = asInt(key);
        Integer b = asInt(other.key);
        if (a != null && b != null) {
            return a.compareTo(b);
        }
        if (a != null || b != null) {
            return a != null ? -1 : 1;
        }
        return key.compareTo(other.key);
    }

    private static Integer asInt(String s) {
        try {
            Integer i = Integer.valueOf(s);
            return i.toString().equals(s) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
