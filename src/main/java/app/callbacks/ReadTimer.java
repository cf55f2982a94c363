/*
 * Countdown on DetailActivity that marks a poem as read when it finishes; ticks do nothing. On
 * finish it reads the current poem from the activity's list and posts a READ event to favouriteDb
 * if the poem is not already read. It also sets the read flag on the matching entry of
 * MainActivity.cachedItems and logs READ_FULL_STORY.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.Poem;
import com.google.android.material.snackbar.Snackbar;

import utils.AppUtils;

import java.util.ArrayList;

public final class ReadTimer extends CountDownTimer {
    public final DetailActivity activity;

    public ReadTimer(DetailActivity detailActivity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        activity = detailActivity;
    }

    @Override
    public final void onTick(long j) {}

    @Override
    public final void onFinish() {
        try {
            Poem currentPoem = null;
            Poem item = null;
            ArrayList list = activity.poems;
            if (list != null && list.size() > 0) {
                // currentPoem from findPoemById drives the cachedItems update, while the item at
                // poemIndex supplies the read state, the id and the favourite flag.
                currentPoem = activity.findPoemById();
                // poemIndex must be a valid index into poems. Otherwise the exception lands
                // in the catch below and an error snackbar is shown.
                item = (Poem) activity.poems.get(activity.poemIndex);
            }
            if (item != null) {
                activity.storyRead = item.getRead();
                String id = String.valueOf(item.id);
                activity.storyFavourite = item.favourite;
                // The READ event is posted only when the stored read value is not "1", so a poem
                // already marked read is not posted again.
                if (!activity.storyRead.equals("1")) {
                    activity.favouriteDb.postEvent(id, "READ", "1");
                }
                if (MainActivity.cachedItems != null && currentPoem != null) {
                    int typeId = currentPoem.getTypeId();
                    // The shared MainActivity.cachedItems is indexed by the poem's type id, not by
                    // its position.
                    if (MainActivity.cachedItems.get(typeId) != null) {
                        currentPoem.getTitle();
                        ((Poem) MainActivity.cachedItems.get(typeId)).setRead("1");
                    }
                }
            } else {
                // With no loaded list, the item is marked read by activity.storyId instead.
                activity.favouriteDb.postEvent(activity.storyId, "READ", "1");
            }
            // READ_FULL_STORY is logged on both branches, but not when an exception reaches the
            // catch.
            AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_TEXT_QUOTE", "READ_FULL_STORY");
        } catch (Exception e) {
            AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getResources().getString(R.string.err_loading_detail_msg), Snackbar.LENGTH_SHORT);
            AppUtils.dismissDialog(activity.dialog);
            AppUtils.logException(e);
        }
    }
}
