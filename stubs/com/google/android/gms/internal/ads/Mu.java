// Stand-in for Google Mobile Ads' internal copy of Guava's Preconditions; i is checkArgument.
package com.google.android.gms.internal.ads;

public final class Mu {
    public static void i(String message, boolean condition) {
        if (!condition)
            throw new IllegalArgumentException(message);
    }
}
