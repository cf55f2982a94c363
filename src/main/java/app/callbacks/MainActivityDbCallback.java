package app.callbacks;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import callbacks.PoemsCallback;
import utils.AppUtils;

/**
 * Kind 3: the result of the database download that "retry connection" starts, as a row count.
 * Marks the database ready (or not) and closes the loading dialog that retryConnection opened.
 */
public final class MainActivityDbCallback extends PoemsCallback {
    public final MainActivity activity;
    public final int kind;

    public MainActivityDbCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        try {
            boolean ready = result != null && (Long) result > 0L;
            activity.prefs.putBoolean("KEY_IS_DB_READY", ready);
            if (ready) {
                activity.prefs.putBoolean("USE_DECRYPTION", false);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        AppUtils.dismissDialog(activity.notificationDialog);
    }
}
