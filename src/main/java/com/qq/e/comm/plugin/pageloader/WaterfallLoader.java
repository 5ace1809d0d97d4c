/*
 * Starts all three fetchers at once and decides only after each one has reported. While the queue
 * is running, each result from the competition or waterfall chain may raise the value the queue is
 * configured with, passing false where SimpleLoader passes true. tryPrepare runs after every
 * callback and calls decideLoad once the middle, first and last flags are all set.
 */
package com.qq.e.comm.plugin.pageloader;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.bidding.chain.BaseAdLoader;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdSpace;

public class WaterfallLoader<T> extends AbstractPageLoader<T> {

    /**
     * Set when the load queue reports, even with a null item; it plays the part that firstReady
     * and lastReady play for the two chains.
     */
    private boolean middleLoaded;

    public WaterfallLoader(AdSpace space, LoadListener<T> listener) {
        super(space, listener);
    }

    private void tryPrepare() {
        if (middleLoaded && firstReady && lastReady) {
            decideLoad();
        }
    }

    @Override
    public void start() {
        super.start();
        SdkLogger.log(decrypt_string.decrypt(new int[]{12908, 33, 63, 40, 39, 76, 60, 13, 30, 13, 0, 0, 9, 0, 32, 3, 13, 8, 63,
                24, 30, 13, 24, 9, 11, 21, 76, 9, 20, 9, 15, 25, 24, 9}), new Object[0]);
        lastFetcher.start();
        firstFetcher.start();
        middleFetcher.start();
    }

    @Override
    public void onFetched(BaseAdLoader<T> caller, T result, AdItem item) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{55394, 47, 49, 38, 41, 66, 50, 3, 16, 3, 14, 14, 7, 14, 46, 13, 3, 6, 49,
                22, 16, 3, 22, 7, 5, 27, 66, 13, 12, 36, 11, 12, 11, 17, 10, 66, 14, 13, 3, 6, 7, 16, 88, 66}) + caller
                + decrypt_string.decrypt(new int[]{26961, 125, 113, 48, 53, 48, 33, 37, 52, 35, 107, 113}) + result
                + decrypt_string.decrypt(new int[]{21745, 221, 209, 159, 148, 133, 134, 158, 131, 154, 178, 158, 159,
                151, 152, 150, 203, 209}) + item, new Object[0]);

        if (caller == firstFetcher) {
            firstResult = result;
            firstItem = item;
            firstReady = true;
            updatePositions();
        } else if (caller == middleFetcher) {
            middleResult = result;
            middleItem = item;
            middleLoaded = true;
        } else if (caller == lastFetcher) {
            lastResult = result;
            lastItem = item;
            lastReady = true;
            updatePositions();
        }
        // Called after every callback, so whichever fetcher reports last triggers the decision.
        tryPrepare();
    }

    /**
     * Reconfigures the queue only when a chain's value beats the other chain's current one. For
     * example, first reports 30 while vLoadedPosition is still 0, so the queue gets 30. If last
     * then reports 50 > 30, the queue gets 50, whereas last at 20 leaves it at 30. A null first
     * item gives -1, which never beats the initial 0.
     */
    protected void updatePositions() {
        if (firstReady) {
            rLoadedPosition = (firstItem != null) ? firstItem.getMaxPrice() : -1;
            if (rLoadedPosition > vLoadedPosition) {
                middleFetcher.configure(rLoadedPosition, false);
            }
        }
        if (lastReady) {
            vLoadedPosition = (lastItem != null) ? lastItem.getMaxPrice() : -1;
            if (vLoadedPosition > rLoadedPosition) {
                middleFetcher.configure(vLoadedPosition, false);
            }
        }
    }
}
