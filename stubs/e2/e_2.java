// Stand-in for Google Mobile Ads' AdRequest under QuotePreviewActivity's name; the same as ads.AdRequestData.
package e2;

import ads.AdRequestData;
import f.V_2;

public final class e_2 extends AdRequestData {
    public e_2(V_2 builder) {
        super(builder);
    }
}
