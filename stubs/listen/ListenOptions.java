// Stand-in for Cloud Firestore's EventManager.ListenOptions (the listener here always gets the current result once).
package listen;

public final class ListenOptions {
    public boolean includeDocumentChanges;
    public boolean includeQueryChanges;
    public boolean waitForSync;
    public int source;
}
