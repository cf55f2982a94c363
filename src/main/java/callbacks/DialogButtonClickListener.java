/*
 * Handles a tap on any exit-dialog button. The dialog always closes first, then the kind fixed at
 * construction picks one path: finish MainActivity, open the banner app's store page, or only log
 * that the user stayed. Every path reads the activity's analytics and screenTag for its event.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppUtils;

/**
 * Buttons of the exit dialogs. Trending apps: 0 Exit, 1 Stay. Exit banner: 3 the banner image
 * (the store page of its app), 4 Exit, 5 Stay.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonClickListener(MainActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means every kind, the store-page tap included, closes the
        // dialog.
        AppUtils.dismissDialog(dialog);
        switch (kind) {
            case 0:
            case 4:
                AppUtils.logEvent(activity.analytics, activity.screenTag, "EXIT_DIALOG", "EXIT");
                activity.finish();
                return;
            case 3:
                // Failures here are logged and swallowed, so a store page that cannot open leaves
                // MainActivity running with the dialog already gone.
                try {
                    AppUtils.logEvent(activity.analytics, activity.screenTag, "EXIT_BANNER_APP", "TAP_" + activity.bannerAppSuffix);
                    AppUtils.openStorePage(activity, activity.bannerPackage);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                return;
            // Kinds 1 and 5, and any other number, end here and only log STAY.
            default:
                AppUtils.logEvent(activity.analytics, activity.screenTag, "EXIT_DIALOG", "STAY");
        }
    }
}
