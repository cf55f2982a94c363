// Stand-in for the UMP consent SDK's FormError (never made here: the consent update does not fail).
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
