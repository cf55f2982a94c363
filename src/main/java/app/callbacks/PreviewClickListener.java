package app.callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;

import app.dialogactions.DialogActionListener;
import app.dialogs.DialogBuilder;
import app.listeners.DialogParams;
import app.utils.AppUtils;

/**
 * Click handler for QuotePreviewActivity. Kind 0 is back; kinds 1, 2 and others are the allow,
 * cancel and close buttons of permissionDialog, which must be non-null for them.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final QuotePreviewActivity activity;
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
                AppUtils.clickFeedback(quotePreviewActivity.activityContext);
                quotePreviewActivity.onBackPressed();
                return;
            case 1:
                QuotePreviewActivity quotePreviewActivity2 = quotePreviewActivity.activityContext;
                String str = quotePreviewActivity.screenName;
                AppUtils.dialogClickFeedback(quotePreviewActivity2);
                // The permission dialog is dismissed before the settings dialog is built, so the
                // two never show together.
                quotePreviewActivity.permissionDialog.dismiss();
                try {
                    DialogBuilder builder = new DialogBuilder(quotePreviewActivity.activityContext);
                    ((DialogParams) builder.params).cancelable = true;
                    builder.setTitle(quotePreviewActivity.getString(R.string.txt_permission_dialog_wallpaper_info, quotePreviewActivity.getResources().getString(R.string.txt_app_name)));
                    builder.setMessage(quotePreviewActivity.getString(R.string.txt_permission_open_settings_info));
                    DialogActionListener actionListener = new DialogActionListener(4, quotePreviewActivity);
                    builder.setPositiveButton(quotePreviewActivity.getString(R.string.txt_permission_dialog_open_settings), actionListener);
                    DialogParams params = (DialogParams) builder.params;
                    params.negativeButtonText = params.context.getText(android.R.string.cancel);
                    ((DialogParams) builder.params).negativeButtonListener = null;
                    builder.create().show();
                    AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, str, "PREVIEW_SCREEN", "OPEN_SETTINGS_DIALOG_SHOW");
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // STORAGE_DIALOG_ALLOW is logged even when building the settings dialog failed;
                // OPEN_SETTINGS_DIALOG_SHOW is logged only when it was shown.
                AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, str, "PREVIEW_SCREEN", "STORAGE_DIALOG_ALLOW");
                return;
            case 2:
                AppUtils.dialogClickFeedback(quotePreviewActivity.activityContext);
                quotePreviewActivity.permissionDialog.dismiss();
                AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "STORAGE_DIALOG_CANCEL");
                return;
            default:
                AppUtils.dialogClickFeedback(quotePreviewActivity.activityContext);
                quotePreviewActivity.permissionDialog.dismiss();
                AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, quotePreviewActivity.screenName, "PREVIEW_SCREEN", "STORAGE_DIALOG_CLOSE");
                return;
        }
    }
}
