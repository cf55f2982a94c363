package tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.core.content.FileProvider;

import app.callbacks.QuotePreviewTask;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.OnlinePhotosListActivity;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import utils.AppUtils;

/**
 * A background job picked by kind. 11: saves an online photo under Pictures; 12: shares the quote
 * preview's bitmap; 13: hands a PoemDatabaseHelper to its DatabaseTaskHolder. On the main thread:
 * 14 starts the chooser arg; 15 ends the photo list's loading with the message arg; 16 sets the
 * photo list's loading state (arg true or false).
 */
public final class PhotoDownloadTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PhotoDownloadTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11:
                savePhoto((OnlinePhotosListActivity) target, (String) arg);
                break;
            case 12:
                shareImage((QuotePreviewActivity) target, (Handler) arg);
                break;
            case 13:
                // Runs on DbExecutor, so every operation queued after it finds the helper set.
                ((DatabaseTaskHolder) arg).openHelper = target;
                break;
            case 14:
                ((Activity) target).startActivity((Intent) arg);
                break;
            case 15: {
                OnlinePhotosListActivity activity = (OnlinePhotosListActivity) target;
                activity.showLoading(false);
                AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, (String) arg, Snackbar.LENGTH_SHORT);
                break;
            }
            case 16: {
                OnlinePhotosListActivity activity = (OnlinePhotosListActivity) target;
                activity.loading = (Boolean) arg;
                activity.findViewById(R.id.onlinePhotosProgress).setVisibility((Boolean) arg ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /** Downloads the photo into Pictures/<folder>, then ends the list's loading with a message. */
    private static void savePhoto(OnlinePhotosListActivity activity, String url) {
        String message = activity.getString(R.string.photo_saved);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.folder_name));
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (Response response = AppUtils.httpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            AppUtils.logException(e);
            message = activity.getString(R.string.network_error);
        }
        activity.runOnUiThread(new PhotoDownloadTask(activity, 15, message));
    }

    /** Writes the bitmap to the cache and offers it to other apps through the app's FileProvider. */
    private static void shareImage(QuotePreviewActivity activity, Handler handler) {
        try {
            File dir = new File(activity.getCacheDir(), "shared");
            dir.mkdirs();
            File file = new File(dir, "quote.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                MainActivity.cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            handler.post(new PhotoDownloadTask(activity, 14, Intent.createChooser(send, activity.getString(R.string.share_via))));
        } catch (Exception e) {
            AppUtils.logException(e);
            handler.post(new QuotePreviewTask(activity, 3));
        }
    }
}
