/*
 * Glide target for the "more apps" banner picture. When the drawable is ready it goes on the image
 * view, the section becomes visible and a SHOW event tagged with pkgShort is logged. The section
 * therefore stays hidden until the picture arrives, and a failed load leaves it hidden.
 */
package callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppUtils;

/** The "more apps" banner picture (kind 1): once it has loaded, the section shows. */
public final class BannerImageTarget extends CustomTarget<Drawable> {
    public final MainActivity activity;
    public final AppCompatImageView imageView;
    public final String pkgShort;
    public final int kind;

    public BannerImageTarget(MainActivity activity, AppCompatImageView imageView, String pkgShort, int kind) {
        this.activity = activity;
        this.imageView = imageView;
        this.pkgShort = pkgShort;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
        activity.moreAppsSection.setVisibility(View.VISIBLE);
        AppUtils.logEvent(activity.analytics, activity.screenTag, "MORE_APPS_BANNER", "SHOW_" + pkgShort);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Glide calls this when the request is cleared and the old drawable may be recycled, so
        // the view must stop showing it; placeholder may be null.
        imageView.setImageDrawable(placeholder);
    }
}
