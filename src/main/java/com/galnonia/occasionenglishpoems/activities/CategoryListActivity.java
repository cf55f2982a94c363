/*
 * Lists the poem categories from the local database. onCreate builds the toolbar and the banner,
 * then makes a DispatchHandler whose target, cast to DatabaseTaskHolder, runs CategoryListQuery.
 * The result goes to DataLoadCallback kind 0. Any exception during this setup shows the error
 * view, closes the progress dialog and is logged. onDestroy destroys the banner and calls
 * flushPending on the handler.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import com.google.android.gms.ads.AdView;
import app.adapters.CategoryListAdapter;
import app.callbacks.DataLoadCallback;
import app.dispatch.DispatchHandler;
import app.poems.db.CategoryListQuery;
import base.BaseActivity;
import base.NavigationClickListener;
import navigation.DelayedNavigation;
import tasks.DatabaseTaskHolder;
import utils.AppConfig;
import utils.AppUtils;

/**
 * Every poem category of the local database with its picture; a tap opens its poems
 * (DataLoadCallback kind 0 fills the list, ListItemClickHandler kind 2 handles the tap).
 */
public class CategoryListActivity extends BaseActivity {
    /**
     * Holds the activity itself and is set at the start of onCreate.
     */
    public CategoryListActivity context;
    public ArrayList categories;
    public CategoryListAdapter adapter;
    public RecyclerView recyclerView;
    public View errorView;
    public Dialog progressDialog;
    public FirebaseAnalytics analytics;
    public final String screenTag = getClass().getSimpleName();
    public DispatchHandler database;
    public FrameLayout adContainer;
    public AdView adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        context = this;
        try {
            progressDialog = AppUtils.createDialog(this);
            analytics = FirebaseAnalytics.getInstance(this);
            Toolbar toolbar = findViewById(R.id.categoryToolbar);
            setupToolbar(toolbar);
            setTitle(R.string.categories_title);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(18, this));
            errorView = findViewById(R.id.categoryErrorLayout);
            recyclerView = findViewById(R.id.recyclerViewCategories);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adContainer = findViewById(R.id.adContainerCategories);
            if (AppConfig.adsEnabled) {
                adManager = new AdView(this);
                // With ads enabled, DelayedNavigation kind 22 is posted so it runs after the
                // container is laid out.
                adContainer.post(new DelayedNavigation(22, this));
            } else {
                loadBannerAd(adContainer);
            }
            // The cast of target assumes a DatabaseTaskHolder. Any other type throws into the
            // catch below, and the error view appears.
            database = new DispatchHandler(this);
            ((DatabaseTaskHolder) database.target).execute(new CategoryListQuery(new DataLoadCallback(0, this)));
        } catch (Exception e) {
            errorView.setVisibility(View.VISIBLE);
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null)
            adManager.destroy();
        // database stays null when setup threw before the handler was made, hence the check.
        if (database != null)
            database.flushPending();
    }
}
