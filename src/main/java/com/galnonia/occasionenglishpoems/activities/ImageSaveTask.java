package com.galnonia.occasionenglishpoems.activities;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

import app.callbacks.QuotePreviewTask;
import utils.AppUtils;

/**
 * Writes the preview's bitmap as a PNG into the given folder, sets the screen's savedFile and hands
 * the rest to QuotePreviewTask on the main thread. On failure the progress goes and an error shows.
 */
public final class ImageSaveTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final File dir;
    public final Handler handler;

    public ImageSaveTask(QuotePreviewActivity activity, File dir, Handler handler) {
        this.activity = activity;
        this.dir = dir;
        this.handler = handler;
    }

    @Override
    public void run() {
        File file = new File(dir, "quote_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            MainActivity.cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            activity.savedFile = file;
            handler.post(new QuotePreviewTask(activity, 0));
        } catch (Exception e) {
            AppUtils.logException(e);
            handler.post(new QuotePreviewTask(activity, 2));
        }
    }
}
