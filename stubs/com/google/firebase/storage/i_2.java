// Stand-in for Firebase Storage's StorageReference (i_2 in the app's code; a() = child, b() = getBytes).
package com.google.firebase.storage;

import tasks.PendingTask;
import tasks.TaskSource;

public final class i_2 {

    public final String path;

    i_2(String path) {
        this.path = path;
    }

    public i_2 a(String child) {
        String joined = (path + "/" + child).replaceAll("/+", "/");
        return new i_2(joined.replaceAll("^/|/$", ""));
    }

    public PendingTask<byte[]> b(long maxBytes) {
        TaskSource<byte[]> source = new TaskSource<>();
        byte[] bytes = c_2.read(path);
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
