package com.galnonia.occasionenglishpoems.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.PhotoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapters.OnlinePhotosAdapter;
import app.config.MultiTypeHolder;
import app.listeners.ListItemClickHandler;
import base.BaseActivity;
import base.NavigationClickListener;
import okhttp3.Request;
import tasks.PhotoDownloadTask;
import utils.AppUtils;

/**
 * Pages of photos from the online photo API (TYPE "unsplash" or "pixabay", at the address the image
 * setting names). A photo can be downloaded, or returned to the caller as ONLINE_IMAGE_URL.
 * The photos are kept in MainActivity.emptyList, which the taps index.
 */
public class OnlinePhotosListActivity extends BaseActivity implements View.OnClickListener {
    /** The API page to load next, from 1. */
    public static int pageIndex = 1;
    public Context context;
    public View rootLayout;
    public RecyclerView recyclerView;
    public OnlinePhotosAdapter adapter;
    public int selectedPosition;
    public String type;
    public boolean loading;
    /** False once the API's rate limit is used up or a page comes back empty. */
    public boolean morePages = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_photos_list);
        context = this;
        type = getIntent().getStringExtra("TYPE");
        rootLayout = findViewById(R.id.onlinePhotosRootLayout);
        Toolbar toolbar = findViewById(R.id.onlinePhotosToolbar);
        setupToolbar(toolbar);
        setTitle(type.equals("pixabay") ? R.string.source_pixabay : R.string.source_unsplash);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(23, this));
        MainActivity.emptyList.clear();
        pageIndex = 1;
        adapter = new OnlinePhotosAdapter(this, MainActivity.emptyList);
        adapter.clickListener = new ListItemClickHandler(5, this);
        recyclerView = findViewById(R.id.onlinePhotosRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!loading && morePages && dy > 0 && !view.canScrollVertically(1)) {
                    pageIndex++;
                    loadPhotos();
                }
            }
        });
        loadPhotos();
    }

    public void loadPhotos() {
        showLoading(true);
        Request request = new Request.Builder().url(AppUtils.getImageUrl("photos/" + type + "?page=" + pageIndex)).build();
        AppUtils.httpClient().newCall(request).enqueue(new MultiTypeHolder(26, this));
    }

    public void showLoading() {
        showLoading(true);
    }

    /** Safe from any thread: the HTTP callback calls it from OkHttp's. */
    public void showLoading(boolean show) {
        runOnUiThread(new PhotoDownloadTask(this, 16, show));
    }

    /** A page arrived: Unsplash gives an array of photos with "urls", Pixabay an object with "hits". */
    public void onPhotosLoaded(String json, int remaining) {
        ArrayList<PhotoModel> photos = new ArrayList<>();
        try {
            JSONArray items = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json).getJSONArray("hits");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject urls = item.optJSONObject("urls");
                PhotoModel photo = new PhotoModel();
                photo.setUrl(urls != null ? urls.getString("regular") : item.getString("largeImageURL"));
                photo.setThumbUrl(urls != null ? urls.getString("small") : item.getString("previewURL"));
                photos.add(photo);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        runOnUiThread(new PhotoPageTask(this, photos, remaining));
    }

    /** The choice dialog of the selected photo: its title, and its download and use buttons. */
    public void setupDialogTitle(TextView title) {
        title.setText(getString(R.string.photo_dialog_title, selectedPosition + 1, MainActivity.emptyList.size()));
        ViewGroup dialogView = (ViewGroup) title.getParent();
        dialogView.findViewById(R.id.downloadDialogDT).setOnClickListener(this);
        dialogView.findViewById(R.id.useDialogDT).setOnClickListener(this);
    }

    /** The choice dialog's download and use buttons; either closes the dialog first. */
    @Override
    public void onClick(View v) {
        String url = ((PhotoModel) MainActivity.emptyList.get(selectedPosition)).getUrl();
        v.getRootView().findViewById(R.id.closeDialogDT).performClick();
        if (v.getId() == R.id.downloadDialogDT) {
            showLoading();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new PhotoDownloadTask(this, 11, url));
            executor.shutdown();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("ONLINE_IMAGE_URL", url));
            finish();
        }
    }
}
