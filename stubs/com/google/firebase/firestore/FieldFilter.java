// Stand-in for Cloud Firestore's FieldFilter: a field, an operator and a value.
package com.google.firebase.firestore;


import java.util.List;
import java.util.Map;

public final class FieldFilter {

    /** The two operators the app filters with. */
    public enum Operator {
        EQUAL, IN
    }

    private final FieldPath field;
    private final Operator operator;
    private final Object value;

    public FieldFilter(FieldPath field, Operator operator, Object value) {
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    boolean matches(Map<String, Object> data) {
        Object own = data.get(field.name);
        if (operator == Operator.IN) {
            for (Object candidate : (List<?>) value) {
                if (own != null && compare(own, candidate) == 0) {
                    return true;
                }
            }
            return false;
        }
        // A null field never matches here, unlike Firestore's equality filter on null.
        return own != null && compare(own, value) == 0;
    }

    /** Firestore value order: null, booleans, numbers (1 equals 1.0), strings, anything else. */
    static int compare(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) {
            return byRank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0;
    }

    private static int rank(Object value) {
        // Firestore ranks timestamps, arrays, maps and other kinds apart, but here they all share
        // rank 4.
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
