/*
 * Reveals the wallpaper grid, closes the loading dialog, then pulses one of the activity's two
 * source buttons.
 */
package app.callbacks;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.WallpaperActivity;

import utils.AppUtils;

public final class WallpaperPulseTask implements Runnable {
    public final WallpaperActivity activity;

    public WallpaperPulseTask(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.gridRecyclerView.setVisibility(View.VISIBLE);
        AppUtils.dismissDialog(activity.loadingDialog);

        MaterialButton activeButton;
        // Launch-count parity picks the button: an even count such as 4 pulses the first, and an
        // odd one such as 5 pulses the second.
        if (MainActivity.appLaunchCount % 2 == 0) {
            activeButton = activity.unsplashButton;
        } else {
            activeButton = activity.pixabayButton;
        }
        // Each pulse lasts 1500 ms, and repeat(5) replays it.
        YoYo.with(Techniques.Pulse).duration(1500L).repeat(5).playOn(activeButton);
    }
}
