package app.callbacks;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

import app.utils.AppUtils;
import app.utils.AppConfig;
import app.databaseholder.DatabaseTaskHolder;

import java.util.ArrayList;

/**
 * Runnable for DetailActivity. Kind 0 starts loading through AppConfig with this task in the
 * callback holder; other kinds finish loading.
 */
public final class DetailTask implements Runnable {
    public final DetailActivity activity;
    public final int kind;

    public DetailTask(DetailActivity detailActivity, int i) {
        this.kind = i;
        this.activity = detailActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        DetailActivity detailActivity = this.activity;
        switch (i) {
            case 0:
                AppConfig.loadWithCallback(detailActivity.activityContext, detailActivity.rootView, detailActivity.bannerContainer, new DatabaseTaskHolder(18, this));
                return;
            default:
                AppUtils.dismissProgress(detailActivity.progressDialog);
                // The swipe hint appears only if it has not been shown yet and
                // MainActivity.quotesList holds more than one item. This method does not set
                // swipeHintShown.
                if (!detailActivity.swipeHintShown) {
                    ArrayList list = MainActivity.quotesList;
                    if (list != null && list.size() > 1) {
                        AppUtils.showSnackbar(detailActivity.snackbarHost, detailActivity.rootView, detailActivity.getResources().getString(R.string.txt_status_swipe_left), -1);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
