// Stand-in for Google Mobile Ads' AdView under QuotePreviewActivity's name; b is loadAd. See ads.AdLoader.
package e2;

import android.content.Context;

import ads.AdLoader;

public final class g_2 extends AdLoader {
    public g_2(Context context) {
        super(context);
    }

    public void b(e_2 request) {
        loadAd(request);
    }
}
