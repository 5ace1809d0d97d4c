package com.qq.e.comm.plugin.adconfig;

/**
 * What the full-screen views ask of an interstitial or reward ad (InterstitialAd, RewardVideoItem).
 * The page address is the landing url and the redirect the deeplink, unless an ad says otherwise.
 */
public interface AdContract {

    default AdData2 asBaseAd() {
        return (AdData2) this;
    }

    default String getSubtitle() {
        return null;
    }

    default boolean isCountValid() {
        return true;
    }

    default String getDeeplink() {
        return null;
    }

    default String getLandingUrl() {
        return null;
    }

    default boolean isSupportPreload() {
        return false;
    }

    default boolean isRewarded() {
        return false;
    }

    default boolean isExposeEnabled() {
        return true;
    }

    default String getUrl() {
        return getLandingUrl();
    }

    default boolean isLocal() {
        return false;
    }

    default String getRedirectUrl() {
        return getDeeplink();
    }

    default int getStatusCode() {
        return 0;
    }

    default boolean isFallback() {
        return false;
    }
}
