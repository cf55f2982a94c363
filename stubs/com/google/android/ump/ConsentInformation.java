// Stand-in for the UMP consent SDK's ConsentInformation: the answer here is always that ads may not be requested.
package com.google.android.ump;

import consentrequest.ConsentRequester;

public final class ConsentInformation {
    public final Object lock = new Object();
    public boolean updateRequested;
    public final ConsentRequester requester = new ConsentRequester();

    public boolean canRequestAds() {
        return false;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
