/*
 * Receives a failed consent-information update and logs a warning with the error's message; kind
 * is stored but does not change what happens.
 */
package filters;

import android.util.Log;

import com.google.android.ump.FormError;

import com.google.android.ump.ConsentInformation;

/**
 * MainActivity's consent-update failure listener (kind 13): the failure is only logged.
 */
public final class ErrorCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("ErrorCallback", "Consent update failed: " + formError.getMessage());
    }
}
