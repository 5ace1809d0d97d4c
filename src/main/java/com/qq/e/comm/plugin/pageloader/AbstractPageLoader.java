/*
 * Coordinates three ad fetchers over one ad space and hands one winning result to a LoadListener:
 * a competition chain on the secondary list, a load queue on the primary list and a waterfall
 * chain on the fallback list. start marks the load running and arms a main-thread timeout, and
 * bindRequest passes each server result to all three fetchers. Their callbacks come back through
 * the AdLoaderListener methods, where subclasses fill the shared first, middle and last fields and
 * then call decideLoad. decideLoad either asks the waterfall chain to deliver, which finishes
 * later in complete, or picks between the other two in finishLoad. Each of these endings goes
 * through dispatchResult, which cancels the pending timeout before calling onFinish.
 */
package com.qq.e.comm.plugin.pageloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bid.NoticeSender;
import com.qq.e.comm.plugin.bidding.chain.AdLoadQueue;
import com.qq.e.comm.plugin.bidding.chain.AdLoaderListener;
import com.qq.e.comm.plugin.bidding.chain.CompetitionChain;
import com.qq.e.comm.plugin.bidding.chain.WaterfallChain;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdResult;
import com.qq.e.comm.plugin.e0.config.AdSpace;
import com.qq.ads.comm.plugin.util.AdReporter;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPageLoader<T> implements AdLoaderListener<T> {

    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Private token that tags the timeout runnable, so that dispatchResult removes exactly that
     * runnable and nothing else posted to the main handler.
     */
    private final Object callbackToken = new Object();
    protected List<AdItem> primaryItems;
    protected List<AdItem> secondaryItems;
    protected List<AdItem> tertiaryItems;
    protected final List<AdItem> pendingItems;
    protected LoadListener<T> listener;
    protected int timeoutMillis;
    protected int batchSize;
    protected int prefetchCount;
    protected int minCount;
    protected int maxCount;
    /**
     * Set only when the waterfall chain wins in decideLoad; reportStat then reports bestPosition
     * instead of the larger of the other two values.
     */
    private boolean preferSecond;

    protected final CompetitionChain<T> firstFetcher;
    protected final AdLoadQueue<T> middleFetcher;
    protected final WaterfallChain<T> lastFetcher;

    protected AdItem firstItem;
    protected AdItem middleItem;
    protected AdItem lastItem;
    /**
     * tPosition, rPosition and bestPosition are snapshots taken in decideLoad from the middle,
     * first and last items, with -1 meaning that fetcher produced no item.
     */
    private int tPosition;
    private int rPosition;
    private int bestPosition;
    protected int rLoadedPosition;
    protected int vLoadedPosition;

    protected T firstResult;
    protected T middleResult;
    protected T lastResult;

    /**
     * Set by subclasses once the competition or waterfall chain has reported, even when the
     * reported item is null.
     */
    protected boolean firstReady;
    protected boolean lastReady;

    private void dispatchResult(T result, AdItem item, List<AdItem> items, AdItem secondary) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{44880, 29, 3, 20, 27, 112, 28, 63, 49, 52, 3, 36, 34, 49, 36, 53, 55, 41,
                112, 54, 57, 62, 57, 35, 56, 112, 49, 52, 49, 32, 36, 53, 34, 106, 112}) + result
                + decrypt_string.decrypt(new int[]{54794, 38, 42, 105, 101, 100, 108, 99, 109, 48, 42}) + item
                + decrypt_string.decrypt(new int[]{5545, 133, 137, 207, 192, 219, 218, 221, 229, 198, 218, 204, 234,
                198, 199, 207, 192, 206, 147, 137}) + secondary + decrypt_string.decrypt(new int[]{27414, 58, 54, 122, 121,
                119, 114, 115, 114, 85, 121, 120, 112, 127, 113, 101, 44, 54}) + items, new Object[0]);
        // Removing the timeout here stops it from calling onTimeout on the fetchers after the
        // result has already gone out.
        mainHandler.removeCallbacksAndMessages(callbackToken);
        listener.onFinish(result, item, items, secondary);
    }

    private void finishLoad() {
        preferSecond = false;
        reportStat(false);
        SdkLogger.log(decrypt_string.decrypt(new int[]{38850, 143, 145, 134, 137, 226, 142, 173, 163, 166, 145, 182, 176, 163,
                182, 167, 165, 187, 226, 181, 163, 182, 167, 176, 164, 163, 174, 174, 146, 176, 171, 161, 167, 248, 226})
                + tPosition + decrypt_string.decrypt(new int[]{24576, 44, 32, 98, 105, 100, 100, 105, 110, 103, 80, 114, 105,
                99, 101, 58, 32}) + rPosition, new Object[0]);
        // The comparison is strict, so a tie goes to the first fetcher: rPosition 50 and tPosition
        // 50 dispatch the competition item. When both are -1 (no items), the else branch runs and
        // reports 1231008.
        if (tPosition > rPosition) {
            if (middleItem != null) {
                // Tells the competition chain that it lost, passing the middle item's flags and ad
                // type.
                firstFetcher.reportCompetitionFailure(middleItem.getFlags(), middleItem.getAdType());
            }
            dispatchResult(middleResult, middleItem, pendingItems, null);
            ReportManager.reportWithValue(1231007, null, 2);
        } else {
            if (firstItem != null) {
                firstFetcher.reportWinner(firstItem);
                AdReporter.cacheEncodedId(firstItem.getClickUrl(), firstItem.getMaxPrice());
                ReportManager.reportWithValue(1231007, null, 1);
            } else {
                ReportManager.report(1231008, null);
            }
            // Unlike the middle branch, which passes null, this branch passes the queue's selected
            // item as the secondary argument.
            dispatchResult(firstResult, firstItem, pendingItems, middleFetcher.getSelectedItem());
        }
    }

    private void scheduleTimeout() {
        // Fires at the current uptime plus timeoutMillis, or plus 5000 ms when timeoutMillis is
        // zero or negative, so a configured 0 gives a five-second limit.
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // decideLoad clears running, so a timeout that arrives after a decision does
                // nothing; otherwise all three fetchers are told the time is up.
                if (isRunning()) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{12001, 172, 178, 165, 170, 193, 173, 142, 128, 133, 178, 149,
                            147, 128, 149, 132, 134, 152, 193, 141, 142, 128, 133, 160, 133, 193, 149, 136, 140, 132,
                            142, 148, 149}), new Object[0]);
                    firstFetcher.onTimeout();
                    lastFetcher.onTimeout();
                    middleFetcher.onTimeout();
                }
            }
        }, callbackToken, SystemClock.uptimeMillis() + (timeoutMillis > 0 ? timeoutMillis : 5000));
    }

    @Override
    public T resolve(AdItem item) {
        return listener.resolve(item);
    }

    /**
     * Copies the three lists and the tuning numbers from the space and builds the three fetchers
     * with this object as their listener, without starting them. The queue gets the primary list,
     * minCount from getMaxCount and maxCount from getLoadCount.
     */
    public AbstractPageLoader(AdSpace space, LoadListener<T> listener) {
        primaryItems = space.getPrimaryAds();
        secondaryItems = space.getSecondaryAds();
        tertiaryItems = space.getFallbackAds();
        timeoutMillis = space.getInterval();
        batchSize = space.getWeight();
        prefetchCount = space.getRefreshTime();
        minCount = space.getMaxCount();
        maxCount = space.getLoadCount();
        this.listener = listener;
        firstFetcher = new CompetitionChain<>(secondaryItems, batchSize, this);
        middleFetcher = new AdLoadQueue<>(primaryItems, minCount, maxCount, this);
        lastFetcher = new WaterfallChain<>(tertiaryItems, batchSize, prefetchCount, space.getPlacementId(), this);
        pendingItems = new ArrayList<>();
    }

    /**
     * Volatile so that a write made on another thread is visible to the timeout runnable, which
     * reads it on the main thread.
     */
    private volatile boolean running;

    public void start() {
        running = true;
        scheduleTimeout();
    }

    public void bindRequest(AdResult<T> result) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{20703, 146, 140, 155, 148, 255, 147, 176, 190, 187, 140, 171, 173, 190,
                171, 186, 184, 166, 255, 173, 186, 188, 176, 173, 187, 147, 176, 190, 187, 141, 186, 172, 170, 179, 171,
                255, 190, 187, 190, 175, 171, 186, 173, 229, 255}) + result.getStatus()
                + decrypt_string.decrypt(new int[]{27758, 66, 78, 2, 1, 15, 10, 61, 26, 15, 26, 11, 84, 78}) + result.getCount()
                + decrypt_string.decrypt(new int[]{11729, 253, 241, 179, 184, 181, 181, 184, 191, 182, 146, 190, 162,
                165, 235, 241}) + result.getSource(), new Object[0]);
        // The same result goes to all three fetchers, in this order.
        firstFetcher.onResult(result);
        middleFetcher.handleResult(result);
        lastFetcher.onResult(result);
    }

    @Override
    public void onLoaded(T t, int vPosition) {
        listener.onLoaded(t, vPosition);
    }

    @Override
    public void onError(T t, int errorCode, String message) {
        listener.onError(t, errorCode, message);
    }

    @Override
    public void complete(boolean succeeded) {
        // Marks the last item loaded when there is one. It then dispatches lastResult with
        // lastItem on success, or a null result and item on failure; the collected pending items
        // go out in both cases.
        if (lastItem != null) {
            lastItem.setLoaded(true);
        }
        if (succeeded) {
            dispatchResult(lastResult, lastItem, pendingItems, null);
        } else {
            dispatchResult(null, null, pendingItems, null);
        }
    }

    /**
     * Runs after the subclass has stored the items. It disables the timeout, gathers the items of
     * every fetcher into pendingItems and ranks the three. For example, first 50, middle flags 80
     * and last 60: since 60 < 80, finishLoad runs and, because 80 > 50, the middle result wins.
     * With last at 80 instead, 80 >= 50 and 80 >= 80, so the waterfall delivers.
     */
    protected final void decideLoad() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{12391, 42, 52, 35, 44, 71, 43, 8, 6, 3, 52, 19, 21, 6, 19, 2, 0, 30, 71,
                2, 31, 2, 4, 18, 19, 2, 33, 14, 9, 14, 20, 15}), new Object[0]);
        running = false;
        pendingItems.addAll(firstFetcher.getItems());
        pendingItems.addAll(middleFetcher.getLoadedItems());
        pendingItems.addAll(lastFetcher.getItems());
        rPosition = (firstItem != null) ? firstItem.getMaxPrice() : -1;
        tPosition = (middleItem != null) ? middleItem.getFlags() : -1;
        bestPosition = (lastItem != null) ? lastItem.getMaxPrice() : -1;
        // 最后一条链的广告位置不低于其余两者时，优先交付它
        if (bestPosition >= rPosition && bestPosition >= tPosition && lastItem != null) {
            // The lastItem null check matters: with no items at all, all three values are -1 and
            // the comparisons alone would pick the waterfall.
            preferSecond = true;
            lastFetcher.deliverAd();
            reportStat(false);
            firstFetcher.reportCompetitionFailure(lastItem.getFlags(), lastItem.getAdType());
        } else {
            finishLoad();
        }
    }

    public void reportStat(boolean forgroundExposed) {
        // Outside the waterfall path, this reports the larger of the two values, so t 80 and r 50
        // send 80.
        int position = preferSecond ? bestPosition : Math.max(tPosition, rPosition);
        NoticeSender.sendNoticeUrls(lastFetcher.getResponse(), lastItem, preferSecond, forgroundExposed, String.valueOf(position));
    }

    public boolean isRunning() {
        return running;
    }
}
