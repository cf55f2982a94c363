// Stand-in for Google Mobile Ads' AdView (the banner view): no ad ever loads, a load reports failure to its listener.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import e2.b_2;
import e2.f_2;
import e2.j_2;

public class AdLoader extends FrameLayout {
    private b_2 listener;

    public AdLoader(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(b_2 adListener) {
        listener = adListener;
    }

    /** Reports "no fill" to the listener set by then, later on the main thread. */
    public void loadAd(AdRequestData request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b(j_2.NO_FILL);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
