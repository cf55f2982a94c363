package app.callbacks;

import android.os.CountDownTimer;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.Poem;

import app.utils.AppUtils;

import java.util.ArrayList;

/**
 * Countdown for DetailActivity that marks the current item read when it finishes.
 */
public final class ReadTimer extends CountDownTimer {
    public final DetailActivity activity;

    public ReadTimer(DetailActivity detailActivity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        activity = detailActivity;
    }

    /**
     * Ticks are ignored; only completion matters.
     */
    @Override
    public final void onTick(long j) {}

    @Override
    public final void onFinish() {
        try {
            Poem currentPoem = null;
            Poem item = null;
            ArrayList list = activity.quotes;
            if (list != null && list.size() > 0) {
                currentPoem = activity.getCurrentQuote();
                // currentPosition must be a valid index into quotes. Otherwise the exception lands
                // in the catch below and an error snackbar is shown.
                item = (Poem) activity.quotes.get(activity.currentPosition);
            }
            if (item != null) {
                activity.readStatus = item.getRead();
                String id = String.valueOf(item.id);
                activity.favouriteStatus = item.favourite;
                // The database is written only when the item is not already "1"; a null read
                // status throws here and is caught.
                if (!activity.readStatus.equals("1")) {
                    activity.database.updateField(id, "READ", "1");
                }
                if (MainActivity.quotesList != null && currentPoem != null) {
                    int typeId = currentPoem.getTypeId();
                    // The shared MainActivity.quotesList is indexed by the poem's type id, not by
                    // its position.
                    if (MainActivity.quotesList.get(typeId) != null) {
                        currentPoem.getTitle();
                        ((Poem) MainActivity.quotesList.get(typeId)).setRead("1");
                    }
                }
            } else {
                // With no loaded list, the item is marked read by activity.quoteId instead.
                activity.database.updateField(activity.quoteId, "READ", "1");
            }
            AppUtils.logEvent(activity.firebaseAnalytics, activity.screenName, "DETAIL_TEXT_QUOTE", "READ_FULL_STORY");
        } catch (Exception e) {
            AppUtils.showSnackbar(activity.snackbarHost, activity.rootView, activity.getResources().getString(R.string.err_loading_detail_msg), -1);
            AppUtils.dismissProgress(activity.progressDialog);
            AppUtils.logException(e);
        }
    }
}
