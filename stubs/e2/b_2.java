// Stand-in for Google Mobile Ads' AdListener: b is onAdFailedToLoad, d is onAdLoaded.
package e2;

public abstract class b_2 {
    public void b(j_2 error) {
    }

    public void d() {
    }
}
