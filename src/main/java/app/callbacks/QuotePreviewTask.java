/*
 * Runs the follow-up steps of saving or sharing a quote image on QuotePreviewActivity, using the
 * activity's progress dialog, snackbar host and saved file. The success path confirms the save,
 * restores the info and title views, asks the media scanner to index the file, and may schedule
 * ReviewPromptTask.
 */
package app.callbacks;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;
import com.google.android.material.snackbar.Snackbar;

import utils.AppUtils;
import app.utils.ScanCompletedListener;

/**
 * Runnable for QuotePreviewActivity after an image save. Kind 0 only schedules kind 1, and kind 1
 * does the finishing work. Kind 2: the save failed; kind 3: sharing the image failed.
 */
public final class QuotePreviewTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final int kind;

    public QuotePreviewTask(QuotePreviewActivity quotePreviewActivity, int i) {
        this.kind = i;
        this.activity = quotePreviewActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        QuotePreviewActivity quotePreviewActivity = this.activity;
        switch (i) {
            case 0:
                // The 1000 ms wait uses a Handler bound to the current thread's Looper, so kind 1
                // runs on that thread one second later.
                new Handler().postDelayed(new QuotePreviewTask(quotePreviewActivity, 1), 1000L);
                return;
            case 2:
                AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.error_unknown), Snackbar.LENGTH_SHORT);
                return;
            case 3:
                // Unlike kind 2, a share failure leaves progressDialog as it is.
                AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.error_unknown), Snackbar.LENGTH_SHORT);
                return;
            // Kind 1 and any unlisted kind both land here.
            default:
                AppUtils.showSnackbar(quotePreviewActivity.rootLayout, quotePreviewActivity.previewImage, quotePreviewActivity.getString(R.string.txt_img_save_success), Snackbar.LENGTH_SHORT);
                quotePreviewActivity.infoLayout.setVisibility(View.VISIBLE);
                quotePreviewActivity.titleText.setVisibility(View.VISIBLE);
                AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                QuotePreviewActivity quotePreviewActivity2 = quotePreviewActivity.activity;
                // savedFile must already have been set by the save; a null file throws here,
                // outside the try, and the rest of this branch does not run.
                String[] strArr = {quotePreviewActivity.savedFile.getAbsolutePath()};
                try {
                    // scanFile returns at once and ScanCompletedListener receives the result
                    // later; a failure to start the scan is only logged.
                    MediaScannerConnection.scanFile(quotePreviewActivity2, strArr, null, new ScanCompletedListener());
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // The review prompt runs a further 1000 ms later, and only when shouldRequestReview is
                // set.
                if (quotePreviewActivity.shouldRequestReview) {
                    new Handler().postDelayed(new ReviewPromptTask(quotePreviewActivity, 0), 1000L);
                    return;
                }
                return;
        }
    }
}
