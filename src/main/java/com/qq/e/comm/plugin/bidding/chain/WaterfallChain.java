/*
 * Gets a single winner for the items from a bid round instead of loading each one. start() passes
 * the items to BidReporter.reportBids, with this chain as the ChainListener, and arms a timeout.
 * onResponse writes the returned prices and states into the items, creates the ad for the chosen
 * item and completes. If no response comes in time, the timeout completes the chain with no ad.
 * Completion happens once, guarded by running. deliverAd then hands the ad out and waits up to
 * waitTimeout for its load result in onResult, passing the outcome to the listener's onFinished.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bid.BidReporter;
import com.qq.e.comm.plugin.bid.ChainListener;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdMeta;
import com.qq.e.comm.plugin.e0.config.AdResult;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallChain<T> extends BaseAdLoader<T> implements ChainListener {

    /**
     * Item the response chose, set in onResponse.
     */
    private volatile AdItem item;
    /**
     * Ad created for that item; null until onResponse.
     */
    private volatile T ad;
    private volatile boolean running;
    private AdMeta response;
    /**
     * True from deliverAd until onResult for this ad or the wait timeout, whichever comes first.
     * Clearing it makes onFinished run only once.
     */
    private volatile boolean waitingForBid;
    private final List<AdItem> items;
    private String placementId;
    /**
     * waitTimeout bounds the wait for the load result after deliverAd; timeout bounds the wait for
     * the bid response.
     */
    private final int waitTimeout;
    private final int timeout;
    /**
     * Wall-clock start, used to store the response latency in the chosen item's price.
     */
    private long requestStartTime;

    public WaterfallChain(List<AdItem> items, int timeout, int waitTimeout, String placementId,
            AdLoaderListener<T> listener) {
        super(listener);
        this.items = items;
        this.timeout = timeout;
        this.waitTimeout = waitTimeout;
        this.placementId = placementId;
    }

    // Completes the chain if no bid response arrived in time.
    private void scheduleTimeout() {
        long at = SystemClock.uptimeMillis() + timeout;

        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                String message = decrypt_string.decrypt(new int[]{30207, 139, 150, 146, 154, 144, 138, 139, 223, 146, 182, 140, 179, 144, 158, 155, 150, 145, 152, 197, 223}) + running;
                SdkLogger.v(decrypt_string.decrypt(new int[]{36956, 17, 15, 24, 23, 124, 15, 110, 15, 30, 53, 56, 56, 53, 50, 59, 29, 56, 61, 44, 40, 57, 46, 47, 16, 51, 61, 56, 57, 46, 124}), message);
                // When running is already false, the response has completed the chain.
                if (running) {
                    complete();
                }
            }
        }, token, at);
    }

    @Override
    protected void complete() {
        String message = decrypt_string.decrypt(new int[]{48789, 243, 252, 251, 252, 230, 253, 217, 250, 244, 241, 175, 181}) + running;
        SdkLogger.v(decrypt_string.decrypt(new int[]{38776, 53, 43, 60, 51, 88, 43, 74, 43, 58, 17, 28, 28, 17, 22, 31, 57, 28, 25, 8, 12, 29, 10, 11, 52, 23, 25, 28, 29, 10, 88}), message);

        // The response and the timeout can both reach here; only the first call passes.
        if (!running) {
            return;
        }
        running = false;
        // Cancels the response timeout.
        handler.removeCallbacksAndMessages(token);
        listener.onComplete(this, ad, item);
    }

    public void onResult(AdResult<T> b) {
        // Results for other ads, or results arriving after the wait timeout, are ignored.
        if ((this.waitingForBid) && b.getAd() == ad) {
            boolean success = false;
            this.waitingForBid = false;
            int loadState = b.getStatus();
            item.setPrice(b.getMinPrice());
            item.setErrorCode(b.getErrorCode());
            item.setErrorMsg(b.getErrorMsg());
            // Status 3 is the only success. Any other status also reports event 1145001.
            if (loadState == 3) {
                success = true;
            }
            if (!success) {
                ReportManager.report(1145001, null);
            }
            listener.onFinished(success);
        }
    }

    @Override
    public void onResponse(AdMeta res, Map<Integer, AdItem> items) {
        // A null response marks every item with state 1 and completes with no ad, but only if the
        // timeout has not completed the chain already.
        if (res == null) {
            if (running) {
                for (AdItem item : this.items) {
                    item.setLoadState(1);
                }
                complete();
            }
            return;
        }
        this.response = res;
        // The chosen item is looked up by the response's quota value.
        item = items.get(res.getQuota());
        if (item != null) {
            int maxPrice = res.getLimit();
            // After a timeout the state is not changed, but the prices are still written.
            if (running) {
                item.setLoadState(3);
            }
            item.setMaxPrice(maxPrice);
            item.setExpose(-1);
            // The position is one below the max price; for example, 500 gives 499.
            item.setPosition(maxPrice - 1);
            // Milliseconds since start(), for example 120, stored as the item's price.
            int duration = (int) (System.currentTimeMillis() - requestStartTime);
            item.setPrice(Integer.valueOf(duration));
        }
        JSONArray winner = res.getItems();
        if (winner != null && winner.length() > 0) {
            // Each array entry updates the item it names with its error, state and price. It uses
            // the same -1 exposure and price-minus-one position.
            for (int i = 0; i < winner.length(); i++) {
                JSONObject obj = winner.optJSONObject(i);
                AdItem p = items.get(obj.optInt(decrypt_string.decrypt(new int[]{9191, 134, 131, 137, 130, 147, 184, 142, 131})));
                if (p != null) {
                    p.setErrorCode(Integer.valueOf(obj.optInt(decrypt_string.decrypt(new int[]{45468, 240, 243, 253, 248, 195, 249, 255}))));
                    p.setErrorMsg(obj.optString(decrypt_string.decrypt(new int[]{32001, 109, 110, 96, 101, 94, 100, 108})));
                    p.setLoadState(obj.optInt(decrypt_string.decrypt(new int[]{42948, 168, 171, 165, 160, 155, 183, 176, 165, 176, 161})));
                    int maxPrice = obj.optInt(decrypt_string.decrypt(new int[]{9299, 54, 48, 35, 62}));
                    p.setMaxPrice(maxPrice);
                    p.setExpose(-1);
                    p.setPosition(maxPrice - 1);
                }
            }
        }
        // The ad is kept even when the timeout has already completed the chain; in that case
        // complete() returns early.
        ad = listener.createAd(item);
        complete();
    }

    public List<AdItem> getItems() {
        return items;
    }

    public AdMeta getResponse() {
        return response;
    }

    public void start() {
        running = true;
        if (items != null && items.size() > 0) {
            requestStartTime = System.currentTimeMillis();

            BidReporter.reportBids(items, placementId, this);
            scheduleTimeout();
        } else {
            SdkLogger.v(decrypt_string.decrypt(new int[]{61739, 102, 120, 111, 96, 11, 120, 25, 120, 105, 66, 79, 79, 66, 69, 76, 106, 79, 74, 91, 95, 78, 89, 88, 103, 68, 74, 79, 78, 89, 11}), decrypt_string.decrypt(new int[]{26549, 217, 218, 212, 209, 247, 220, 209, 209, 220, 219, 210, 246, 218, 219, 211, 220, 210, 198, 143, 149, 219, 218, 149, 215, 220, 209, 209, 220, 219, 210, 149, 214, 218, 219, 211, 220, 210}));
            complete();
        }
    }

    public void deliverAd() {
        if (ad == null) {
            SdkLogger.w(decrypt_string.decrypt(new int[]{9477,72,86,65,78,37,86,55,86,71,108,97,97,108,107,98,68,97,100,117,113,96,119,118,73,106,100,97,96,119,37}), decrypt_string.decrypt(new int[]{8266,25,120,25,106,61,35,36,106,40,63,62,106,25,120,25,21,11,46,43,58,62,47,56,106,35,57,106,36,63,38,38,107}));
            listener.onFinished(false);
            return;
        }
        // Set before posting the wait timeout and before onAdFound, so a result reported from
        // inside onAdFound is accepted.
        waitingForBid = true;
        // Gives up waiting for the load result after the wait timeout.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if ((waitingForBid)) {
                    waitingForBid = false;
                    listener.onFinished(false);
                    ReportManager.report(1145002, null);
                }
            }
        }, token, SystemClock.uptimeMillis() + waitTimeout);

        // Passes the response's label, or a fixed fallback when there was no response.
        listener.onAdFound(ad, item.getAdType(), response != null ? response.getLabel() : decrypt_string.decrypt(new int[]{12110}));
    }
}
