package app.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Keeps the poem pager from taking a drag while text on the page is being selected. */
public final class PageTextTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (((TextView) v).hasSelection())
            v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
