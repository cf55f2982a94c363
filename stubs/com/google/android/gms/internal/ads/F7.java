// Stand-in for Google Mobile Ads' NativeAdOptions parcel (unused: no native ad loads).
package com.google.android.gms.internal.ads;

import adoptions.VideoOptionsData;

public final class F7 {
    public F7(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, VideoOptionsData videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeDirection, boolean swipeToClick) {
    }
}
