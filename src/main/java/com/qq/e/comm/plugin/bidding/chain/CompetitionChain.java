/*
 * Runs every configured ad source in parallel and keeps the highest-priced successful result.
 * start() creates one ad per item through the listener, registers it by hash code, counts it as
 * pending and arms a timeout. Each onResult call updates the matching item, ranks a successful
 * price into best and runner-up, and decrements the pending count. The chain completes when the
 * count reaches zero or the timeout fires, whichever comes first, and only once because complete()
 * clears the started flag. Afterwards reportWinner sends win or loss notices to the URLs carried
 * by every collected competition ad.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bidding.CompetitionAd;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.adloader.AdEventTracker;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdResult;
import com.qq.ads.comm.plugin.util.AdReporter;
import com.qq.ads.comm.plugin.util.SdkCompat;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CompetitionChain<T> extends BaseAdLoader<T> {

    /**
     * Set by start() and cleared by the first complete(). It gates the timeout, load-state updates
     * and any second completion.
     */
    private volatile boolean started;
    /**
     * Number of created ads whose result has not arrived yet. It is set once in start() and
     * decremented once per accepted result.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Finds the item for an incoming result by the hash code of the ad created from it. Results
     * for ads not registered here are dropped.
     */
    private final Map<Integer, AdItem> itemsById = new HashMap<>();
    /**
     * Ads that carry win or loss URLs, collected in start() for reportCompetitionWin and
     * reportCompetitionFailure.
     */
    private final List<CompetitionAd> ads = new ArrayList<>();

    private volatile T bestAd;
    private volatile AdItem bestItem;
    /**
     * Highest and second-highest prices among status-3 results. -1 means no such result yet.
     */
    private int bestPrice = -1, secondPrice = -1;
    /**
     * Price reported by the winner ad, written into every item as its exposure at completion. It
     * stays -1 if there is no winner or its result never came.
     */
    private int lastPrice = -1;
    private final List<AdItem> items;
    private final int timeout;
    /**
     * First created ad whose item has ad type 100. Its result sets lastPrice.
     */
    private T winner;

    public CompetitionChain(List<AdItem> items, int timeout,
            AdLoaderListener<T> listener) {
        super(listener);
        this.items = items;
        this.timeout = timeout;
    }

    /**
     * Completes only when the count is exactly zero. A timeout zeroes the count, so later results
     * push it below zero. Those results are only logged, because the chain has already completed.
     */
    private void checkPending() {
        int pending = pendingCount.get();
        if (pending > 0) {
            return;
        }
        if (pending < 0) {
            SdkLogger.v(decrypt_string.decrypt(new int[]{52006,107,117,98,109,6,101,20,117,100,79,66,66,79,72,65,103,66,71,86,82,67,84,85,106,73,71,66,67,84,6,69,78,67,69,77,100,79,66,66,79,72,65,101,73,72,64,79,65,85,116,67,85,83,74,82,6,67,84,84,73,84,10,6,72,73,82,6,67,94,86,67,69,82,71,82,79,73,72,7,7,7,7,7,6})
                    + pending);
            return;
        }

        complete();
    }

    // Completes the chain with whatever results arrived once the timeout elapses.
    private void scheduleTimeout() {
        // uptimeMillis is the clock Handler.postAtTime uses, so the deadline is measured on the
        // same base.
        long at = SystemClock.uptimeMillis() + timeout;

        // Posted under token so complete() can cancel it through removeCallbacksAndMessages.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                SdkLogger.v(decrypt_string.decrypt(new int[]{64565,120,102,113,126,21,118,7,102,119,92,81,81,92,91,82,116,81,84,69,65,80,71,70,121,90,84,81,80,71,21,65,92,88,80,90,64,65,21,88,124,70,121,90,84,81,92,91,82,15,21}) + started, new Object[0]);
                if (started) {
                    // Zeroing the count first means results arriving later drive it negative, and
                    // checkPending then ignores them.
                    pendingCount.set(0);
                    complete();
                }
            }
        }, token, at);
    }

    @Override
    protected void complete() {
        SdkLogger.v(decrypt_string.decrypt(new int[]{2035,190,160,183,184,211,176,193,160,177,154,151,151,154,157,148,178,151,146,131,135,150,129,128,191,156,146,151,150,129,211,149,154,157,154,128,155,191,156,146,151,201,211}) + started, new Object[0]);

        // The timeout and the last result can both reach here; only the first call passes.
        if (!started) {
            return;
        }
        // Cancels the pending timeout so it cannot run after completion.
        handler.removeCallbacksAndMessages(token);

        started = false;
        if (items != null && items.size() > 0) {
            for (AdItem p : items) {
                p.setExpose(lastPrice);
                // The position is the item's max price minus the winner price minus 2. For
                // example, max 500 and lastPrice 300 give 198; with lastPrice still -1, 500 gives
                // 499.
                int position = p.getMaxPrice() - lastPrice - 2;
                p.setPosition(position);
                SdkLogger.v(decrypt_string.decrypt(new int[]{59349,152,134,145,158,245,150,231,134,151,188,177,177,188,187,178,148,177,180,165,161,176,167,166,153,186,180,177,176,167,245,179,188,187,188,166,189,153,186,180,177,245,166,176,161,245,165,180,167,180,184,239,245}) + p + decrypt_string.decrypt(new int[]{8209,61,49,124,87,120,99,98,101,72,125,121,83,120,117,120,127,118,82,126,98,101,49,44,49})
                        + lastPrice + decrypt_string.decrypt(new int[]{6920,36,40,106,120,111,40,53,40}) + position + decrypt_string.decrypt(new int[]{21707,231,235,174,168,187,166,235,246,235}) + p.getMaxPrice(),
                        new Object[0]);
            }
        }

        // bestAd and bestItem are null when no result had status 3.
        listener.onComplete(this, bestAd, bestItem);
    }

    /**
     * Sends the given price and reason to every failure URL of every collected ad, whichever ad
     * won.
     */
    public void reportCompetitionFailure(int losePrice, int failureReason) {
        for (CompetitionAd p : ads) {
            String[] urls = p.getCompetitionFailureUrls();
            if ((urls == null)) {
                continue;
            }
            for (String u : urls) {
                AdReporter.reportWithReplacement(u, String.valueOf(failureReason), losePrice, 1);
            }
        }
    }

    /**
     * Handles one source's result: it writes prices, tag and errors into the item, records the
     * winner's price, ranks a successful result, then counts the result off the pending total.
     */
    public void onResult(AdResult<T> b) {
        T ad = b.getAd();
        int maxPrice = b.getPrice();
        int loadState = b.getStatus();
        SdkLogger.v(decrypt_string.decrypt(new int[]{61335,218,196,211,220,183,212,165,196,213,254,243,243,254,249,240,214,243,246,231,227,242,229,228,219,248,246,243,242,229,183,229,242,244,248,229,243,213,254,243,243,254,249,240,197,242,228,226,251,227,183,246,243,246,231,227,242,229,173,183})
                + ad + decrypt_string.decrypt(new int[]{60248,116,120,52,55,57,60,11,44,57,44,61,98,120}) + loadState + decrypt_string.decrypt(new int[]{61193,37,41,107,96,109,109,96,103,110,74,102,122,125,51,41})
                + maxPrice + decrypt_string.decrypt(new int[]{21075,127,115,62,26,32,31,60,50,55,58,61,52,105,115}) + started, new Object[0]);

        // The hash code must match the one stored in start(). An unknown ad returns before the
        // pending count changes.
        AdItem item = itemsById.get(ad.hashCode());
        if (item == null) {
            return;
        }
        SdkLogger.v(decrypt_string.decrypt(new int[]{1140,57,39,48,63,84,55,70,39,54,29,16,16,29,26,19,53,16,21,4,0,17,6,7,56,27,21,16,17,6,84,6,17,23,27,6,16,54,29,16,16,29,26,19,38,17,7,1,24,0,84,23,27,26,18,29,19,78,84}) + item, new Object[0]);
        // After completion the load state is left as it was, but prices and errors are still
        // written for later reporting.
        if (started) {
            item.setLoadState(loadState);
        }
        item.setMaxPrice(maxPrice);
        item.setPrice(b.getMinPrice());
        item.setTag(b.getTag());
        item.setErrorCode(b.getErrorCode());
        item.setErrorMsg(b.getErrorMsg());
        // Identity comparison with the ad picked as winner in start().
        if (winner == ad) {
            this.lastPrice = maxPrice;
            SdkLogger.v(decrypt_string.decrypt(new int[]{53473,172,178,165,170,193,162,211,178,163,136,133,133,136,143,134,160,133,128,145,149,132,147,146,173,142,128,133,132,147,193,147,132,130,142,147,133,163,136,133,133,136,143,134,179,132,146,148,141,149,193,140,167,136,147,146,149,184,141,137,163,136,133,136,143,134,162,142,146,149,219,193})
                    + lastPrice + decrypt_string.decrypt(new int[]{59070,146,158,221,209,208,216,215,217,158,131,158}) + item, new Object[0]);
        }
        // Status 3 is the only state that can become best. The comparison is strict, so on a tie
        // the earlier result stays best. secondPrice keeps the runner-up: 300 then 500, or 500
        // then 300, gives best 500 and second 300.
        if (loadState == 3) {
            if ((bestAd == null)) {
                bestAd = ad;
                bestPrice = maxPrice;
                bestItem = item;
            } else if (maxPrice > bestPrice) {
                bestAd = ad;
                secondPrice = bestPrice;
                bestPrice = maxPrice;
                bestItem = item;
            } else if (maxPrice > secondPrice) {
                secondPrice = maxPrice;
            }
        }
        // Decrementing after ranking means the last result is included before completion fires.
        int pending = pendingCount.decrementAndGet();
        SdkLogger.v(decrypt_string.decrypt(new int[]{18725,104,118,97,110,5,102,23,118,103,76,65,65,76,75,66,100,65,68,85,81,64,87,86,105,74,68,65,64,87,5,87,64,70,74,87,65,103,76,65,65,76,75,66,119,64,86,80,73,81,5,70,74,80,75,81,31,5}) + pending, new Object[0]);
        checkPending();
    }

    /**
     * Reports the outcome for the given item. On success it sends win notices with the item's bid
     * and secondPrice as the deal price; otherwise it sends failure notices with the item's ad
     * type as the reason. Secondary items bid with their max price, others with their flags value.
     * The two warnings only log a mismatch and never change the outcome.
     */
    public void reportWinner(AdItem item) {
        AdItem best = this.bestItem;
        String tag = decrypt_string.decrypt(new int[]{29185,76,82,69,74,33,66,51,82,67,104,101,101,104,111,102,64,101,96,113,117,100,115,114,77,110,96,101,100,115,33});
        if (item != best) {
            SdkLogger.w(tag, decrypt_string.decrypt(new int[]{62030,60,43,62,33,60,58,13,33,35,62,43,58,39,58,39,33,32,28,43,61,59,34,58,110,43,60,60,33,60,110,45,33,32,40,39,41}));
        }
        if (this.bestItem != null && this.bestItem.getFlags() != bestPrice) {
            SdkLogger.w(tag, decrypt_string.decrypt(new int[]{58904,106,125,104,119,106,108,91,119,117,104,125,108,113,108,113,119,118,74,125,107,109,116,108,56,125,106,106,119,106,56,123,119,107,108}));
        }
        if (SdkCompat.isResultSuccess(item)) {
            reportCompetitionWin(item.isSecondary() ? item.getMaxPrice() : item.getFlags(), secondPrice);
        } else {
            reportCompetitionFailure(item.isSecondary() ? item.getMaxPrice() : item.getFlags(), item.getAdType());
        }
    }

    /**
     * Each win URL of each collected ad receives the bid price and the deal price.
     */
    public void reportCompetitionWin(int bidPrice, int dealPrice) {
        for (CompetitionAd p : ads) {
            String[] urls = p.getCompetitionWinUrls();
            if (urls == null) {
                continue;
            }
            for (String u : urls) {
                AdReporter.reportWithParams(u, bidPrice, dealPrice);
            }
        }
    }

    public List<AdItem> getItems() {
        return items;
    }

    /**
     * Call once before any result arrives; onResult relies on the registrations made here.
     */
    public void start() {
        started = true;

        if (items != null && items.size() > 0) {
            int count = 0;
            for (AdItem p : items) {
                // Reset before creating the ad so state from an earlier run does not carry over.
                p.reset();

                // A null ad means the source could not be created. It is skipped and not counted
                // as pending.
                T ad = listener.createAd(p);
                if ((ad != null)) {
                    if (ad instanceof CompetitionAd) {
                        ads.add((CompetitionAd) ad);
                        AdEventTracker.putIdForKey(p.getClickUrl(), p.getListIndex());
                    }
                    // Status 2 marks the item as loading until its result replaces it.
                    p.setLoadState(2);
                    itemsById.put(ad.hashCode(), p);
                    if (ad instanceof MediationAd) {
                        ((MediationAd) ad).setMediationId(p.getSourceKey());
                    }

                    // Only the first item with ad type 100 becomes winner; later ones are ignored.
                    if ((p.getAdType() == 100) && winner == null) {
                        winner = ad;
                        SdkLogger.v(decrypt_string.decrypt(new int[]{43544,85,75,92,83,56,91,42,75,90,113,124,124,113,118,127,89,124,121,104,108,125,106,107,84,119,121,124,125,106,56,116,119,121,124,90,113,124,124,113,118,127,91,119,118,126,113,127,107,56,117,94,113,106,107,108,65,116,112,89,124,121,104,108,125,106,34,56}) + winner + decrypt_string.decrypt(new int[]{46589,209,221,158,146,147,155,148,154,221,192,221}) + p, new Object[0]);
                    }
                    listener.onAdReady(ad, p.getAdType());
                    count++;
                }
            }

            SdkLogger.v(decrypt_string.decrypt(new int[]{53718,155,133,146,157,246,149,228,133,148,191,178,178,191,184,177,151,178,183,166,162,179,164,165,154,185,183,178,179,164,246,186,185,183,178,148,191,178,178,191,184,177,149,185,184,176,191,177,165,246,180,191,178,178,191,184,177,246,181,185,163,184,162,236,246}) + count, new Object[0]);
            // With no ad created no result can arrive, so the chain completes right away with no
            // best ad.
            if (count == 0) {
                complete();
                return;
            }

            // The count and the timeout start only after every ad has been created.
            pendingCount.set(count);

            scheduleTimeout();
        } else {
            // A null or empty item list completes immediately with no ad.
            SdkLogger.v(decrypt_string.decrypt(new int[]{1428,217,199,208,223,180,215,166,199,214,253,240,240,253,250,243,213,240,245,228,224,241,230,231,216,251,245,240,241,230,180,248,251,245,240,214,253,240,240,253,250,243,215,251,250,242,253,243,231,174,180,250,251,180,246,253,240,240,253,250,243,180,247,251,250,242,253,243}), new Object[0]);
            complete();
        }
    }
}
