package filters;

import android.util.Log;

import com.google.android.gms.internal.ads.zs;

import consent.ConsentInfo;

/**
 * MainActivity's consent-update failure listener (kind 13): the failure is only logged.
 */
public final class ErrorCallback implements ConsentInfo.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(zs formError) {
        Log.w("ErrorCallback", "Consent update failed: " + formError.message);
    }
}
