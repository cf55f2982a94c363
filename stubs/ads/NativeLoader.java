// Stand-in for Google Mobile Ads' AdLoader (native ads): no ad ever loads, a load reports failure to its listener.
package ads;

import android.os.Handler;
import android.os.Looper;

import e2.b_2;
import e2.j_2;

public final class NativeLoader {
    private final b_2 listener;

    NativeLoader(b_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestData request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.b(j_2.NO_FILL));
        }
    }
}
