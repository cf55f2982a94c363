/*
 * Serves several unrelated callers through one object: the int kind picks the banner-ad branch and
 * the Object target is cast to whatever type each method expects. As a Firebase value listener, it
 * converts each child snapshot into a PictureQuoteModel, marks favourites, appends the model to
 * the target list activity and then tells the activity that loading finished. As a byte-array
 * success listener, it decodes the bytes to text for MainActivity. The remaining methods wrap
 * database requests in task objects and run them through DbExecutor or through the
 * DatabaseTaskHolder kept in target.
 */
package app.dispatch;

import android.content.Context;

import tasks.BackgroundTask;
import tasks.PhotoDownloadTask;

import app.callbacks.RelatedArticlesTask;
import callbacks.NotificationAdCallback;
import app.callbacks.TextListUpdateTask;

import com.galnonia.occasionenglishpoems.activities.CategoryListActivity;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.NotificationListActivity;
import com.galnonia.occasionenglishpoems.activities.PictureQuotesListActivity;
import com.galnonia.occasionenglishpoems.activities.TextQuotesListActivity;
import com.galnonia.occasionenglishpoems.activities.WallpaperActivity;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;

import converters.ValueConverter;

import data.CategoryQuotesTask;

import db.DbExecutor;
import app.poems.db.PoemDatabaseHelper;
import app.poems.db.DatabaseTask;
import app.poems.db.RandomPoemsQuery;

import events.EventPostTask;

import tasks.DatabaseTaskHolder;
import navigation.DelayedNavigation;

import iterables.SnapshotIterable;

import java.util.ArrayList;
import java.util.Iterator;

import callbacks.PoemsCallback;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import utils.BannerCallback;

import utils.AppUtils;
import com.google.android.gms.tasks.OnSuccessListener;

public final class DispatchHandler implements BannerCallback,
        OnSuccessListener<byte[]>, ValueEventListener {
    /**
     * Only onBannerResult reads this value; codes 20, 21, 23 and 25 have their own branches, and
     * every other code goes to the default branch.
     */
    public int kind;
    /**
     * Its runtime type must match the method being invoked, because each method casts it directly
     * and a mismatch throws ClassCastException.
     */
    public Object target;

    @Override
    public final void onDataChange(DataSnapshot result) {
        // The snapshot's indexed children are walked through SnapshotIterable, so each item is
        // itself a DataSnapshot.
        Iterator iterator = result.indexedNode.iterator();
        for (DataSnapshot documentSnapshot : new SnapshotIterable(result, iterator)) {
            PictureQuoteModel pictureQuoteModel = (PictureQuoteModel)
                    ValueConverter.toObject(documentSnapshot.indexedNode.node.getValue(), PictureQuoteModel.class);
            // A child that ValueConverter cannot map yields null and is skipped rather than added.
            if (pictureQuoteModel != null) {
                // The favourite flag is stored as the string "1" or "0", based on the activity
                // repository's lookup for this model.
                pictureQuoteModel.setFavourite(((PictureQuotesListActivity) target).repository.isFavourite(pictureQuoteModel) ? "1" : "0");
                ((PictureQuotesListActivity) target).quotesList.add(pictureQuoteModel);
            }
        }
        // The analytics event and onQuotesLoaded run after the loop, so the activity is notified
        // once with the whole batch.
        PictureQuotesListActivity pictureQuotesListActivity = (PictureQuotesListActivity) target;
        AppUtils.logEvent(pictureQuotesListActivity.analytics, pictureQuotesListActivity.screenTag, "FIREBASE_DB", "FIREBASE_DB");
        ((PictureQuotesListActivity) target).onQuotesLoaded();
    }

    /**
     * Loading is still ended on failure, so the activity proceeds with whatever its list already
     * holds.
     */
    @Override
    public final void onCancelled(DatabaseError failure) {
        failure.toException().toString();
        ((PictureQuotesListActivity) target).onQuotesLoaded();
    }

    @Override
    public final void onSuccess(byte[] data) {
        if (data != null) {
            // The bytes are decoded with the platform default charset, and the same string is both
            // parsed and kept in pendingTodayQuoteBg.
            String more_apps_json = new String(data);
            ((MainActivity) target).parseMoreApps(more_apps_json);
            ((MainActivity) target).pendingTodayQuoteBg = more_apps_json;
        }
    }

    /**
     * Submits a BackgroundTask with code 7 built on the holder's helper; it does nothing when
     * target is null and logs, rather than throws, any exception, including a failed cast.
     */
    public final void flushPending() {
        try {
            if ((DatabaseTaskHolder) target != null) {
                PoemDatabaseHelper poemRepository = (PoemDatabaseHelper) ((DatabaseTaskHolder) target).openHelper;
                DbExecutor.execute(new BackgroundTask(7, poemRepository));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onBannerResult(boolean result) {
        // Each kind reloads its activity's ad container when the result is false.
        switch (this.kind) {
            // Kind 20 reaches its activity through DelayedNavigation. For example, kind 20 with
            // result false casts that activity to CategoryListActivity and reloads its banner,
            // while true returns without doing anything.
            case 20: {
                if (!result) {
                    CategoryListActivity categoryListActivity = (CategoryListActivity) ((DelayedNavigation) target).activity;
                    categoryListActivity.loadBannerAd(categoryListActivity.adContainer);
                    return;
                }
                return;
            }
            // Kinds 21, 23 and 25 take the activity field of a task or callback object instead of
            // a DelayedNavigation.
            case 21: {
                if (!result) {
                    DetailArticleActivity detailArticleActivity = ((RelatedArticlesTask) target).activity;
                    detailArticleActivity.loadBannerAd(detailArticleActivity.adContainer);
                    return;
                }
                return;
            }
            case 23: {
                if (!result) {
                    NotificationListActivity notificationListActivity = ((NotificationAdCallback) target).activity;
                    notificationListActivity.loadBannerAd(notificationListActivity.adContainer);
                    return;
                }
                return;
            }
            case 25: {
                if (result) {
                    return;
                }
                TextQuotesListActivity textQuotesListActivity = ((TextListUpdateTask) target).activity;
                textQuotesListActivity.loadBannerAd(textQuotesListActivity.adContainer);
                return;
            }
            default: {
                if (!result) {
                    WallpaperActivity wallpaperActivity = (WallpaperActivity) ((DelayedNavigation) target).activity;
                    wallpaperActivity.loadBannerAd(wallpaperActivity.adContainer);
                    return;
                }
                return;
            }
        }
    }

    /**
     * This request runs through the holder's own execute with code 29, unlike the list and event
     * requests, which go through DbExecutor.
     */
    public final void dispatchStringCallback(String text, PoemsCallback callback) {
        ((DatabaseTaskHolder) target).execute(new CategoryQuotesTask(this, text, callback, 29));
    }

    public final void dispatchIntCallback(int id, PoemsCallback callback) {
        ((DatabaseTaskHolder) target).execute(new RandomPoemsQuery(
                id, callback, 1
        ));
    }

    /**
     * The same task class is used with code 28 and the id list, wrapped in a DatabaseTask with
     * code 0; any failure is logged and not rethrown.
     */
    public final void dispatchListCallback(ArrayList idList, PoemsCallback callback) {
        try {
            DatabaseTaskHolder dbHolder = ((DatabaseTaskHolder) target);
            CategoryQuotesTask callbackWrapper = new CategoryQuotesTask(this, idList, callback, 28);
            DbExecutor.execute(new DatabaseTask(dbHolder, callbackWrapper, 0));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void postEvent(String category, String name, String value) {
        DatabaseTaskHolder taskHolder = ((DatabaseTaskHolder) target);
        // EventPostTask receives the name, value and category in that order, which differs from
        // this method's parameter order.
        EventPostTask taskWrapper = new EventPostTask(this, name, value, category);
        DbExecutor.execute(new DatabaseTask(taskHolder, taskWrapper, 0));
    }

    /**
     * Sets the routing pair for every method except the Context constructor's own initialisation.
     */
    public DispatchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchHandler(Context context) {
        this.kind = 27;
        // The helper is built from the context and handed to PhotoDownloadTask with code 13,
        // together with a holder created with code 25.
        PoemDatabaseHelper requestConfig = new PoemDatabaseHelper(context);
        DatabaseTaskHolder databaseTaskHolder = new DatabaseTaskHolder(25);
        // The helper hand-off is submitted before target is set, and the holder it was given
        // becomes target.
        DbExecutor.execute(new PhotoDownloadTask(requestConfig, 13, databaseTaskHolder));
        this.target = databaseTaskHolder;
    }
}
