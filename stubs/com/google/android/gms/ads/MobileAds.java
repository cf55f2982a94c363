// Stand-in for the Google Mobile Ads start-up call: there is nothing to start, as no ad ever loads.
package com.google.android.gms.ads;

public final class MobileAds {
    public static void initialize() {
    }
}
