package com.qq.e.comm.plugin.bidding.chain;

import com.qq.e.comm.plugin.e0.config.AdItem;

/**
 * What a bidding chain asks of its page loader: make the ad of an item, hear an ad that loaded or
 * failed, and hear the chain end. Chains call createAd, loadAd/onAdReady/onAdFound, onComplete/
 * onLoadFinished and onFinished, which hand on to resolve, onLoaded and complete.
 */
public interface AdLoaderListener<T> {
    T resolve(AdItem item);

    void onLoaded(T ad, int adType);

    void onError(T ad, int errorCode, String message);

    void complete(boolean succeeded);

    default T createAd(AdItem item) {
        return resolve(item);
    }

    default void loadAd(T ad, int adType) {
        onLoaded(ad, adType);
    }

    default void onAdReady(T ad, int adType) {
        onLoaded(ad, adType);
    }

    default void onAdFound(T ad, int adType, String label) {
        onLoaded(ad, adType);
    }

    /** A chain that ends with a winner (or none) ends the page load with it. */
    default void onComplete(BaseAdLoader<T> chain, T ad, AdItem item) {
        onFetched(chain, ad, item);
    }

    default void onLoadFinished(BaseAdLoader<T> queue, T ad, AdItem item) {
        onFetched(queue, ad, item);
    }

    /** Page loaders that run several chains take each chain's end here (the chain is the caller). */
    default void onFetched(BaseAdLoader<T> caller, T ad, AdItem item) {
        complete(ad != null);
    }

    default void onFinished(boolean succeeded) {
        complete(succeeded);
    }
}
