/*
 * Handles taps inside the article credit dialog that ArticleMenuClickListener builds. Mode 0
 * closes the dialog at once. Every other mode opens ArticleSourceActivity with the selected
 * article's source URL and title, then closes the dialog afterwards. Each tap logs its own
 * analytics event.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.galnonia.occasionenglishpoems.activities.ArticleSourceActivity;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppUtils;

public final class CreditDialogClickListener implements View.OnClickListener {
    public final DetailArticleActivity activity;
    public final Dialog dialog;
    public final int mode;

    public CreditDialogClickListener(DetailArticleActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppUtils.clickFeedback(activity.context);
                dialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_ARTICLE", "CREDIT_DIALOG_CLOSE");
                break;
            default:
                AppUtils.clickFeedback(activity.context);
                Intent intent = new Intent(activity.context, ArticleSourceActivity.class);
                // The extras come from MainActivity.selectedArticle as it is at tap time.
                intent.putExtra("SOURCE_URL", MainActivity.selectedArticle.getSrc());
                intent.putExtra("SOURCE_TITLE", MainActivity.selectedArticle.getTitle());
                intent.putExtra("SHOW_SOURCE", true);
                activity.startActivity(intent);
                // A Handler on the current thread dismisses the dialog 1000 ms later, so it stays
                // up while the source screen starts.
                new Handler().postDelayed(new DialogDismissTask(dialog), 1000L);
                AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_ARTICLE", "CREDIT_OPEN_SOURCE");
                break;
        }
    }
}
