/*
 * Lets the user pick a background image from a three-column grid filled by ContentAdapter, or from
 * an online gallery. Optional Unsplash and Pixabay buttons open OnlinePhotosListActivity with
 * "TYPE" set to the source, using request code 889. When that activity returns OK with
 * "ONLINE_IMAGE_URL", the URL goes back to this screen's caller together with a WALLPAPER_POSITION
 * of 98, and this screen finishes. AppConfig.showUnsplash and AppConfig.showPixabay decide which
 * buttons and whether the button row appear.
 */
package com.galnonia.occasionenglishpoems.activities;

import com.google.android.gms.ads.AdView;
import app.callbacks.ContentAdapter;
import base.BaseActivity;
import base.NavigationClickListener;
import app.callbacks.WallpaperPulseTask;
import utils.AppConfig;
import utils.AppUtils;
import app.listeners.ListItemClickHandler;
import navigation.DelayedNavigation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.occasionenglishpoems.R;

public class WallpaperActivity extends BaseActivity implements View.OnClickListener
{
    public RelativeLayout rootLayout = null;
    public RelativeLayout sourceButtonsLayout = null;
    public RecyclerView gridRecyclerView = null;
    public WallpaperActivity activity = null;
    public Dialog loadingDialog;
    /**
     * Both buttons send their clicks to this activity's onClick.
     */
    public MaterialButton unsplashButton, pixabayButton;
    public FirebaseAnalytics analytics;
    public final String tag = getClass().getSimpleName();

    public AdView adManager;
    public FrameLayout adContainer;

    /**
     * Like the list screens, but with RelativeLayout params so the banner can be pinned to the
     * bottom.
     */
    public final void loadBannerAd(FrameLayout container)
    {
        try
        {
            if (container != null && AppConfig.bannerView != null)
            {
                container.removeAllViews();

                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight);
                // Pins the container to the bottom of its RelativeLayout parent.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.setLayoutParams(params);

                AppConfig.showBanner(this, container, analytics);
            }
        }
        catch (Exception e)

        {
            AppUtils.logException(e);
        }
    }

    /**
     * Builds the three-column grid with click handler mode 9. WallpaperPulseTask is posted after
     * AppUtils.defaultDelay outside the try, so it is scheduled even when grid setup fails.
     */
    public final void setupGrid()
    {
        try
        {
            gridRecyclerView = findViewById(R.id.recyclerViewGrid);
            gridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            ContentAdapter contentAdapter = new ContentAdapter(this);
            gridRecyclerView.setAdapter(contentAdapter);

            contentAdapter.clickListener = new ListItemClickHandler(9, this);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }

        new Handler().postDelayed(new WallpaperPulseTask(this), AppUtils.defaultDelay);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 889 that carries data is handled. Every other
        // result just falls through to closing the dialog.
        if (data != null && resultCode == RESULT_OK && requestCode == 889)
        {
            try
            {
                String imageUrl = data.getStringExtra("ONLINE_IMAGE_URL");

                // A missing URL leaves this screen open with no result set.
                if (imageUrl != null)
                {
                    AppConfig.countUserAction();

                    Intent intent = new Intent();
                    // Position 98 is sent together with the online image URL.
                    intent.putExtra("WALLPAPER_POSITION", 98);
                    intent.putExtra("ONLINE_IMAGE_URL", imageUrl);

                    setResult(RESULT_OK, intent);
                    // Finishing here hands the result straight back to the screen that opened this
                    // one.
                    finish();
                }
            }
            catch (Exception e)
            {
                AppUtils.logException(e);
                AppUtils.dismissDialog(loadingDialog);
            }
        }

        // Reached on every result, so the loading dialog never stays open after returning from the
        // gallery.
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        try
        {
            activity = this;
            loadingDialog = AppUtils.createDialog(this);
            analytics = FirebaseAnalytics.getInstance(this);

            try
            {
                adContainer = findViewById(R.id.adContainerWallpaper);

                if (AppConfig.adsEnabled)
                {
                    adManager = new AdView(this);
                    // DelayedNavigation mode 21 is queued on the container and runs after onCreate
                    // returns.
                    adContainer.post(new DelayedNavigation(21, this));
                }
                else
                {
                    loadBannerAd(adContainer);
                }
            }
            catch (Exception e)
            {
                AppUtils.logException(e);
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }

        try
        {
            Toolbar toolbar = findViewById(R.id.wallpaperToolbar);
            setupToolbar(toolbar);
            // setTitle is called after setupToolbar.
            setTitle(getResources().getString(R.string.select_bg_image));
            toolbar.setNavigationOnClickListener(new NavigationClickListener(16, this));

            rootLayout = findViewById(R.id.wallpaperRootLayout);
            unsplashButton = findViewById(R.id.unsplash_button);
            pixabayButton = findViewById(R.id.pixabay_button);
            sourceButtonsLayout = findViewById(R.id.source_buttons_layout);

            unsplashButton.setOnClickListener(this);
            pixabayButton.setOnClickListener(this);

            // The grid is built before the button visibility is decided.
            setupGrid();

            // Each source button is hidden when its AppConfig flag is off.
            if (!AppConfig.showUnsplash)
                unsplashButton.setVisibility(View.GONE);

            if (!AppConfig.showPixabay)
                pixabayButton.setVisibility(View.GONE);

            // The button row is shown when at least one source is enabled; otherwise it keeps the
            // visibility set in the layout.
            if (AppConfig.showUnsplash || AppConfig.showPixabay)
                sourceButtonsLayout.setVisibility(View.VISIBLE);

            AppConfig.showInterstitial(this, false);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }

    /**
     * Checks the network at click time. Offline, it closes the dialog and shows a no-internet
     * snackbar instead of opening the gallery.
     */
    public final void openOnlineGallery(String source)
    {
        if (AppUtils.isNetworkAvailable(this))
        {
            Intent imgGalleryIntent = new Intent(this, OnlinePhotosListActivity.class);
            imgGalleryIntent.putExtra("TYPE", source);
            // Request code 889 must match the check in onActivityResult, or the picked URL is
            // ignored.
            startActivityForResult(imgGalleryIntent, 889);
        }
        else
        {
            AppUtils.dismissDialog(loadingDialog);

            AppUtils.showSnackbar(rootLayout, gridRecyclerView,
                    getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    public final void onBackPressed()
    {
        try
        {
            if (!AppConfig.showExitAd)
                finish();
            else
            {
                AppConfig.countUserAction();
                AppConfig.showInterstitial(this, true);
            }
        }
        catch (Exception e)
        {
            finish();
            AppUtils.logException(e);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Every click hides the keyboard and counts a user action before the view id is checked.
        AppUtils.hideKeyboard(activity);
        AppConfig.countUserAction();

        String source = "";
        int id = view.getId();

        if (id == R.id.unsplash_button)
        {
            source = "unsplash";
            openOnlineGallery(source);
        }
        else if (id == R.id.pixabay_button)
        {
            source = "pixabay";
            openOnlineGallery(source);
        }

        // Logged for every click; an id that matches neither button opens nothing and logs an
        // empty source.
        AppUtils.logEvent(analytics, tag, "CHOOSE_BG", source);
    }
}
