package core;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/** The root of the app's Firebase Storage bucket. */
public final class StorageHolder {
    public static final StorageReference storage = FirebaseStorage.getInstance().getReference();

    private StorageHolder() {
    }
}
