// Stand-in for Google Mobile Ads' native ad implementation; a is destroy. No native ad ever loads, so none is made.
package com.google.android.gms.internal.ads;

import nativeads.NativeAdItem;

public abstract class ab extends NativeAdItem {
    public final void a() {
        destroy();
    }
}
