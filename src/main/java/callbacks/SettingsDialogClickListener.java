/*
 * One listener class serves both buttons of the notification-settings dialog, told apart by kind.
 * Each click closes the dialog and logs the choice that was made.
 */
package callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppUtils;

/** The notification-permission settings dialog: 0 opens the app's system settings, 1 cancels. */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public SettingsDialogClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            // The package URI makes the system open this app's own details page, where
            // notifications can be allowed.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
        // Any kind other than 0 is logged as CANCEL.
        AppUtils.logEvent(activity.analytics, activity.screenTag, "NOT_OPEN_SETTINGS_DIALOG", kind == 0 ? "SETTINGS" : "CANCEL");
    }
}
