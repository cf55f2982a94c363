/*
 * Handles the rating card's submit tap: it stores the rated flag in preferences, sets the
 * activity's rating flag, hides the banner and logs the star count, then either opens the store
 * page or shows a short thank-you snackbar above the footer.
 */
package app.feedback;

import android.view.View;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.google.android.material.snackbar.Snackbar;

import utils.AppUtils;

/**
 * The rating card's submit (kind 1): the rating is recorded and the card goes; 4 stars or more
 * lead to the app's store page, fewer only get a thank-you.
 */
public final class RatingSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    /**
     * Only index 0 is read.
     */
    public final float[] rating;

    public RatingSubmitListener(MainActivity activity, int kind, float[] rating) {
        this.activity = activity;
        this.kind = kind;
        this.rating = rating;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.prefs.putBoolean("KEY_APP_RATING", true);
            activity.ratingEnabled = true;
            MainActivity.hideBanner();
            // The int cast truncates, so a rating of 4.5 is logged as DASH_SUBMIT_4 but still
            // passes the 4-or-more check below.
            AppUtils.logEvent(activity.analytics, activity.screenTag, "RATING_TAP", "DASH_SUBMIT_" + (int) rating[0]);
            if (rating[0] >= 4) {
                AppUtils.openStorePage(activity, activity.getPackageName());
            } else {
                AppUtils.showSnackbar(activity.rootLayout, activity.findViewById(R.id.footerSection),
                        activity.getString(R.string.rating_thanks), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
