/*
 * Shows the picture quotes of one Realtime Database set in a vertical list and opens a chosen
 * quote's image for preview. onCreate titles the screen, builds a progress dialog and starts a
 * one-time read at the set's path through DispatchHandler kind 6. onQuotesLoaded then shows
 * whatever quotesList holds, shares that list through MainActivity.imageQuotes and sets a fresh
 * adapter. processPictureQuote loads the image as a bitmap, parks it in MainActivity.cachedBitmap
 * and starts QuotePreviewActivity.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.adapters.ImageQuotesAdapter;
import app.dispatch.DispatchHandler;
import app.listeners.ListItemClickHandler;
import base.BaseActivity;
import base.NavigationClickListener;
import com.google.firebase.database.FirebaseDatabase;
import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;

/**
 * The picture quotes of one set from the Realtime Database, favourites marked. SELECTED_TAG is
 * "Title@set": the title names the screen, the set is the database path of its quotes.
 */
public class PictureQuotesListActivity extends BaseActivity {
    public Context context;
    public FirebaseAnalytics analytics;
    /**
     * The runtime class's simple name, so a subclass reports its own name.
     */
    public final String screenTag = getClass().getSimpleName();
    public FavouritesRepository repository;
    /**
     * Final and raw-typed; onQuotesLoaded hands this same object to the adapter and to
     * MainActivity.imageQuotes, so both see one set of entries.
     */
    public final ArrayList quotesList = new ArrayList();
    public PictureQuoteModel selectedQuote;
    public RecyclerView recyclerView;
    public View hostActivity;
    /**
     * Built once in onCreate; processPictureQuote shows it, and each image load outcome and
     * onQuotesLoaded dismiss it.
     */
    public Dialog progressView;
    public boolean fullScreenToastShown;
    public int tapCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_quotes_list);
        context = this;
        analytics = FirebaseAnalytics.getInstance(this);
        repository = FavouritesRepository.getInstance(this);
        // Both values are read once here from the repository; the tap count is asked for with 0 as
        // its default.
        fullScreenToastShown = repository.getBoolean("KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST");
        tapCount = repository.getInt("KEY_FULL_SCREEN_PICTURE_QUOTE_TAP_COUNT", 0);
        hostActivity = findViewById(R.id.pictureQuotesRootLayout);
        recyclerView = findViewById(R.id.pictureQuotesRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String tag = getIntent().getStringExtra("SELECTED_TAG");
        Toolbar toolbar = findViewById(R.id.pictureQuotesToolbar);
        setupToolbar(toolbar);
        // Worked example: "Love Poems @ love" gives the title "Love Poems" and, from the text
        // after the first '@', the path "love"; trim drops the spaces around the '@'. With no '@',
        // indexOf gives -1, so the whole tag is both title and path.
        setTitle(tag.split("@")[0].trim());
        toolbar.setNavigationOnClickListener(new NavigationClickListener(22, this));
        progressView = AppUtils.createDialog(this);
        FirebaseDatabase.getInstance().getReference(tag.substring(tag.indexOf('@') + 1).trim())
                .addListenerForSingleValueEvent(new DispatchHandler(6, this));
    }

    /** The quotes are in (or the read failed): they become MainActivity.imageQuotes, which the taps index. */
    public void onQuotesLoaded() {
        MainActivity.imageQuotes = quotesList;
        ImageQuotesAdapter adapter = new ImageQuotesAdapter(this, quotesList);
        adapter.clickListener = new ListItemClickHandler(6, this);
        recyclerView.setAdapter(adapter);
        // Only the empty-state view toggles: visible when quotesList has no entries, gone
        // otherwise.
        findViewById(R.id.pictureQuotesEmpty).setVisibility(quotesList.isEmpty() ? View.VISIBLE : View.GONE);
        AppUtils.dismissDialog(progressView);
    }

    /** The image address of a picture quote, with the image key when the config asks for one. */
    public static String imageUrl(PictureQuoteModel quote) {
        // The quote's p is the image path; the decoded image key is passed only while
        // AppConfig.useImageKey is set.
        return AppUtils.buildImageUrl(quote.getP(), AppConfig.useImageKey ? AppConfig.decode(AppUtils.key, AppConfig.imageKey) : "");
    }

    /** Share and download both open the quote's picture in the preview screen, which saves, shares or sets it. */
    public static void processPictureQuote(PictureQuotesListActivity activity, PictureQuoteModel quote) {
        // Shown before the request so every outcome below has a dialog to dismiss.
        activity.progressView.show();
        // The application context makes the Glide request follow the application's lifecycle, not
        // this activity's.
        Glide.with(activity.getApplicationContext()).asBitmap().load(imageUrl(quote)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                AppUtils.dismissDialog(activity.progressView);
                // The bitmap travels through a static field rather than the Intent; the extra only
                // marks the source as PICTURE_QUOTE.
                MainActivity.cachedBitmap = bitmap;
                activity.startActivity(new Intent(activity, QuotePreviewActivity.class).putExtra("FROM", "PICTURE_QUOTE"));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                AppUtils.dismissDialog(activity.progressView);
                AppUtils.showSnackbar(activity.hostActivity, activity.recyclerView, activity.getString(R.string.network_error), Snackbar.LENGTH_SHORT);
            }

            // CustomTarget requires this method; this target keeps no bitmap reference of its own
            // to drop.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
