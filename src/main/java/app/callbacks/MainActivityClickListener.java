/*
 * Handles dashboard taps, with the action code fixed at construction choosing the branch. Codes 0
 * and 1 open the picture quotes list filtered by the first or second image set title. Any other
 * code postpones the rating prompt and hides the static rating card. Each branch logs its own
 * analytics event under the activity's screen tag.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import utils.AppUtils;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.PictureQuotesListActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int action;

    public MainActivityClickListener(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        MainActivity activity = this.activity;
        // Only 0 and 1 have their own branches. Every other value, such as the 2 that the delayed
        // setup task passes for the Not Now button, falls through to the rating branch.
        switch (i) {
            case 0: {
                Intent intent = new Intent(activity, PictureQuotesListActivity.class);
                intent.putExtra("MAIN_CATEGORY_NAME", "Picture Quotes");
                intent.putExtra("SELECTED_TAG", activity.imageSetTitle1);
                activity.startActivity(intent);
                AppUtils.logEvent(activity.analytics, activity.screenTag, "DASHBOARD", "PIC_SEE_ALL1");
                return;
            }
            case 1: {
                Intent intent2 = new Intent(activity, PictureQuotesListActivity.class);
                intent2.putExtra("MAIN_CATEGORY_NAME", "Picture Quotes");
                intent2.putExtra("SELECTED_TAG", activity.imageSetTitle2);
                activity.startActivity(intent2);
                AppUtils.logEvent(activity.analytics, activity.screenTag, "DASHBOARD", "PIC_SEE_ALL2");
                return;
            }
            default: {
                AppUtils.postponeRating(activity);
                // bannerCard is static and is assigned in the delayed setup task before this
                // listener is attached to its button, so it is set by the time a tap arrives.
                MainActivity.bannerCard.setVisibility(View.GONE);
                AppUtils.logEvent(activity.analytics, activity.screenTag, "RATING_TAP", "DASH_NOT_NOW");
                return;
            }
        }
    }
}
