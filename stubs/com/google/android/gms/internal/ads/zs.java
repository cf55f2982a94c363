// Stand-in for the UMP consent SDK's FormError (never made here: the consent update does not fail).
package com.google.android.gms.internal.ads;

public final class zs {
    public final String message;

    public zs(String message) {
        this.message = message;
    }
}
