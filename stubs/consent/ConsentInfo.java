// Stand-in for the UMP consent SDK's ConsentInformation: the answer here is always that ads may not be requested.
package consent;

import com.google.android.gms.internal.ads.zs;

import consentrequest.ConsentRequester;

public final class ConsentInfo {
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
        void onConsentInfoUpdateFailure(zs formError);
    }
}
