package tasks;

import app.poems.db.DatabaseOperation;
import app.poems.db.DatabaseTask;

import app.callbacks.DetailTask;
import app.callbacks.MainActivityDelayedTask;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.VideoListActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import db.DbExecutor;

import utils.AppUtils;
import utils.BannerCallback;

/**
 * Kind 25 holds a DispatchHandler's database: openHelper is its PoemDatabaseHelper, set on the
 * database thread, and execute runs an operation there. The (int, Object) kinds are callbacks;
 * kinds 18 (reader) and 20 (dashboard) place the fallback banner when no ad was shown.
 */
public final class DatabaseTaskHolder implements BannerCallback, OnSuccessListener<byte[]>, OnFailureListener {
    public final int kind;
    public Object target;
    public Object openHelper;

    public DatabaseTaskHolder(int kind) {
        this.kind = kind;
    }

    public DatabaseTaskHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void execute(DatabaseOperation operation) {
        DbExecutor.execute(new DatabaseTask(this, operation, 1));
    }

    @Override
    public void onBannerResult(boolean shown) {
        if (shown)
            return;
        if (kind == 18)
            ((DetailTask) target).activity.loadAd(((DetailTask) target).activity.adContainer);
        else if (kind == 20)
            ((MainActivityDelayedTask) target).activity.loadBannerAd(((MainActivityDelayedTask) target).activity.adContainer);
    }

    /** Kind 23: the video list JSON arrived; it is kept for the next visit and shown. */
    @Override
    public void onSuccess(byte[] json) {
        MainActivity.cachedDescription = new String(json);
        ((VideoListActivity) target).parseVideos(MainActivity.cachedDescription);
        ((VideoListActivity) target).showVideos();
    }

    /** Kind 23: no video list; the list stays empty. */
    @Override
    public void onFailure(Exception e) {
        AppUtils.logException(e);
        AppUtils.dismissDialog(((VideoListActivity) target).loadingDialog);
    }
}
