package app.poems.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import callbacks.PoemsCallback;

import core.StorageHolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import utils.AppUtils;

/**
 * Fetches <folder>/poems.db from Firebase Storage and puts it in place of the local copy when it
 * holds poems. Reports its POEM_DETAILS row count, 0 when the download or the file is bad.
 */
public final class DatabaseDownloadTask implements Runnable, Executor, OnSuccessListener<byte[]>, OnFailureListener {
    public final Context context;
    public final PoemsCallback callback;
    public final String folder;

    public DatabaseDownloadTask(Context context, PoemsCallback callback, String folder) {
        this.context = context;
        this.callback = callback;
        this.folder = folder;
    }

    @Override
    public final void run() {
        StorageHolder.storage.child(folder).child(PoemDatabaseHelper.NAME).getBytes(10 * 1024 * 1024)
                .addOnSuccessListener(this, this)
                .addOnFailureListener(this);
    }

    /** The download is saved on the thread that completes it, not the main thread. */
    @Override
    public void execute(Runnable command) {
        command.run();
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.logException(e);
        callback.deliver(0L);
    }

    @Override
    public void onSuccess(byte[] bytes) {
        long count = 0;
        try {
            File file = context.getDatabasePath(PoemDatabaseHelper.NAME);
            File download = new File(file.getPath() + ".download");
            PoemDatabaseHelper.save(new ByteArrayInputStream(bytes), download);
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(download.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                count = DatabaseUtils.queryNumEntries(db, "POEM_DETAILS");
            }
            if (count > 0 && !download.renameTo(file)) {
                count = 0;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        callback.deliver(count);
    }
}
