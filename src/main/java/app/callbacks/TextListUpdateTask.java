package app.callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.activities.TextQuotesListActivity;

import utils.AppConfig;
import utils.AppUtils;

/**
 * Mode 0 shows the list and closes the loading dialog. Any other mode loads an ad
 * into the activity's ad container.
 */
public final class TextListUpdateTask implements Runnable {
    public final TextQuotesListActivity activity;
    public final int mode;

    public TextListUpdateTask(TextQuotesListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                activity.recyclerView.setVisibility(View.VISIBLE);
                AppUtils.dismissDialog(activity.loadingDialog);
                break;
            }
            default: {
                AppConfig.loadAd(activity.activity, activity.adContainer, activity.adManager, new app.dispatch.DispatchHandler(25, this));
                break;
            }
        }
    }
}
