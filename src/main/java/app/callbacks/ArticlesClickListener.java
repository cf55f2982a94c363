/*
 * Handles clicks on ArticlesListActivity, and the constructor's kind picks the action. Kind 0
 * gives click feedback and goes back. Any other kind retries loading the articles when the network
 * is available and otherwise shows a connectivity snackbar.
 */
package app.callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.ArticlesListActivity;
import com.google.android.material.snackbar.Snackbar;

import utils.AppUtils;

public final class ArticlesClickListener implements View.OnClickListener {
    public final ArticlesListActivity activity;
    /**
     * Set once in the constructor; 0 selects the back action and every other value selects the
     * retry action.
     */
    public final int kind;

    public ArticlesClickListener(ArticlesListActivity articlesListActivity, int i) {
        this.kind = i;
        this.activity = articlesListActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ArticlesListActivity articlesListActivity = this.activity;
        switch (i) {
            case 0:
                AppUtils.clickFeedback(articlesListActivity.activityContext);
                articlesListActivity.onBackPressed();
                return;
            default:
                AppUtils.clickFeedback(articlesListActivity.activityContext);
                // Without a network no reload starts, the error view is left as it is, and only
                // the connectivity message is shown through AppUtils.showSnackbar.
                if (AppUtils.isNetworkAvailable(articlesListActivity.activityContext)) {
                    View view2 = articlesListActivity.errorView;
                    // The error view is hidden only when it exists and is visible (0 is
                    // View.VISIBLE).
                    if (view2 != null && view2.getVisibility() == 0) {
                        articlesListActivity.errorView.setVisibility(View.GONE);
                    }
                    // reloadArticles is reached only on this connected path, after the error view
                    // has been hidden.
                    articlesListActivity.reloadArticles();
                    return;
                }
                AppUtils.showSnackbar(articlesListActivity.snackbarHost, articlesListActivity.errorView, articlesListActivity.getString(R.string.err_net_connectivity), Snackbar.LENGTH_SHORT);
                return;
        }
    }
}
