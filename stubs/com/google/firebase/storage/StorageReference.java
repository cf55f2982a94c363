// Stand-in for Firebase Storage's StorageReference.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StorageReference {

    public final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        String joined = (path + "/" + child).replaceAll("/+", "/");
        return new StorageReference(joined.replaceAll("^/|/$", ""));
    }

    public Task<byte[]> getBytes(long maxBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        byte[] bytes = FirebaseStorage.read(path);
        // Fails at once with IllegalStateException, where Firebase Storage fails asynchronously
        // with a StorageException.
        if (bytes == null) {
            source.setException(new IllegalStateException("Object does not exist at location: " + path));
        } else if (bytes.length > maxBytes) {
            source.setException(new IllegalStateException("the maximum allowed buffer size was exceeded"));
        } else {
            source.setResult(bytes);
        }
        return source.task;
    }
}
