/*
 * OnFailureListener for a Play services Task that hides the held logo view and passes the
 * exception to AppUtils.logException.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.OnFailureListener;
import utils.AppUtils;

/** A logo that could not be downloaded is hidden. */
public final class ImageLoadFailureListener implements OnFailureListener {
    public final AppCompatImageView logoView;

    public ImageLoadFailureListener(AppCompatImageView logoView) {
        this.logoView = logoView;
    }

    @Override
    public void onFailure(Exception e) {
        // GONE, unlike INVISIBLE, also frees the space the logo took in the layout.
        logoView.setVisibility(View.GONE);
        AppUtils.logException(e);
    }
}
