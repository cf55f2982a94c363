// Stand-in for the Google Mobile Ads start-up call: there is nothing to start, as no ad ever loads.
package startup;

public final class MobileAdsInit {
    public static void initialize() {
    }
}
