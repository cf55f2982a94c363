package app.callbacks;

import com.galnonia.occasionenglishpoems.activities.ArticlesListActivity;

import app.config.MultiTypeHolder;
import utils.AppConfig;

/** Loads the articles list's banner; without an ad MultiTypeHolder kind 19 places the fallback. */
public final class ArticlesListTask implements Runnable {
    public final ArticlesListActivity activity;

    public ArticlesListTask(ArticlesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppConfig.loadAd(activity, activity.adContainer, activity.adManager, new MultiTypeHolder(19, this));
    }
}
