// Stand-in for Google Mobile Ads' NativeAd.
package nativeads;

public abstract class NativeAdItem {
    public abstract void destroy();
}
