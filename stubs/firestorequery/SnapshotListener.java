// Stand-in for Cloud Firestore's EventListener<QuerySnapshot>: a result, or the error that stopped the query.
package firestorequery;

public interface SnapshotListener {
    void onEvent(QuerySnapshot value, Exception error);
}
