// Stand-in for Google Mobile Ads' AdRequest.Builder under QuotePreviewActivity's name; the same as base.AdRequestBuilder.
package f;

import base.AdRequestBuilder;

public final class V_2 extends AdRequestBuilder {
    public V_2(int kind) {
        super(kind);
    }
}
