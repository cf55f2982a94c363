/*
 * Glide request listener that toggles a reload control for an image quote and logs the outcome.
 * Kind 0 serves PictureQuotesListActivity, where target is an AppCompatImageView and owner is the
 * activity. Other kinds serve ImageQuotesAdapter, where target is an ImageQuoteViewHolder whose
 * reloadView is toggled. Success hides the control and failure shows it again, and both callbacks
 * return false.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.adapters.ImageQuoteViewHolder;
import app.adapters.ImageQuotesAdapter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import utils.AppUtils;

import com.galnonia.occasionenglishpoems.activities.PictureQuotesListActivity;

public final class ImageLoadListener implements RequestListener<Drawable> {
    /**
     * Cast according to kind: AppCompatImageView for kind 0 and ImageQuoteViewHolder otherwise; a
     * mismatched object throws a ClassCastException inside the callback.
     */
    public final Object target;
    /**
     * Supplies the analytics instance and screen name used for logging: the activity for kind 0
     * and the adapter otherwise.
     */
    public final Object owner;
    public final int kind;

    public ImageLoadListener(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Hides the reload control. Kind 0 also logs RELOAD_SUCCESS, so every
     * successful image load on that screen is reported.
     */
    public final void hideLoadingView() {
        switch (kind) {
            case 0:
                ((AppCompatImageView) target).setVisibility(View.GONE);
                PictureQuotesListActivity pictureQuotesListActivity = (PictureQuotesListActivity) this.owner;
                AppUtils.logEvent(pictureQuotesListActivity.analytics, pictureQuotesListActivity.screenTag, "LIST_IMAGE_QUOTES", "RELOAD_SUCCESS");
                return;
            default:
                ((ImageQuoteViewHolder) target).reloadView.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Shows the reload control again. Kind 0 logs RELOAD_FAILED_ and other
     * kinds log LOAD_FAILED_, each with the suffix from AppUtils.getErrorSuffix.
     */
    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> imageTarget, boolean isFirstResource) {
        switch (kind) {
            case 0:
                ((AppCompatImageView) target).setVisibility(View.VISIBLE);
                PictureQuotesListActivity pictureQuotesListActivity = (PictureQuotesListActivity) owner;
                AppUtils.logEvent(pictureQuotesListActivity.analytics, pictureQuotesListActivity.screenTag, "LIST_IMAGE_QUOTES", "RELOAD_FAILED_" + AppUtils.getErrorSuffix(""));
                AppUtils.handleLoadError();
                // Returning false does not consume the failure, so Glide still passes it on to the
                // target's own error handling.
                return false;
            default:
                ((ImageQuoteViewHolder) target).reloadView.setVisibility(View.VISIBLE);
                AppUtils.handleLoadError();
                ImageQuotesAdapter adapter = (ImageQuotesAdapter) owner;
                AppUtils.logEvent(adapter.firebaseAnalytics, adapter.screenName, "LIST_IMAGE_QUOTES", "LOAD_FAILED_" + AppUtils.getErrorSuffix(""));
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> imageTarget, DataSource dataSource, boolean isFirstResource) {
        // Both branches call hideLoadingView, which switches on kind itself.
        switch (this.kind) {
            case 0:
                hideLoadingView();
                // Returning false lets Glide deliver the drawable to the target as usual;
                // returning true would mean the listener had set it itself.
                return false;
            default:
                hideLoadingView();
                return false;
        }
    }
}
