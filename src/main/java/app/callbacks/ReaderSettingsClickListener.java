/*
 * Reacts to a pick in the reader settings: mode 0 treats the position as a theme index, and other
 * modes treat it as a font index. The new index is stored on the DetailActivity and applied at
 * once, and ContentAdapter reads readerTheme and readerFont again on each bind. Picking the option
 * already in use only gives click feedback.
 */
package app.callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.activities.DetailActivity;

import adapters.ViewEventListener;
import utils.AppUtils;

public final class ReaderSettingsClickListener implements ViewEventListener {
    public final DetailActivity activity;
    public final int mode;

    public ReaderSettingsClickListener(DetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(View view, int position, String str) {
        switch (mode) {
            case 0:
                AppUtils.clickFeedback(activity);
                // Only react when the selected theme actually changes
                if (activity.readerTheme != position) {
                    // Stored before setTheme runs, so anything that reads readerTheme during that
                    // call sees the new index.
                    activity.readerTheme = position;
                    activity.setTheme(position, true);
                    AppUtils.logEvent(activity.analytics, activity.screenName, "READER_SETTINGS", "THEME_ADJUST");
                }
                break;
            default:
                AppUtils.clickFeedback(activity);
                // Only react when the selected font actually changes
                if (activity.readerFont != position) {
                    activity.readerFont = position;
                    activity.setTypeface(position, true);
                    AppUtils.logEvent(activity.analytics, activity.screenName, "READER_SETTINGS", "FONT_STYLE");
                }
                break;
        }
    }
}
