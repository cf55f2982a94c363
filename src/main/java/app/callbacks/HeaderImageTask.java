/*
 * Runnable holding one activity; run plays the YoYo Tada animation on that activity's headerImage
 * view.
 */
package app.callbacks;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

/** Draws the eye to the toolbar's rate-or-share image. */
public final class HeaderImageTask implements Runnable {
    public final MainActivity activity;

    public HeaderImageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each cycle lasts 1000 ms, and the animation is given a repeat count of 2.
        YoYo.with(Techniques.Tada).duration(1000L).repeat(2).playOn(activity.headerImage);
    }
}
