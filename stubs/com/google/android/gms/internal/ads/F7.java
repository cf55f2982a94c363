// Stand-in for Google Mobile Ads' NativeAdOptions parcel (unused: no native ad loads).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoOptions;

public final class F7 {
    public F7(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, VideoOptions videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeDirection, boolean swipeToClick) {
    }
}
