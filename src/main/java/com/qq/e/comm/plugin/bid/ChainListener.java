package com.qq.e.comm.plugin.bid;

import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdMeta;

import java.util.Map;

/**
 * Hears the answer of a bid request: the server's meta (null on failure) and the bidding items by
 * their index. BidReporter calls onBidResult, which hands on to onResponse.
 */
public interface ChainListener {
    void onResponse(AdMeta response, Map<Integer, AdItem> items);

    default void onBidResult(AdMeta response, Map<Integer, AdItem> items) {
        onResponse(response, items);
    }
}
