/*
 * Click listener that closes the held dialog, then tries to open the stored link with an
 * ACTION_VIEW intent from the activity, logging an analytics event when that works.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppUtils;

/** The suggestion dialog's install button: opens the app's store link and closes the dialog. */
public final class DialogLinkListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String link;
    public final Dialog dialog;

    public DialogLinkListener(MainActivity activity, String link, Dialog dialog, int kind) {
        this.activity = activity;
        this.link = link;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the try, so the dialog closes even when the link cannot be opened.
        AppUtils.dismissDialog(dialog);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            // Reached only after startActivity returns, so a failed launch logs no event; its
            // exception, such as no app handling the Uri, goes to AppUtils.logException instead of
            // propagating.
            AppUtils.logEvent(activity.analytics, activity.screenTag, "NEW_APP", "INSTALL");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
