/*
 * Runnable holding one activity; run makes its RecyclerView visible, then hands its progress
 * dialog to AppUtils.dismissDialog.
 */
package app.callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.activities.CategoryListActivity;

import utils.AppUtils;

/** Shows the filled category list and closes its loading dialog. */
public final class CategoryListTask implements Runnable {
    public final CategoryListActivity activity;

    public CategoryListTask(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list is shown first, so it is already visible when the dialog goes away.
        activity.recyclerView.setVisibility(View.VISIBLE);
        AppUtils.dismissDialog(activity.progressDialog);
    }
}
