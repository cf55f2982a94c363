/*
 * Listener for the trending-apps list. It holds the dialog it belongs to so it can close that
 * dialog before leaving for the store.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.MoreApp;

import adapters.ItemClickListener;
import utils.AppUtils;

/** A tap on an app of the trending-apps dialog: the dialog closes and the app's store page opens. */
public final class TrendingAppClickListener implements ItemClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public TrendingAppClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        AppUtils.dismissDialog(dialog);
        try {
            // An item that is not a MoreApp throws here and is caught below, and by then the
            // dialog is already closed.
            String pkg = ((MoreApp) item).getPackageName();
            AppUtils.openStorePage(activity, pkg);
            // The event is logged only after the store page opened without throwing.
            AppUtils.logEvent(activity.analytics, activity.screenTag, "TRENDING_APP", "TAP_" + pkg);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
