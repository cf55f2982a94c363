// Stand-in for the UMP consent SDK's consent-info update: it completes at once, and the consent info keeps
// saying that ads may not be requested.
package consentflow;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import consentrequest.ConsentRequester;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener success;

    public ConsentUpdateTask(ConsentRequester requester, Activity activity, ConsentRequestParameters params,
                             ConsentInformation.OnConsentInfoUpdateSuccessListener success,
                             ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onConsentInfoUpdateSuccess();
    }
}
