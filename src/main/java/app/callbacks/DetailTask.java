/*
 * Runnable for DetailActivity in which kind picks the step. Kind 0 requests an ad into adContainer
 * through AppConfig.loadAd and passes it a DatabaseTaskHolder of kind 18 that wraps this task. Any
 * other kind closes the loading dialog and may show a swipe hint.
 */
package app.callbacks;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.google.android.material.snackbar.Snackbar;

import utils.AppUtils;
import utils.AppConfig;
import tasks.DatabaseTaskHolder;

import java.util.ArrayList;

public final class DetailTask implements Runnable {
    public final DetailActivity activity;
    public final int kind;

    public DetailTask(DetailActivity detailActivity, int i) {
        this.kind = i;
        this.activity = detailActivity;
    }

    @Override
    public final void run() {
        // kind is fixed at construction, so each DetailTask instance always performs the same
        // step.
        int i = this.kind;
        DetailActivity detailActivity = this.activity;
        switch (i) {
            case 0:
                AppConfig.loadAd(detailActivity.activityInstance, detailActivity.adContainer, detailActivity.adHelper, new DatabaseTaskHolder(18, this));
                return;
            default:
                // The dialog is dismissed before the hint check, so it closes whether or not the
                // hint appears.
                AppUtils.dismissDialog(detailActivity.dialog);
                // The swipe hint appears only if it has not been shown yet and
                // MainActivity.cachedItems holds more than one item. This method does not set
                // swipeToastShown.
                if (!detailActivity.swipeToastShown) {
                    ArrayList list = MainActivity.cachedItems;
                    if (list != null && list.size() > 1) {
                        AppUtils.showSnackbar(detailActivity.rootLayout, detailActivity.adContainer, detailActivity.getResources().getString(R.string.txt_status_swipe_left), Snackbar.LENGTH_SHORT);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
