// Stand-in for Google Mobile Ads' internal logger; h logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class xd {
    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
