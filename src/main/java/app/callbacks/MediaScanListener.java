/*
 * Opens the scanned file in a viewer once MediaScannerConnection reports that it is indexed, by
 * starting an ACTION_VIEW intent for the returned URI from QuotePreviewActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final QuotePreviewActivity activity;

    public MediaScanListener(QuotePreviewActivity quotePreviewActivity) {
        activity = quotePreviewActivity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // A failed scan reports no URI, and then there is nothing to open.
        if (uri == null)
            return;
        // No MIME type or flags are set on the intent; only the URI from the scan is passed.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }
}
