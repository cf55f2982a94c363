// Stand-in for a Cloud Firestore type the app declares a field of (MainActivity.adRequestHelper) but never uses.
package firestorequery;

public final class FirestoreHandle {
}
