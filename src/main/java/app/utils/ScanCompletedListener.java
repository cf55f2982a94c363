package app.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** A media scan whose result nobody waits for: the saved picture just shows up in the gallery. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
