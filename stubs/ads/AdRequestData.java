// Stand-in for Google Mobile Ads' AdRequest (built from AdRequest.Builder); it carries nothing, as no ad loads.
package ads;

import base.AdRequestBuilder;

public class AdRequestData {
    public AdRequestData(AdRequestBuilder builder) {
    }
}
