package utils;

import android.view.View;

/** The end of AppUtils.animateView's press-in: the view scales back to its size. */
public final class ViewScaleTask implements Runnable {
    public final View view;

    public ViewScaleTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animate().scaleX(1f).scaleY(1f).setDuration(80);
    }
}
