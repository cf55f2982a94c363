// Stand-in for Cloud Firestore's FieldFilter.Operator (the two the app filters with).
package filters;

public enum FilterOperator {
    EQUAL, IN
}
