/*
 * Lists the Quotes articles. onCreate sets up the views and the banner, then takes one of three
 * paths: the shared static cache if it holds anything, a Firestore load if the network is up, or
 * else the error view. reloadArticles shows a loading dialog and queries Firestore, and this
 * activity is both the success and the failure listener. onSuccess replaces
 * MainActivity.cachedQuotes, which other screens also read, and calls showArticles, which builds a
 * fresh adapter and closes the dialog.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import com.google.android.gms.ads.AdView;
import adapters.ArticlesAdapter;
import app.callbacks.ArticlesClickListener;
import app.callbacks.ArticlesListTask;
import app.listeners.ListItemClickHandler;
import base.BaseActivity;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;

/**
 * All articles (kept in MainActivity.cachedQuotes, else asked of Firestore); a tap opens the article
 * (ListItemClickHandler kind 1), the error view retries (ArticlesClickListener).
 */
public class ArticlesListActivity extends BaseActivity implements OnSuccessListener<QuerySnapshot>, OnFailureListener {
    public Context activityContext;
    public View snackbarHost;
    public View errorView;
    public RecyclerView recyclerView;
    public ArticlesAdapter adapter;
    public Dialog loadingDialog;
    public FirebaseAnalytics analytics;
    public final String screenTag = getClass().getSimpleName();
    public FavouritesRepository repository;
    /**
     * Read once in onCreate from KEY_FULL_SCREEN_ARTICLE_TOAST and not changed in this class.
     */
    public boolean fullScreenToastShown;
    public FrameLayout adContainer;
    public AdView adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles_list);
        activityContext = this;
        analytics = FirebaseAnalytics.getInstance(this);
        repository = FavouritesRepository.getInstance(getApplicationContext());
        fullScreenToastShown = repository.getBoolean("KEY_FULL_SCREEN_ARTICLE_TOAST");
        snackbarHost = findViewById(R.id.articlesRoot);
        errorView = findViewById(R.id.articlesErrorLayout);
        findViewById(R.id.articlesRetry).setOnClickListener(new ArticlesClickListener(this, 1));
        Toolbar toolbar = findViewById(R.id.articlesToolbar);
        setupToolbar(toolbar);
        setTitle(R.string.articles_title);
        toolbar.setNavigationOnClickListener(new ArticlesClickListener(this, 0));
        recyclerView = findViewById(R.id.recyclerViewArticlesList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adContainer = findViewById(R.id.adContainerArticles);
        // With ads enabled, ArticlesListTask is posted so it runs after the container is laid out.
        // Otherwise the container goes to BaseActivity's loadBannerAd at once.
        if (AppConfig.adsEnabled) {
            adManager = new AdView(this);
            adContainer.post(new ArticlesListTask(this));
        } else {
            loadBannerAd(adContainer);
        }
        // A non-empty cache skips the network. A null or empty cache falls through to a fresh load
        // or, when offline, to the error view with its retry button.
        if (MainActivity.cachedQuotes != null && MainActivity.cachedQuotes.size() > 0) {
            showArticles();
        } else if (AppUtils.isNetworkAvailable(this)) {
            reloadArticles();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** Asks Firestore for the articles again; they replace MainActivity.cachedQuotes. */
    public final void reloadArticles() {
        // The dialog stays up until showArticles or onFailure dismisses it.
        loadingDialog = AppUtils.showLoadingDialog(this, loadingDialog, true, "");
        // Only documents whose type field equals Quotes are asked for, ordered by their id field.
        FirebaseFirestore.getInstance().collection(AppConfig.articlesCollection).whereEqualTo("type", "Quotes").orderBy("id").get()
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        // The static cache is replaced rather than merged, so every screen reading
        // MainActivity.cachedQuotes sees the new list.
        MainActivity.cachedQuotes = new ArrayList(snapshot.toObjects(ArticleModel.class));
        showArticles();
    }

    @Override
    public void onFailure(Exception e) {
        // The previous cache is left as it was. The error view is shown over whatever list is
        // already in place.
        AppUtils.logException(e);
        AppUtils.dismissDialog(loadingDialog);
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showArticles() {
        // A new adapter is built on each call, always over the current static cache.
        adapter = new ArticlesAdapter(this, MainActivity.cachedQuotes, false);
        adapter.clickHandler = new ListItemClickHandler(1, this);
        recyclerView.setAdapter(adapter);
        // An empty result also shows the error view, so the user still gets the retry button.
        errorView.setVisibility(MainActivity.cachedQuotes.isEmpty() ? View.VISIBLE : View.GONE);
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null)
            adManager.destroy();
        // The adapter is null when no articles were ever shown, hence the check.
        if (adapter != null)
            adapter.release();
    }
}
