package com.qq.e.comm.plugin.pageloader;

import com.qq.e.comm.plugin.e0.config.AdItem;

import java.util.List;

/**
 * What a page loader asks of the mediation ad loader: make the ad of an item, and hear who won,
 * who lost and the bid outcome. The loader calls resolve, onLoaded, onError and onFinish, which
 * hand on to loadAd, notifyWin, notifyLoss and handleBidResult.
 */
public interface LoadListener<T> {
    T loadAd(AdItem item);

    void notifyWin(T ad, int event);

    void notifyLoss(T ad, int reason, String message);

    void handleBidResult(T winner, AdItem winnerItem, List<AdItem> reportItems, AdItem upgradeItem);

    default T resolve(AdItem item) {
        return loadAd(item);
    }

    default void onLoaded(T ad, int event) {
        notifyWin(ad, event);
    }

    default void onError(T ad, int reason, String message) {
        notifyLoss(ad, reason, message);
    }

    default void onFinish(T winner, AdItem winnerItem, List<AdItem> reportItems, AdItem upgradeItem) {
        handleBidResult(winner, winnerItem, reportItems, upgradeItem);
    }
}
