/*
 * Handles a dialog button press by kind: for kind 4 it marks the preview activity as awaiting a
 * permission result and opens the system app-details settings screen for this package, and any
 * other kind does nothing.
 */
package app.dialogactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;

/** Dialog buttons by kind. 4: "open settings" of the preview's storage dialog; onResume re-checks the permission. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * For kind 4 this must be a QuotePreviewActivity, or the cast in onClick throws.
     */
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 4) {
            QuotePreviewActivity activity = (QuotePreviewActivity) target;
            activity.awaitingPermissionResult = true;
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
