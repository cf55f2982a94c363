/*
 * Reacts to ad load results, with mode picking the reaction and data holding the object it acts
 * on. Mode 2 works on a QuotePreviewActivity: a failure calls placeBanner on its ad container and
 * a success shows that container. Mode 7 and above work on an AdManager, whose loaded flag is kept
 * in step with AppConfig.isAdLoaded. Modes 3 to 6 do nothing on either result.
 */
package app.callbacks;

import android.view.View;

import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import utils.AdManager;
import utils.AppConfig;

public final class MultiModeCallback extends AdListener {
    /**
     * Cast by mode: a QuotePreviewActivity for mode 2 and an AdManager for mode 7 and above. Any
     * other type here throws ClassCastException on the matching result.
     */
    public final Object data;
    public final int mode;

    public MultiModeCallback(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError result) {
        switch (mode) {
            case 0:
                String.format("domain: %s, code: %d, message: %s", result.getDomain(), result.getCode(), result.getMessage());
                break;
            case 1:
                String.format("domain: %s, code: %d, message: %s", result.getDomain(), result.getCode(), result.getMessage());
                break;
            case 2:
                QuotePreviewActivity activity = (QuotePreviewActivity) data;
                activity.placeBanner(activity.adContainer);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                // Modes 7 and above clear the loaded flag both globally and on the AdManager.
                // onAdLoaded sets both back to true, but only for mode 7.
                AppConfig.isAdLoaded = false;
                AdManager adManager = (AdManager) data;
                adManager.setAdLoaded(false);
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        // Only modes 2 and 7 react to a load; every other mode ignores it.
        switch (mode) {
            case 2:
                QuotePreviewActivity activity = (QuotePreviewActivity) data;
                activity.adContainer.setVisibility(View.VISIBLE);
                break;
            case 7:
                AppConfig.isAdLoaded = true;
                AdManager adManager = (AdManager) data;
                adManager.setAdLoaded(true);
                break;
        }
    }
}
