// Stand-in for Google Mobile Ads' AdRequest.Builder (the int is the merged class's kind; it is not used).
package base;

public class AdRequestBuilder {
    public AdRequestBuilder(int kind) {
    }
}
