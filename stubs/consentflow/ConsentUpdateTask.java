// Stand-in for the UMP consent SDK's consent-info update: it completes at once, and the consent info keeps
// saying that ads may not be requested.
package consentflow;

import android.app.Activity;

import consent.ConsentInfo;
import consentparams.ConsentRequestConfig;
import consentrequest.ConsentRequester;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentInfo.OnConsentInfoUpdateSuccessListener success;

    public ConsentUpdateTask(ConsentRequester requester, Activity activity, ConsentRequestConfig params,
                             ConsentInfo.OnConsentInfoUpdateSuccessListener success,
                             ConsentInfo.OnConsentInfoUpdateFailureListener failure) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onConsentInfoUpdateSuccess();
    }
}
