// Stand-in for Firebase Storage's StorageReference.
package com.google.firebase.storage;

import tasks.PendingTask;
import tasks.TaskSource;

public final class StorageReference {

    public final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        String joined = (path + "/" + child).replaceAll("/+", "/");
        return new StorageReference(joined.replaceAll("^/|/$", ""));
    }

    public PendingTask<byte[]> getBytes(long maxBytes) {
        TaskSource<byte[]> source = new TaskSource<>();
        byte[] bytes = FirebaseStorage.read(path);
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
