/*
 * Runnable for QuotePreviewActivity. Kind 0 launches the Play in-app review flow with the review
 * manager and review info cached in AppUtils. Any other kind shows previewButton and dismisses the
 * progress dialog.
 */
package app.callbacks;

import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;

import android.view.View;
import app.tasks.TaskCompletionListener;
import utils.AppUtils;
import utils.FavouritesRepository;

public final class ReviewPromptTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final int kind;

    public ReviewPromptTask(QuotePreviewActivity quotePreviewActivity, int i) {
        this.kind = i;
        this.activity = quotePreviewActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        QuotePreviewActivity quotePreviewActivity = this.activity;
        switch (i) {
            case 0:
                QuotePreviewActivity quotePreviewActivity2 = quotePreviewActivity.activity;
                FavouritesRepository favouritesRepository = quotePreviewActivity.prefs;
                FirebaseAnalytics firebaseAnalytics = quotePreviewActivity.analytics;
                try {
                    ReviewManager reviewManager = AppUtils.reviewManager;
                    // Both the manager and the review info must already be loaded; if either is
                    // null the flow is skipped and REVIEW_FAILED1 is logged under the screen name
                    // Utils.
                    if (reviewManager == null || AppUtils.reviewInfo == null) {
                        AppUtils.logEvent(firebaseAnalytics, "Utils", "RATING_TAP", "REVIEW_FAILED1");
                    } else {
                        // launchReviewFlow returns a Task that completes when the flow ends, and
                        // the TaskCompletionListener of kind 2 gets the repository and analytics
                        // to handle that completion.
                        reviewManager.launchReviewFlow(quotePreviewActivity2, AppUtils.reviewInfo).addOnCompleteListener(new TaskCompletionListener(favouritesRepository, 2, firebaseAnalytics));
                    }
                    // showRatingPrompt is cleared whether or not the flow launched, but not if an
                    // exception is thrown before this line.
                    MainActivity.showRatingPrompt = false;
                    return;
                } catch (Exception e) {
                    AppUtils.logException(e);
                    return;
                }
            default:
                quotePreviewActivity.previewButton.setVisibility(View.VISIBLE);
                AppUtils.dismissDialog(quotePreviewActivity.progressDialog);
                return;
        }
    }
}
