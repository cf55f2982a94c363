/*
 * A banner tap gives click feedback, opens the store page for pkg, then logs an event tagged with
 * pkgShort.
 */
package base;

import android.content.Context;
import android.view.View;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppUtils;

/** A tap on the dashboard's "more apps" banner opens the store page of its app. */
public final class BannerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Context context;
    public final String pkg;
    public final String pkgShort;

    public BannerClickListener(MainActivity activity, Context context, String pkg, String pkgShort) {
        this.activity = activity;
        this.context = context;
        this.pkg = pkg;
        this.pkgShort = pkgShort;
    }

    @Override
    public void onClick(View view) {
        // All three steps share one try, so if the store page cannot open, the exception is logged
        // and no analytics event is sent.
        try {
            AppUtils.clickFeedback(context);
            AppUtils.openStorePage(context, pkg);
            AppUtils.logEvent(activity.analytics, activity.screenTag, "MORE_APPS_BANNER", "TAP_" + pkgShort);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
