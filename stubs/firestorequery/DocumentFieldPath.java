// Stand-in for Cloud Firestore's FieldPath.
package firestorequery;

public final class DocumentFieldPath {

    final String name;

    private DocumentFieldPath(String name) {
        this.name = name;
    }

    public static DocumentFieldPath of(String name) {
        return new DocumentFieldPath(name);
    }
}
