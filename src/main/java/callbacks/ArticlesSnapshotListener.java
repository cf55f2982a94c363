/*
 * Receives the Firestore answer to the articles query. An error or a null snapshot hides the
 * articles section. Otherwise the documents become ArticleModel objects, are stored statically and
 * are shown. Either way the loading dialog is dismissed.
 */
package callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.ArticleModel;

import java.util.ArrayList;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.EventListener;
import utils.AppUtils;

/** The dashboard's article query answered: the articles are kept in MainActivity.articles and shown. */
public final class ArticlesSnapshotListener implements EventListener<QuerySnapshot> {
    public final MainActivity activity;

    public ArticlesSnapshotListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(QuerySnapshot value, Exception error) {
        if (error != null || value == null) {
            AppUtils.logException(error);
            activity.articlesSection.setVisibility(View.GONE);
        } else {
            // The new list replaces the previous one, so a repeated event does not duplicate
            // articles.
            MainActivity.articles = new ArrayList(value.toObjects(ArticleModel.class));
            activity.loadArticles();
        }
        AppUtils.dismissDialog(activity.loadingDialog);
    }
}
