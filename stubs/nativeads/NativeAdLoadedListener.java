// Stand-in for Google Mobile Ads' NativeAd.OnNativeAdLoadedListener.
package nativeads;

import com.google.android.gms.internal.ads.ab;

public interface NativeAdLoadedListener {
    void onNativeAdLoaded(ab ad);
}
