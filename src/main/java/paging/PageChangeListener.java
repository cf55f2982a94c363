package paging;

import androidx.viewpager2.widget.ViewPager2;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

/**
 * Page callback of a ViewPager2; kind picks the host. Kind 1: DetailActivity's poem pager, which
 * makes the selected page the current poem. Kind 3: MainActivity's slider, which marks the page's
 * dot and waits the full delay again before advancing.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final Object host;
    public final int kind;

    public PageChangeListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 1: {
                DetailActivity activity = (DetailActivity) host;
                if (activity.poemIndex == position)
                    return;
                activity.poemIndex = position;
                // Speech of the previous poem stops; the favourite flag and read timer follow the
                // new poem. After a first swipe the swipe hint is no longer needed.
                if (activity.textToSpeech != null && activity.textToSpeech.isSpeaking())
                    activity.textToSpeech.stop();
                activity.ttsEnabled = false;
                activity.ttsIcon.setImageResource(R.drawable.ic_action_mic);
                activity.loadFavourite();
                activity.initReadTimer();
                if (!activity.swipeToastShown) {
                    activity.swipeToastShown = true;
                    activity.settings.putBoolean("KEY_SWIPE_QUOTE_TOAST", true);
                }
                break;
            }
            case 3: {
                MainActivity activity = (MainActivity) host;
                int dots = activity.indicatorLayout.getChildCount();
                for (int i = 0; i < dots; i++) {
                    activity.indicatorLayout.getChildAt(i).setSelected(i == position % dots);
                }
                activity.handler.removeCallbacks(activity.exitBannerRunnable);
                activity.handler.postDelayed(activity.exitBannerRunnable, activity.exitBannerDelay);
                break;
            }
        }
    }
}
