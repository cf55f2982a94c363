// Stand-in for Google Mobile Ads' NativeAd and its loaded listener.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.internal.ads.ab;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(ab ad);
    }
}
