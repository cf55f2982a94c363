// Stand-in for Google Mobile Ads' native ad implementation; a is destroy. No native ad ever loads, so none is made.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class ab extends NativeAd {
    public final void a() {
        destroy();
    }
}
