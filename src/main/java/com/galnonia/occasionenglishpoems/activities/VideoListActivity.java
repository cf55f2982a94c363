/*
 * Lists tutorial videos described by a JSON array, one object per video. When
 * MainActivity.cachedDescription already holds that JSON, onCreate parses it and shows the list at
 * once. Otherwise, when online, it runs a VideoInfoFetchTask for "data/videos_info.json" on a
 * single-thread executor with a DatabaseTaskHolder (mode 23) as receiver; offline, it only closes
 * the loading dialog. parseVideos turns each object into a VideoModel appended to the videos list
 * and stores the count. showVideos binds that list and posts follow-up VideoListTask steps.
 */
package com.galnonia.occasionenglishpoems.activities;

import com.google.android.gms.ads.AdView;
import adapters.VideosAdapter;
import base.BaseActivity;
import base.NavigationClickListener;
import app.callbacks.VideoListTask;
import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;
import core.StorageHolder;
import core.VideoInfoFetchTask;
import app.listeners.ListItemClickHandler;
import tasks.DatabaseTaskHolder;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.StorageReference;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.VideoModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends BaseActivity
{
    /**
     * Set to 0 in the static block.
     */
    public static final int defaultIndex;
    public Dialog loadingDialog;
    public RecyclerView recyclerView = null;
    public VideosAdapter adapter = null;
    /**
     * Raw list of VideoModel items. It is created empty in onCreate and filled by parseVideos.
     */
    public ArrayList videos = null;
    public FavouritesRepository preferences = null;
    /**
     * A network check taken once in onCreate. It decides whether to fetch the JSON and whether to
     * post the later follow-up task.
     */
    public boolean isOnline = false;
    public FirebaseAnalytics analytics;
    public final String tag = getClass().getSimpleName();

    public AdView adManager;
    public FrameLayout adContainer;

    static
    {
        defaultIndex = 0;
    }

    /**
     * Same banner placement as the other list screen: only when the container and
     * AppConfig.bannerView exist, with wrap-content width and AppConfig.bannerHeight as the
     * height.
     */
    public final void loadBannerAd(FrameLayout container)
    {
        try
        {
            if (container != null && AppConfig.bannerView != null)
            {
                // Clears earlier children, so repeated calls leave one banner.
                container.removeAllViews();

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
     * If videos is null, size() throws; the exception is logged and the dialog closed, so no list
     * is shown.
     */
    public final void showVideos()
    {
        try
        {
            int videoCount = videos.size();

            adapter = new VideosAdapter(this, videos);
            recyclerView.setAdapter(adapter);
            // List clicks go through handler mode 8.
            adapter.clickListener = new ListItemClickHandler(8, this);

            // VideoListTask mode 0 always runs after 250 ms. Mode 1 follows at 1500 ms only when
            // the device was online in onCreate.
            new Handler().postDelayed(new VideoListTask(this, 0), 250);

            if (isOnline)
                new Handler().postDelayed(new VideoListTask(this, 1), 1500);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        try
        {
            loadingDialog = AppUtils.createDialog(this);
            analytics = FirebaseAnalytics.getInstance(this);

            try
            {
                adContainer = findViewById(R.id.adContainerVideos);

                if (AppConfig.adsEnabled)
                {
                    adManager = new AdView(this);
                    // Posted to the container, so VideoListTask mode 2 runs after onCreate
                    // returns.
                    adContainer.post(new VideoListTask(this, 2));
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

            // Must exist before parseVideos runs, because parseVideos appends to it.
            videos = new ArrayList();
            preferences = FavouritesRepository.getInstance(this);
            // Network state read at creation; later changes are not seen.
            isOnline = AppUtils.isNetworkAvailable(this);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }

        try
        {
            Toolbar toolbar = findViewById(R.id.videoListToolbar);
            // Title set before setupToolbar.
            toolbar.setTitle(getResources().getString(R.string.tutorial_videos));
            setupToolbar(toolbar);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(15, this));

            recyclerView = findViewById(R.id.recyclerViewVideos);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // A non-empty cached JSON string skips the network; the list is parsed and shown
            // synchronously.
            if (MainActivity.cachedDescription != null && !MainActivity.cachedDescription.isEmpty())
            {
                parseVideos(MainActivity.cachedDescription);
                showVideos();
            }
            else
            {
                if (isOnline)
                {
                    DatabaseTaskHolder taskHolder = new DatabaseTaskHolder(23, this);
                    StorageReference storageRef = StorageHolder.storage;
                    // The fetch runs on a background thread. shutdown() lets the submitted task
                    // finish but refuses new ones, so the thread ends after that single task.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(
                            new VideoInfoFetchTask("data/videos_info.json", taskHolder, 0));
                    executor.shutdown();
                }
                else
                {
                    // Offline with no cached data, the list stays empty and the dialog is closed.
                    AppUtils.dismissDialog(loadingDialog);
                }
            }
        }
        catch (Exception e)
        {
            // Any setup failure only closes the dialog; nothing is logged.
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Each array element must have all seven keys. getString throws JSONException on a missing
     * key, which ends the loop: earlier items stay in the list and the count is not stored.
     */
    public final void parseVideos(String jsonData)
    {
        try
        {
            JSONArray videoArray = new JSONArray(jsonData);
            int count = videoArray.length();

            // Entries keep the order of the JSON array.
            for (int i = 0; i < count; i++)
            {
                JSONObject jsonObject = videoArray.getJSONObject(i);

                String videoName = jsonObject.getString("NAME");
                String videoTitle = jsonObject.getString("TITLE");
                String thumbnail = jsonObject.getString("THUMBNAIL");
                String uploadedOn = jsonObject.getString("UPLOADED_ON");
                String duration = jsonObject.getString("DURATION");
                String videoUrl = jsonObject.getString("URL");
                String subUrl = jsonObject.getString("SUB_URL");

                VideoModel videoData = new VideoModel();
                videoData.setVideoName(videoName);
                videoData.setTitle(videoTitle);
                videoData.setUrl(videoUrl);
                videoData.setThumbnail(thumbnail);
                videoData.setSubscribeUrl(subUrl);
                videoData.setUploadDateTime(uploadedOn);
                videoData.setDurationTime(duration);

                videos.add(videoData);
            }

            // An empty array stores nothing, so the previous "KEY_VIDEO_COUNT" value is kept.
            if( videos != null && videos.size() > 0)
                preferences.putInt("KEY_VIDEO_COUNT",videos.size());
        }
        catch (JSONException e)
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
            // Without an exit ad the screen closes at once. Otherwise it counts an action and
            // calls showInterstitial(this, true) instead of finishing.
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
            // Errors still close the screen.
            finish();
            AppUtils.logException(e);
        }
    }
}
