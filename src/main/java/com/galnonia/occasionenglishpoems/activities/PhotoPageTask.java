package com.galnonia.occasionenglishpoems.activities;

import com.galnonia.occasionenglishpoems.models.PhotoModel;

import java.util.ArrayList;

/**
 * A page of online photos joins the list on the main thread; more pages follow while the API's
 * rate limit (remaining) lasts and the page was not empty.
 */
public final class PhotoPageTask implements Runnable {
    public final OnlinePhotosListActivity activity;
    public final ArrayList<PhotoModel> photos;
    public final int remaining;

    public PhotoPageTask(OnlinePhotosListActivity activity, ArrayList<PhotoModel> photos, int remaining) {
        this.activity = activity;
        this.photos = photos;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        activity.morePages = remaining > 0 && !photos.isEmpty();
        int start = MainActivity.emptyList.size();
        MainActivity.emptyList.addAll(photos);
        activity.adapter.notifyItemRangeInserted(start, photos.size());
        activity.showLoading(false);
    }
}
