/*
 * Handles the result of an article query by first closing the loading dialog. If nothing came
 * back, a snackbar says so; otherwise the first document becomes MainActivity's shared selected
 * article and the detail screen opens.
 */
package fetch;

import android.content.Intent;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.google.android.material.snackbar.Snackbar;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.tasks.OnSuccessListener;
import utils.AppUtils;

/** The article of a notification tap, fetched by id: it opens in the article screen. */
public final class ArticleFetchListener implements OnSuccessListener<QuerySnapshot> {
    public final MainActivity activity;

    public ArticleFetchListener(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        AppUtils.dismissDialog(activity.loadingDialog);
        // A null or empty result leaves selectedArticle unchanged and opens no screen.
        if (snapshot == null || snapshot.isEmpty()) {
            AppUtils.showSnackbar(activity.rootLayout, activity.adContainer,
                    activity.getResources().getString(R.string.retrieving_data), Snackbar.LENGTH_SHORT);
            return;
        }
        // Only the first document is used, and the static is set before startActivity so it is in
        // place when the new screen is launched.
        MainActivity.selectedArticle = snapshot.getDocuments().get(0).toObject(ArticleModel.class);
        activity.startActivity(new Intent(activity, DetailArticleActivity.class));
        AppUtils.logEvent(activity.analytics, activity.screenTag, "NOTIFICATION_TAP", "ARTICLE");
    }
}
