package callbacks;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import app.callbacks.ConsentInfoListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The dashboard's native ad arrived (it is kept until the screen goes), or its consent information
 * was updated: no consent form is shown here, so the consent result is taken as it stands.
 */
public final class AdsCallback implements NativeAd.OnNativeAdLoadedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public AdsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            ad.destroy();
            return;
        }
        if (activity.adTask != null) {
            activity.adTask.destroy();
        }
        activity.adTask = ad;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        new ConsentInfoListener(activity).onConsentUpdated(null);
    }
}
