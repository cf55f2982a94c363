package base;

import android.app.Activity;
import android.view.View;

/** The toolbar's Up arrow: kind 13 (settings) closes the screen, the others go back as Back does. */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public NavigationClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 13:
                activity.finish();
                return;
            default:
                // 9 reader, 14 poem list, 15 videos, 16 wallpapers: their onBackPressed.
                activity.onBackPressed();
                return;
        }
    }
}
