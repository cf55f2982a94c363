/*
 * Reacts to a finished consent update by saving whether ads may be requested and, only if they
 * may, enabling and initializing ads for the activity.
 */
package app.callbacks;

import utils.AppConfig;

import com.google.android.ump.FormError;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

public final class ConsentInfoListener {
    public final MainActivity activity;

    public ConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onConsentUpdated(FormError info) {
        boolean canRequestAds = activity.consentForm.canRequestAds();
        // The flag is saved on both outcomes, so a later false replaces an earlier true.
        activity.prefs.putBoolean("KEY_CAN_REQUEST_ADS", canRequestAds);
        if (canRequestAds) {
            AppConfig.canRequestAds = true;
            AppConfig.initAds(activity.getApplicationContext());
            activity.setupAds();
        }
    }
}
