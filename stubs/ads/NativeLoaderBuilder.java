// Stand-in for Google Mobile Ads' AdLoader.Builder (native ads).
package ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.F7;

import e2.b_2;
import nativeads.NativeAdLoadedListener;

public final class NativeLoaderBuilder {
    /** The builder's service side; A2 takes the native ad options. */
    public final Delegate delegate = new Delegate();
    private b_2 adListener;

    public NativeLoaderBuilder(Context context, String adUnitId) {
    }

    /** No native ad ever loads, so the listener is never called. */
    public NativeLoaderBuilder forNativeAd(NativeAdLoadedListener listener) {
        return this;
    }

    public NativeLoaderBuilder withAdListener(b_2 listener) {
        adListener = listener;
        return this;
    }

    public NativeLoader build() {
        return new NativeLoader(adListener);
    }

    public static final class Delegate {
        public void A2(F7 nativeAdOptions) throws RemoteException {
        }
    }
}
