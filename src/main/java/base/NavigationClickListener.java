package base;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's Up arrow: kinds 13 (settings), 21 (picture quote), 22 (picture quotes) and 23 (online
 * photos) close the screen, the others go back as Back does.
 */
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
            case 21:
            case 22:
            case 23:
                activity.finish();
                return;
            default:
                // 9 reader, 14 poem list, 15 videos, 16 wallpapers, 17 article source, 18 categories,
                // 19 article, 20 reminders: their onBackPressed.
                activity.onBackPressed();
                return;
        }
    }
}
