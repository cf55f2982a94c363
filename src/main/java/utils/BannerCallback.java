package utils;

/**
 * Result of {@link AppConfig#loadAd}: true when the ad was shown, false when the caller should
 * place its own fallback banner.
 */
public interface BannerCallback {
    void onBannerResult(boolean shown);
}
