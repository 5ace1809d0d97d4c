/*
 * Runs the fetchers in two stages. The waterfall and competition chains start together, and only
 * when both have reported does the load queue start, configured with the larger of their two
 * values. The queue's report calls decideLoad, so the final choice uses all three results.
 */
package com.qq.e.comm.plugin.pageloader;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.bidding.chain.BaseAdLoader;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdSpace;

public class SimpleLoader<T> extends AbstractPageLoader<T> {

    public SimpleLoader(AdSpace space, LoadListener<T> listener) {
        super(space, listener);
    }

    @Override
    public void start() {
        super.start();
        SdkLogger.log(decrypt_string.decrypt(new int[]{58444, 1, 31, 8, 7, 108, 31, 41, 62, 37, 45, 32, 0, 35, 45, 40, 31, 56,
                62, 45, 56, 41, 43, 53, 108, 41, 52, 41, 47, 57, 56, 41}), new Object[0]);
        // The load queue is not started here; updatePositions starts it once both chains have
        // reported.
        lastFetcher.start();
        firstFetcher.start();
    }

    @Override
    public void onFetched(BaseAdLoader<T> caller, T result, AdItem item) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{41900, 225, 255, 232, 231, 140, 255, 201, 222, 197, 205, 192, 224, 195,
                205, 200, 255, 216, 222, 205, 216, 201, 203, 213, 140, 195, 194, 234, 197, 194, 197, 223, 196, 140, 192,
                195, 205, 200, 201, 222, 150, 140}) + caller
                + decrypt_string.decrypt(new int[]{36381, 49, 61, 124, 121, 124, 109, 105, 120, 111, 39, 61}) + result
                + decrypt_string.decrypt(new int[]{46942, 114, 126, 48, 59, 42, 41, 49, 44, 53, 29, 49, 48, 56, 55, 57,
                100, 126}) + item, new Object[0]);

        // Callers are matched by identity, so a caller that is none of the three fetchers is only
        // logged.
        if (caller == firstFetcher) {
            firstResult = result;
            firstItem = item;
            firstReady = true;
            updatePositions();
        } else if (caller == lastFetcher) {
            lastResult = result;
            lastItem = item;
            lastReady = true;
            updatePositions();
        } else if (caller == middleFetcher) {
            middleResult = result;
            middleItem = item;
            decideLoad();
        }
    }

    protected void updatePositions() {
        rLoadedPosition = (firstItem != null) ? firstItem.getMaxPrice() : -1;
        vLoadedPosition = (lastItem != null) ? lastItem.getMaxPrice() : -1;
        // Both flags must be set before the queue starts. For example, first 40 and last 70
        // configure it with 70, and a null item counts as -1, so two empty chains configure it
        // with -1.
        if (firstReady && lastReady) {
            middleFetcher.configure(Math.max(vLoadedPosition, rLoadedPosition), true);
            middleFetcher.start();
        }
    }
}
