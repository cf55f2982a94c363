/*
 * Shows a scrolling list of poems for one category chosen by the launching intent. onCreate reads
 * the category name and id extras and replaces the shared MainActivity.cachedItems with an empty
 * list. It then starts one of three loads through a DispatchHandler: favourites from the database,
 * a random set via dispatchIntCallback(250, ...), or a category query. Each load gets a
 * QuoteListCallback with its own mode number (0, 1 or 2). showQuotes reads the shared list, gives
 * every poem a random background and binds the list to the RecyclerView, or shows an animated
 * empty state. onDestroy nulls the shared list and the presenter, so neither outlives this screen.
 */
package com.galnonia.occasionenglishpoems.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.google.android.gms.ads.AdView;
import adapters.QuotesAdapter;
import base.BaseActivity;
import base.NavigationClickListener;
import app.callbacks.QuoteListCallback;
import app.callbacks.TextListUpdateTask;
import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;
import data.CategoryQuotesTask;
import app.dispatch.DispatchHandler;
import app.listeners.ListItemClickHandler;
import db.FavouritesLoadTask;
import tasks.DatabaseTaskHolder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.Poem;

import java.util.ArrayList;
import java.util.Random;

public class TextQuotesListActivity extends BaseActivity
{
    /**
     * Self-reference, assigned at the start of onCreate.
     */
    public TextQuotesListActivity activity = null;
    public LinearLayout rootLayout = null;
    public Toolbar toolbar = null;
    public RecyclerView recyclerView = null;
    public QuotesAdapter adapter = null;
    public Dialog loadingDialog;
    /**
     * Copied once in onCreate from the stored flag "KEY_FULL_SCREEN_MODE_TOAST".
     */
    public boolean showFullScreenToast;
    public FirebaseAnalytics analytics;
    public FavouritesRepository preferences = null;
    public DispatchHandler quotesPresenter = null;
    /**
     * Overwritten in onCreate with the "MAIN_CATEGORY_NAME" extra, which may be null. The values
     * "Favourites" and "Random Poems" select special load paths.
     */
    public String categoryName = "";
    public String categoryId = "";
    public final String tag = getClass().getSimpleName();

    public LinearLayout emptyLayout = null;
    public AdView adManager;
    public FrameLayout adContainer;

    /**
     * Does nothing unless both the container and AppConfig.bannerView exist. Any exception is
     * logged and swallowed, so a failed banner never stops the screen from loading.
     */
    public final void loadBannerAd(FrameLayout container)
    {
        try
        {
            if (container != null && AppConfig.bannerView != null)
            {
                // Clears earlier children so that repeated calls leave only one banner in the
                // container.
                container.removeAllViews();

                // LinearLayout params use wrap-content width and AppConfig.bannerHeight as the
                // height.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight);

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
     * Builds the list only when the shared list is non-null and non-empty; otherwise it shows the
     * empty state. In both cases it posts TextListUpdateTask mode 0 after AppUtils.defaultDelay.
     */
    public final void showQuotes()
    {
        try
        {
            if (MainActivity.cachedItems != null && MainActivity.cachedItems.size() != 0)
            {
                // Runs before the adapter is created, so each poem already carries a background id
                // when it is bound.
                assignRandomBackgrounds();

                adapter = new QuotesAdapter(this, MainActivity.cachedItems);
                recyclerView.setAdapter(adapter);
                // The click handler (mode 7) is attached to the adapter after the adapter is set
                // on the RecyclerView.
                adapter.clickListener = new ListItemClickHandler(7, this);
            }
            else
            {
                // This local variable shadows the field and looks up lLayoutNoItems, not the
                // field's textQuotesErrorLayout.
                LinearLayout emptyLayout = findViewById(R.id.lLayoutNoItems);
                TextView textView = findViewById(R.id.textViewNoItems);
                AppCompatImageView imageView = findViewById(R.id.imageViewNoItems);

                // Favourites keeps the text from the layout; every other category gets the
                // no_items_found_here string.
                if (!"Favourites".equals(categoryName))
                    textView.setText(getResources().getString(R.string.no_items_found_here));

                emptyLayout.setVisibility(View.VISIBLE);
                // The image rises 50 pixels over 750 ms, starting after a one-second delay, and
                // slows down as it goes (factor 1.2).
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(imageView);
                animator.translationY(-50.0f);
                animator.setDuration(750L);
                animator.setStartDelay(1000L);
                animator.setInterpolator(new DecelerateInterpolator(1.2f));
                animator.start();
            }

            // The Handler is bound to the calling thread's looper, so the task runs on that thread
            // after the delay.
            new Handler().postDelayed(new TextListUpdateTask(this, 0), AppUtils.defaultDelay);
        }
        catch (Exception e)
        {
            // On failure the user sees a retry-later snackbar, and the loading dialog is closed so
            // it does not stay open.
            AppUtils.showSnackbar(rootLayout, recyclerView, getString(R.string.retry_later), Snackbar.LENGTH_SHORT);
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_quotes_list);

        try
        {
            activity = this;
            rootLayout = findViewById(R.id.textQuotesRootLayout);

            loadingDialog = AppUtils.createDialog(this);
            analytics = FirebaseAnalytics.getInstance(this);

            try
            {
                adContainer = findViewById(R.id.adContainerTextQuotes);

                if (AppConfig.adsEnabled)
                {
                    adManager = new AdView(this);
                    // Queued on the container's message queue, so TextListUpdateTask mode 1 runs
                    // after onCreate returns.
                    adContainer.post(new TextListUpdateTask(this, 1));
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

            Intent intent = getIntent();
            // Either extra can be null when the intent lacks it. The branch checks below guard
            // against a null name.
            categoryName = intent.getStringExtra("MAIN_CATEGORY_NAME");
            categoryId = intent.getStringExtra("MAIN_CATEGORY_ID");
            preferences = FavouritesRepository.getInstance(getApplicationContext());
            showFullScreenToast = preferences.getBoolean("KEY_FULL_SCREEN_MODE_TOAST");
            quotesPresenter = new DispatchHandler(this);
            // A fresh empty list is installed before any load starts.
            MainActivity.cachedItems = new ArrayList<>();
        }
        catch (Exception e)
        {
            // A failure here only logs. The second block still runs with whatever fields were
            // already set.
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }

        // The default title; only the Random Poems and category branches replace it with the
        // category name.
        String title = "Favourites";

        try
        {
            toolbar = findViewById(R.id.textQuotesToolbar);
            setupToolbar(toolbar);

            emptyLayout = findViewById(R.id.textQuotesErrorLayout);
            recyclerView = findViewById(R.id.recyclerViewQuotes);
            recyclerView.setHasFixedSize(true);
            // One item per row in a vertical list.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            if (categoryName != null && categoryName.equals("Favourites"))
            {
                ((DatabaseTaskHolder) quotesPresenter.target).execute(
                        new FavouritesLoadTask(quotesPresenter, 0, new QuoteListCallback(this, 0)));
            }
            else if (categoryName != null && categoryName.equals("Random Poems"))
            {
                // The random path passes 250 and callback mode 1 through the dispatcher instead of
                // running a database task.
                quotesPresenter.dispatchIntCallback(250, new QuoteListCallback(this, 1));
                title = categoryName;
            }
            else
            {
                ((DatabaseTaskHolder) quotesPresenter.target).execute(
                        new CategoryQuotesTask(quotesPresenter, categoryId, new QuoteListCallback(this, 2), 27));
                // Any other name, including null, runs the category query with categoryId,
                // callback mode 2 and the value 27.
                title = categoryName;
            }

            toolbar.setNavigationOnClickListener(new NavigationClickListener(14, this));
            setTitle(title);

            // false is passed here, while the back-press path passes true.
            AppConfig.showInterstitial(this, false);
        }
        catch (Exception e)
        {
            // Reveals the error layout and closes the dialog, so a failed setup leaves a visible
            // message instead of a spinner.
            emptyLayout.setVisibility(View.VISIBLE);

            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
            AppUtils.showSnackbar(rootLayout, recyclerView,getString(R.string.retry_later), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Skips null entries and casts every other entry to Poem, giving each its own new Random.
     */
    public final void assignRandomBackgrounds()
    {
        try
        {
            if (MainActivity.cachedItems != null)
            {
                int count = MainActivity.cachedItems.size();

                for(int i = 0; i < count; i++)
                {
                    if (MainActivity.cachedItems.get(i) != null)
                    {
                        //noinspection ConstantConditions
                        Poem quote = (Poem) MainActivity.cachedItems.get(i);
                        // Because this copies AppConfig.altBackgrounds, the test below reduces to
                        // that single flag.
                        boolean useAltBackgrounds = AppConfig.altBackgrounds;
                        int randomBgId = 1;

                        try
                        {
                            Random random = new Random();
                            // With alternate backgrounds off, nextInt(29)+2 gives ids 2 to 30.
                            // With them on, nextInt(16)+1 gives 1 to 16. If Random throws, the id
                            // stays 1.
                            randomBgId = !AppConfig.altBackgrounds && !useAltBackgrounds
                                    ? random.nextInt(29) + 2
                                    : random.nextInt(16) + 1;
                        }
                        catch (Exception e)
                        {
                            AppUtils.logException(e);
                        }

                        quote.setBackgroundId(randomBgId);
                    }
                }
            }
            else
            {
                // A null list gets a retry-later snackbar, and no backgrounds are set.
                AppUtils.showSnackbar(rootLayout, recyclerView,getString(R.string.retry_later), Snackbar.LENGTH_SHORT);
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    @Override
    public final void onBackPressed()
    {
        try
        {
            // Without an exit ad the screen closes at once. With one, it counts a user action and
            // calls showInterstitial(this, true) instead of finish().
            if (!AppConfig.showExitAd)
                finish();
            else
            {
                AppConfig.countUserAction();
                AppConfig.showInterstitial(this,true);
            }
        }
        catch (Exception e)
        {
            // On any error the screen still closes.
            finish();
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // The ad view is destroyed before the references are dropped.
        if( adManager != null)
            adManager.destroy();

        if( quotesPresenter != null)
        {
            // Pending dispatches are flushed before the presenter is nulled.
            quotesPresenter.flushPending();
            quotesPresenter = null;
        }

        // Clears the shared list, so showQuotes on another screen sees null until it is set again.
        if (MainActivity.cachedItems != null)
            MainActivity.cachedItems = null;

        if (preferences != null)
        {
            // Saves the current AppConfig.downloadCount under "KEY_DOWNLOAD_COUNT" when the screen
            // goes away.
            preferences.putInt("KEY_DOWNLOAD_COUNT", AppConfig.downloadCount);
        }

        if (adapter != null)
            adapter = null;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Restarts the ad view, which exists only when ads were enabled in onCreate.
        if( adManager != null)
            adManager.resume();

        getApplicationContext();
        // The repository is refreshed before "USE_DECRYPTION" is read back into
        // AppConfig.useDecryption on each resume.
        FavouritesRepository.refresh();
        AppConfig.useDecryption = preferences.getBoolean("USE_DECRYPTION");
    }
}
