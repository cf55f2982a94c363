// Stand-in for the Firebase Realtime Database ValueEventListener (onDataChange, onCancelled under the app's names).
package realtime;

public interface ValueListener {

    void onFavouritesLoaded(DataEntry snapshot);

    void onFailure(DatabaseFailure failure);
}
