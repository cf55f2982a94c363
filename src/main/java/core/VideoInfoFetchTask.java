package core;

import tasks.DatabaseTaskHolder;

/** Downloads a Storage file (the video list JSON) and hands its bytes, or the failure, to holder. */
public final class VideoInfoFetchTask implements Runnable {
    public final String path;
    public final DatabaseTaskHolder holder;
    public final int kind;

    public VideoInfoFetchTask(String path, DatabaseTaskHolder holder, int kind) {
        this.path = path;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        StorageHolder.storage.child(path).getBytes(1048576L).addOnSuccessListener(holder).addOnFailureListener(holder);
    }
}
