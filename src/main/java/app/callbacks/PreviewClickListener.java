/*
 * Click handler for QuotePreviewActivity in which kind picks the button, and every kind first
 * gives click feedback. Kind 0 goes back. Kinds 1, 2 and any other value close permissionDialog
 * and log an analytics event. Kind 1 also opens an alert that explains the wallpaper permission
 * and offers to open settings through a DialogActionListener of kind 4.
 */
package app.callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;

import app.dialogactions.DialogActionListener;
import androidx.appcompat.app.AlertDialog;
import utils.AppUtils;

public final class PreviewClickListener implements View.OnClickListener {
    public final QuotePreviewActivity activity;
    /**
     * 0 goes back; 1, 2 and any other value log STORAGE_DIALOG_ALLOW, STORAGE_DIALOG_CANCEL and
     * STORAGE_DIALOG_CLOSE in that order.
     */
    public final int kind;

    public PreviewClickListener(QuotePreviewActivity quotePreviewActivity, int i) {
        this.kind = i;
        this.activity = quotePreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        QuotePreviewActivity quotePreviewActivity = this.activity;
        switch (i) {
            case 0:
                AppUtils.clickFeedback(quotePreviewActivity.activity);
                quotePreviewActivity.onBackPressed();
                return;
            case 1:
                QuotePreviewActivity quotePreviewActivity2 = quotePreviewActivity.activity;
                // screenName is read once so that both events below use the same value.
                String screenName = quotePreviewActivity.screenName;
                AppUtils.clickFeedback(quotePreviewActivity2);
                // The permission dialog is dismissed before the new alert is built, so the two are
                // not shown together.
                quotePreviewActivity.permissionDialog.dismiss();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(quotePreviewActivity.activity);
                    builder.setCancelable(true);
                    builder.setTitle(quotePreviewActivity.getString(R.string.txt_permission_dialog_wallpaper_info, quotePreviewActivity.getResources().getString(R.string.txt_app_name)));
                    builder.setMessage(quotePreviewActivity.getString(R.string.txt_permission_open_settings_info));
                    DialogActionListener actionListener = new DialogActionListener(4, quotePreviewActivity);
                    builder.setPositiveButton(quotePreviewActivity.getString(R.string.txt_permission_dialog_open_settings), actionListener);
                    // A null listener on the negative button means the button only closes the
                    // alert.
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                    AppUtils.logEvent(quotePreviewActivity.analytics, screenName, "PREVIEW_SCREEN", "OPEN_SETTINGS_DIALOG_SHOW");
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // STORAGE_DIALOG_ALLOW is logged even when building or showing the alert failed,
                // because this line sits after the try.
                AppUtils.logEvent(quotePreviewActivity.analytics, screenName, "PREVIEW_SCREEN", "STORAGE_DIALOG_ALLOW");
                return;
            case 2:
                AppUtils.clickFeedback(quotePreviewActivity.activity);
                quotePreviewActivity.permissionDialog.dismiss();
                AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "STORAGE_DIALOG_CANCEL");
                return;
            default:
                AppUtils.clickFeedback(quotePreviewActivity.activity);
                quotePreviewActivity.permissionDialog.dismiss();
                // The default branch matches kind 2 except for the event name it logs.
                AppUtils.logEvent(quotePreviewActivity.analytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "STORAGE_DIALOG_CLOSE");
                return;
        }
    }
}
