package core;

import com.google.firebase.storage.c_2;
import com.google.firebase.storage.i_2;

/** The root of the app's Firebase Storage bucket. */
public final class StorageHolder {
    public static final i_2 storage = c_2.a().c();

    private StorageHolder() {
    }
}
