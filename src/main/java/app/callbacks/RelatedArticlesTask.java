/*
 * Runs follow-up work for DetailArticleActivity, chosen by mode. Mode 0 finishes loading the
 * article screen: it shows the source button when there is a source, builds a shuffled list of
 * related items from the shared static lists MainActivity.cachedQuotes and MainActivity.articles,
 * and binds it to relatedRecyclerView. It then reveals the content and dismisses the loading
 * dialog. Mode 1 announces speech and starts reading the article. Other modes load an ad through
 * AppConfig.loadAd.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

import adapters.ArticlesAdapter;
import utils.AppConfig;
import utils.AppUtils;

public final class RelatedArticlesTask implements Runnable {
    public final DetailArticleActivity activity;
    public final int mode;

    public RelatedArticlesTask(DetailArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (MainActivity.selectedArticle.getSrc() != null && !MainActivity.selectedArticle.getSrc().isEmpty()) {
                    activity.sourceButton.setVisibility(View.VISIBLE);
                }
                try {
                    // The list is built only when at least one of the two shared lists has
                    // entries; otherwise the related section is hidden.
                    if ((MainActivity.cachedQuotes != null && MainActivity.cachedQuotes.size() > 0) || (MainActivity.articles != null && MainActivity.articles.size() > 0)) {
                        activity.relatedArticles = new ArrayList();
                        ArrayList tempList = new ArrayList();
                        if (MainActivity.cachedQuotes != null && MainActivity.cachedQuotes.size() > 0) {
                            tempList.addAll(MainActivity.cachedQuotes);
                        }
                        // Articles are added only when the cached quotes gave fewer than 10 items:
                        // 4 quotes and 20 articles give 24 candidates, while 12 quotes leave the
                        // articles out.
                        if (tempList.size() < 10 && MainActivity.articles != null && MainActivity.articles.size() > 0) {
                            tempList.addAll(MainActivity.articles);
                        }
                        for (int i = 0; i < tempList.size(); i++) {
                            ArticleModel article = (ArticleModel) tempList.get(i);
                            // Drops the article being shown, matched by id.
                            if (article.getId() != MainActivity.selectedArticle.getId()) {
                                activity.relatedArticles.add(article);
                            }
                            // Stops once the kept count reaches three pages' worth, e.g. 30 when
                            // itemsPerPage is 10.
                            if (activity.relatedArticles.size() >= AppConfig.itemsPerPage * 3) {
                                break;
                            }
                        }
                        if (activity.relatedArticles != null && activity.relatedArticles.size() > 0) {
                            // Shuffling happens after the cap, so which items are kept follows
                            // list order and only their display order is random.
                            Collections.shuffle(activity.relatedArticles);
                        }
                        activity.relatedArticles.size();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        activity.relatedRecyclerView.setLayoutManager(layoutManager);
                        activity.relatedAdapter = new ArticlesAdapter(activity, activity.relatedArticles, true);
                        activity.relatedRecyclerView.setAdapter(activity.relatedAdapter);
                        // Taps on related rows are passed to the activity.
                        activity.relatedAdapter.clickHandler = activity;
                        // An empty result leaves the section's visibility as it was, though the
                        // empty adapter is still attached.
                        if (activity.relatedArticles != null && activity.relatedArticles.size() > 0) {
                            activity.relatedLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.relatedLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    activity.relatedLayout.setVisibility(View.GONE);
                    AppUtils.logException(e);
                }
                // Runs on every mode 0 path through the try, including failures, so the screen is
                // revealed even when the related list cannot be built.
                activity.contentLayout.setVisibility(View.VISIBLE);
                AppUtils.dismissDialog(activity.loadingDialog);
                break;
            case 1:
                AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getString(R.string.speech_on), Snackbar.LENGTH_SHORT);
                activity.speakArticle();
                break;
            default:
                AppConfig.loadAd(activity.context, activity.adContainer, activity.adManager, new app.dispatch.DispatchHandler(21, this));
                break;
        }
    }
}
