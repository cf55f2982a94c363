/*
 * Modes 0 and 1 both only close the video list's loading dialog. Any other mode loads an ad into
 * the activity's ad container, passing AppConfig.loadAd a MultiTypeHolder that wraps this task.
 */
package app.callbacks;

import com.galnonia.occasionenglishpoems.activities.VideoListActivity;

import utils.AppConfig;
import utils.AppUtils;

public final class VideoListTask implements Runnable {
    public final int mode;
    public final VideoListActivity activity;

    public VideoListTask(VideoListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AppUtils.dismissDialog(activity.loadingDialog);
                break;
            case 1:
                AppUtils.dismissDialog(activity.loadingDialog);
                break;
            default:
                AppConfig.loadAd(activity, activity.adContainer, activity.adManager, new app.config.MultiTypeHolder(25, this));
                break;
        }
    }
}
