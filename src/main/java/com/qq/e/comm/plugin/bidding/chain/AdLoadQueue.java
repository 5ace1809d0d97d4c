/*
 * Loads ad candidates from an ordered list in batches of at most batchSize and reports one outcome
 * to the listener. start calls loadNextBatch, which creates and loads each ad in the batch. Each
 * result then arrives in handleResult, which records it on its item, keeps the successful ad with
 * the highest flags as topAd, and counts down pendingCount. When a batch's count reaches zero, or
 * its delayMs timeout fires first, onItemReady either finishes with topAd or moves on to the next
 * batch. An item whose flags are at or below threshold stops further loading, and notifyResult
 * reports once and clears active, after which results and timeouts are ignored.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdResult;
import com.qq.e.comm.plugin.adloader.AdListHelper;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoadQueue<T> extends BaseAdLoader<T> {
    /**
     * Positions in this list drive all batch arithmetic: a position's batch is position /
     * batchSize.
     */
    private final List<AdItem> items;

    private final int delayMs;

    private final int batchSize;

    /**
     * Position of the last item handled in the current batch. It starts at -1 so that the first
     * batch begins at position 0.
     */
    private final AtomicInteger lastIndex = new AtomicInteger(-1);

    /**
     * Loads of the current batch still awaiting a result, plus one extra count while loadNextBatch
     * is still dispatching. Reaching zero ends the batch.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Keyed by the hashCode of each ad this queue created, so handleResult can find the item a
     * result belongs to. Results for any other ad find nothing and are ignored.
     */
    private final Map<Integer, AdItem> itemsByHash = new ConcurrentHashMap<>();

    /**
     * Best successful ad so far. notifyResult reports it together with topItem, and it may still
     * be null at that point.
     */
    private volatile T topAd;

    private volatile AdItem topItem;

    /**
     * First item found whose flags are at or below threshold. Once it is set, the next call to
     * loadNextBatch finishes the run instead of loading.
     */
    private volatile AdItem selectedItem;

    /**
     * With the default of -1, only items whose flags are -1 or lower match, unless configure sets
     * another value.
     */
    private volatile int threshold = -1;

    /**
     * True from start until notifyResult. While it is false, results, timeouts and batch endings
     * do nothing.
     */
    private boolean active;

    /**
     * Every item whose ad was created and sent to loadAd, in dispatch order, across all batches.
     */
    private final CopyOnWriteArrayList<AdItem> loadedItems = new CopyOnWriteArrayList<>();

    /**
     * When true, selectCandidate scans only past lastIndex and keeps an earlier pick.
     */
    private boolean resumed;

    /**
     * delayMs is how long each batch waits for its results. batchSize caps how many items one
     * batch dispatches.
     */
    public AdLoadQueue(List<AdItem> items, int delayMs, int batchSize,
                       AdLoaderListener<T> listener) {
        super(listener);
        this.items = AdListHelper.prepare(items);
        this.delayMs = delayMs;
        this.batchSize = batchSize;
    }

    // After delayMs, stop waiting for the rest of the batch and move on.
    private void scheduleRetry(int position) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{50483, 126, 96, 119, 120, 19, 100, 82, 71, 86, 65, 85, 82, 95,
                95, 114, 87, 82, 67, 71, 86, 65, 64, 127, 92, 82, 87, 86, 65, 19, 64, 71, 82, 65, 71, 100, 82, 71, 86,
                65, 85, 82, 95, 95, 112, 92, 93, 85, 90, 84, 64, 112, 92, 70, 93, 71, 86, 65, 19, 90, 93, 87, 86, 75,
                9, 19}) + position);
        // The runnable is posted under handlerToken so that cancelScheduled can drop it when the
        // batch ends earlier or the run finishes. The time is based on uptime.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                SdkLogger.log(decrypt_string.decrypt(new int[]{21490, 191, 161, 182, 185, 210, 165, 147, 134, 151, 128,
                        148, 147, 158, 158, 179, 150, 147, 130, 134, 151, 128, 129, 190, 157, 147, 150, 151, 128, 210,
                        165, 147, 134, 151, 128, 148, 147, 158, 158, 177, 157, 156, 148, 155, 149, 129, 166, 155, 159,
                        151, 157, 135, 134, 210, 155, 156, 150, 151, 138, 200, 210}) + position
                        + decrypt_string.decrypt(new int[]{28239, 99, 111, 34, 6, 60, 3, 32, 46, 43, 38, 33, 40, 117,
                        111}) + active);
                // A timeout that arrives after notifyResult does nothing. Zeroing the count
                // abandons the loads still out. Once the next batch moves lastIndex, their late
                // results fall into an earlier batch and are no longer counted.
                if (active) {
                    pendingCount.set(0);
                    onItemReady(position);
                }
            }
        }, handlerToken, SystemClock.uptimeMillis() + delayMs);
    }

    /**
     * Receives the count left after a result was counted down. A positive count means loads are
     * still out, so nothing happens.
     */
    private void checkPosition(int expectedPending, int position) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{33245, 144, 142, 153, 150, 253, 138, 188, 169, 184, 175, 187,
                188, 177, 177, 156, 185, 188, 173, 169, 184, 175, 174, 145, 178, 188, 185, 184, 175, 253, 190, 181, 184,
                190, 182, 138, 188, 169, 184, 175, 187, 188, 177, 177, 145, 188, 164, 184, 175, 158, 178, 179, 187, 180,
                186, 174, 143, 184, 174, 168, 177, 169, 253, 180, 179, 185, 184, 165, 231, 253}) + position
                + decrypt_string.decrypt(new int[]{23589, 9, 5, 72, 107, 80, 73, 73, 119, 64, 86, 80, 73, 81, 114, 68,
                81, 64, 87, 67, 68, 73, 73, 102, 74, 75, 67, 76, 66, 102, 74, 80, 75, 81, 31, 5}) + pendingCount.get());
        if (expectedPending > 0) {
            return;
        }
        // The count goes negative only when more results arrive than loads were counted. This
        // case is only logged.
        if (expectedPending < 0) {
            String message = decrypt_string.decrypt(new int[]{4095, 156, 151, 154, 156, 148, 168, 158, 139, 154, 141,
                    153, 158, 147, 147, 179, 158, 134, 154, 141, 188, 144, 145, 153, 150, 152, 140, 173, 154, 140, 138,
                    147, 139, 223, 154, 141, 141, 144, 141, 211, 223, 145, 144, 139, 223, 154, 135, 143, 154, 156, 139,
                    158, 139, 150, 144, 145, 222, 222, 222, 222, 222, 223}) + expectedPending;
            SdkLogger.logWarning(decrypt_string.decrypt(new int[]{37722, 23, 9, 30, 17, 122, 13, 59, 46, 63, 40, 60,
                    59, 54, 54, 27, 62, 59, 42, 46, 63, 40, 41, 22, 53, 59, 62, 63, 40, 122}), message);
            return;
        }
        onItemReady(position);
    }

    /**
     * Ends the batch that contains position. It finishes the run if any success is known,
     * otherwise it starts the next batch.
     */
    private void onItemReady(int position) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{35991, 218, 196, 211, 220, 183, 192, 246, 227, 242, 229, 241,
                246, 251, 251, 214, 243, 246, 231, 227, 242, 229, 228, 219, 248, 246, 243, 242, 229, 183, 224, 246, 227,
                242, 229, 241, 246, 251, 251, 219, 246, 238, 242, 229, 219, 248, 246, 243, 209, 254, 249, 254, 228, 255,
                183, 254, 249, 243, 242, 239, 173, 183}) + position + decrypt_string.decrypt(new int[]{19672, 244, 248,
                181, 148, 183, 185, 188, 189, 188, 143, 185, 172, 189, 170, 190, 185, 180, 180, 145, 182, 188, 189, 160,
                226, 248}) + lastIndex.get() + decrypt_string.decrypt(new int[]{59720, 100, 104, 37, 24, 41, 58, 41,
                36, 36, 45, 36, 11, 39, 38, 46, 33, 47, 11, 39, 61, 38, 60, 114, 104}) + batchSize
                + decrypt_string.decrypt(new int[]{33115, 119, 123, 54, 12, 58, 47, 62, 41, 61, 58, 55, 55, 13, 50, 56,
                47, 52, 41, 97, 123}) + topAd + decrypt_string.decrypt(new int[]{21846, 122, 118, 59, 31, 37, 26, 57,
                55, 50, 63, 56, 49, 108, 118}) + active);
        if (!this.active) {
            return;
        }
        // Only react when the position belongs to the batch currently in flight.
        if (position / batchSize == lastIndex.get() / batchSize) {
            // Example with batchSize 3 and lastIndex 5: the current batch is 5/3 = 1. Position 4
            // passes, while position 1 belongs to batch 0 and is only logged.
            if (topAd != null) {
                // topAd may come from this batch or an earlier one. Either way, one success is
                // enough to stop loading.
                notifyResult();
            } else {
                loadNextBatch();
            }
        } else {
            SdkLogger.logWarning(decrypt_string.decrypt(new int[]{709, 136, 150, 129, 142, 229, 146, 164, 177, 160, 183,
                    163, 164, 169, 169, 132, 161, 164, 181, 177, 160, 183, 182, 137, 170, 164, 161, 160, 183, 229}),
                    decrypt_string.decrypt(new int[]{63892, 227, 245, 224, 241, 230, 242, 245, 248, 248, 216, 245, 237,
                    241, 230, 216, 251, 245, 240, 210, 253, 250, 253, 231, 252, 180, 252, 245, 231, 180, 242, 253, 250,
                    253, 231, 252, 181}));
        }
    }

    /**
     * Looks for the first item at or below threshold, starting at position 0, or just past
     * lastIndex when resumed. If none matches, the previous selectedItem is left in place.
     */
    private void selectCandidate() {
        // When not resumed, the scan always restarts at 0 and may replace the pick with an earlier
        // matching item.
        if (selectedItem != null && resumed) {
            return;
        }

        // Example: resumed with lastIndex 4 starts scanning at position 5.
        int begin = resumed ? lastIndex.get() + 1 : 0;
        int size = items.size();
        SdkLogger.log(decrypt_string.decrypt(new int[]{28894, 147, 141, 154, 149, 254, 137, 191, 170, 187, 172, 184,
                191, 178, 178, 159, 186, 191, 174, 170, 187, 172, 173, 146, 177, 191, 186, 187, 172, 254, 184, 183, 176,
                186, 152, 183, 172, 173, 170, 146, 177, 173, 187, 157, 177, 176, 184, 183, 185, 254, 173, 170, 191, 172,
                170, 228, 254}) + begin + decrypt_string.decrypt(new int[]{65228, 224, 236, 169, 162, 168, 246, 236})
                + size);
        // When lastIndex already points at the last item in resumed mode, nothing is left to scan
        // and selectedItem is unchanged.
        if (begin >= size) {
            return;
        }
        for (int i = begin; i < size; i++) {
            AdItem adItem = items.get(i);
            SdkLogger.log(decrypt_string.decrypt(new int[]{64983, 154, 132, 147, 156, 247, 128, 182, 163, 178, 165, 177,
                    182, 187, 187, 150, 179, 182, 167, 163, 178, 165, 164, 155, 184, 182, 179, 178, 165, 247, 177, 190,
                    185, 179, 145, 190, 165, 164, 163, 155, 184, 164, 178, 148, 184, 185, 177, 190, 176, 247, 180, 184,
                    185, 177, 190, 176, 249, 176, 178, 163, 135, 165, 190, 180, 178, 255, 254, 247, 237, 247})
                    + adItem.getFlags() + decrypt_string.decrypt(new int[]{30262, 26, 22, 91, 116, 95, 82, 82, 95, 88,
                    81, 96, 95, 85, 66, 89, 68, 117, 89, 69, 66, 12, 22}) + threshold);
            if (adItem.getFlags() <= threshold) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{22363, 22, 8, 31, 16, 123, 12, 58, 47, 62, 41, 61, 58,
                        55, 55, 26, 63, 58, 43, 47, 62, 41, 40, 23, 52, 58, 63, 62, 41, 123, 61, 50, 53, 63, 29, 50, 41,
                        40, 47, 23, 52, 40, 62, 24, 52, 53, 61, 50, 60, 123, 54, 29, 50, 41, 40, 47, 23, 52, 40, 62, 12,
                        58, 47, 62, 41, 61, 58, 55, 55, 24, 52, 53, 61, 50, 60, 123, 97, 123}) + adItem);
                selectedItem = adItem;
                break;
            }
        }
    }

    /**
     * Dispatches the items after lastIndex, up to batchSize of them. It finishes the run instead
     * when the list is used up or a threshold item is known.
     */
    private void loadNextBatch() {
        cancelScheduled();

        int total = items.size();
        int begin = lastIndex.get();
        // Example with 7 items and batchSize 3: from begin -1, remain is 7 and positions 0 to 2
        // load. From begin 2, positions 3 to 5 load. From begin 5, remain is 1 and only position 6
        // loads. From begin 6, remain is 0 and the run ends.
        int remain = total - begin - 1;
        SdkLogger.log(decrypt_string.decrypt(new int[]{1425, 220, 194, 213, 218, 177, 198, 240, 229, 244, 227, 247,
                240, 253, 253, 208, 245, 240, 225, 229, 244, 227, 226, 221, 254, 240, 245, 244, 227, 177, 253, 254, 240,
                245, 221, 240, 232, 244, 227, 226, 177, 229, 254, 229, 240, 253, 194, 248, 235, 244, 171, 177}) + total
                + decrypt_string.decrypt(new int[]{28042, 166, 170, 230, 235, 249, 254, 198, 229, 235, 238, 239, 238,
                195, 228, 238, 239, 242, 176, 170}) + begin + decrypt_string.decrypt(new int[]{5479, 75, 71, 10, 33,
                14, 21, 20, 19, 43, 8, 20, 2, 48, 6, 19, 2, 21, 1, 6, 11, 11, 36, 8, 9, 1, 14, 0, 93, 71})
                + selectedItem);
        // Reaching here with no success reports a null topAd and topItem.
        if (remain <= 0 || selectedItem != null) {
            notifyResult();
            return;
        }
        int count = Math.min(batchSize, remain);
        int loadCount = 0;
        int finalPos = begin;
        // One extra count holds the batch open while loadAd calls run, so results delivered
        // during the loop cannot finish it early. lastIndex already marks this batch.
        pendingCount.set(1);
        lastIndex.set(begin + count);

        for (int i = begin + 1; i < begin + 1 + count; i++) {
            AdItem item = items.get(i);
            item.reset();
            SdkLogger.log(decrypt_string.decrypt(new int[]{1541, 72, 86, 65, 78, 37, 82, 100, 113, 96, 119, 99, 100,
                    105, 105, 68, 97, 100, 117, 113, 96, 119, 118, 73, 106, 100, 97, 96, 119, 37, 105, 106, 100, 97, 82,
                    100, 113, 96, 119, 99, 100, 105, 105, 73, 100, 124, 96, 119, 37, 102, 106, 107, 99, 108, 98, 37,
                    108, 107, 97, 96, 125, 63, 37}) + i
                    + decrypt_string.decrypt(new int[]{58802, 158, 146, 209, 221, 220, 212, 219, 213, 136, 146})
                    + item + decrypt_string.decrypt(new int[]{8021, 121, 117, 56, 23, 60, 49, 49, 60, 59, 50, 3, 60,
                    54, 33, 58, 39, 22, 58, 38, 33, 111, 117}) + threshold);
            // The matching item itself is not loaded, and the items after it in this batch are not
            // dispatched. finalPos still points at it.
            if (item.getFlags() <= threshold) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{37410, 111, 113, 102, 105, 2, 117, 67, 86, 71, 80, 68,
                        67, 78, 78, 99, 70, 67, 82, 86, 71, 80, 81, 110, 77, 67, 70, 71, 80, 2, 78, 77, 67, 70, 117, 67,
                        86, 71, 80, 68, 67, 78, 78, 110, 67, 91, 71, 80, 2, 79, 100, 75, 80, 81, 86, 110, 77, 81, 71,
                        117, 67, 86, 71, 80, 68, 67, 78, 78, 97, 77, 76, 68, 75, 69, 2, 24, 2}) + item);
                selectedItem = item;
                finalPos = i;
                break;
            }
            // A null from createAd skips the item: it is not counted, mapped or listed, and only a
            // warning is logged.
            T t = listener.createAd(item);
            if (t != null) {
                loadCount++;
                // The item is registered before loadAd, so a result delivered during that call can
                // still find it.
                itemsByHash.put(t.hashCode(), item);
                loadedItems.add(item);
                // Marks the item as dispatched. handleResult later replaces this with the state
                // the result reports.
                item.setLoadState(2);
                if (t instanceof MediationAd) {
                    ((MediationAd) t).setMediationId(item.getSourceKey());
                }
                // The count is raised before loadAd for the same reason: a result arriving during
                // that call must not drive the count to zero.
                pendingCount.incrementAndGet();
                listener.loadAd(t, item.getAdType());
            } else {
                String message = decrypt_string.decrypt(new int[]{18030, 2, 1, 15, 10, 57, 15, 26, 11, 28, 8, 15, 2, 2,
                        34, 15, 23, 11, 28, 78, 15, 10, 15, 30, 26, 11, 28, 78, 7, 29, 78, 0, 27, 2, 2, 66, 78}) + item;
                SdkLogger.logWarning(decrypt_string.decrypt(new int[]{31115, 198, 216, 207, 192, 171, 220, 234, 255,
                        238, 249, 237, 234, 231, 231, 202, 239, 234, 251, 255, 238, 249, 248, 199, 228, 234, 239, 238,
                        249, 171}), message);
            }
            finalPos = i;
        }
        // Stored again after the loop, in case a threshold item ended the batch early.
        // onItemReady compares positions against this value.
        lastIndex.set(finalPos);
        // Releases the extra count. Zero here means every load already answered.
        int left = pendingCount.decrementAndGet();
        SdkLogger.log(decrypt_string.decrypt(new int[]{5745, 60, 34, 53, 58, 81, 38, 16, 5, 20, 3, 23, 16, 29, 29, 48,
                21, 16, 1, 5, 20, 3, 2, 61, 30, 16, 21, 20, 3, 81, 29, 30, 16, 21, 38, 16, 5, 20, 3, 23, 16, 29, 29,
                61, 16, 8, 20, 3, 81, 18, 4, 3, 3, 20, 31, 5, 81, 29, 16, 8, 20, 3, 81, 16, 21, 16, 1, 5, 20, 3, 81, 18,
                30, 4, 31, 5, 75, 81}) + loadCount);
        // Loads still out are waited for, up to the timeout. If every load already answered, the
        // batch ends here as its last result would end it. With nothing loaded there is no result
        // to wait for, so the next batch starts at once. This path also reaches notifyResult once
        // a threshold item was found.
        if (left > 0) {
            scheduleRetry(finalPos);
        } else if (loadCount > 0) {
            onItemReady(finalPos);
        } else {
            // With nothing loaded, this recursion continues batch by batch until something loads
            // or the list runs out.
            loadNextBatch();
        }
    }

    /**
     * Removes everything posted with handlerToken, which is where the batch timeout is posted.
     */
    private void cancelScheduled() {
        handler.removeCallbacksAndMessages(handlerToken);
    }

    @Override
    protected void notifyResult() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{63389, 208, 206, 217, 214, 189, 202, 252, 233, 248, 239, 251,
                252, 241, 241, 220, 249, 252, 237, 233, 248, 239, 238, 209, 242, 252, 249, 248, 239, 189, 251, 244, 243,
                244, 238, 245, 209, 242, 252, 249, 167, 189}) + active);
        if (!active) {
            return;
        }
        cancelScheduled();
        active = false;
        listener.onLoadFinished(this, topAd, topItem);
    }

    /**
     * threshold is read while batches dispatch, so it must be set before start to affect loading.
     * resumed only changes selectCandidate.
     */
    public void configure(int threshold, boolean resumed) {
        this.threshold = threshold;
        this.resumed = resumed;
    }

    /**
     * Applies one load result: it updates the item, may replace topAd, and counts down the batch.
     * It does nothing once the run has finished.
     */
    public void handleResult(AdResult<T> result) {
        T currentAd = result.getAd();
        int loadState = result.getLoadState();

        SdkLogger.log(decrypt_string.decrypt(new int[]{55862, 123, 101, 114, 125, 22, 97, 87, 66, 83, 68, 80, 87, 90,
                90, 119, 82, 87, 70, 66, 83, 68, 69, 122, 89, 87, 82, 83, 68, 22, 68, 83, 85, 89, 68, 82, 97, 87, 66,
                83, 68, 80, 87, 90, 90, 100, 83, 69, 67, 90, 66, 22, 87, 82, 87, 70, 66, 83, 68, 12}) + currentAd
                + decrypt_string.decrypt(new int[]{39613, 145, 157, 209, 210, 220, 217, 238, 201, 220, 201, 216, 135,
                157}) + loadState
                + decrypt_string.decrypt(new int[]{57196, 64, 76, 14, 5, 8, 8, 5, 2, 11, 47, 3, 31, 24, 86, 76})
                + result.getDescription() + decrypt_string.decrypt(new int[]{44649, 69, 73, 4, 32, 26, 37, 6, 8, 13,
                0, 7, 14, 83, 73}) + active);
        if (!active) {
            return;
        }
        // Only ads created by this queue have an entry. Results for any other ad neither update
        // items nor count down.
        AdItem item = itemsByHash.get(currentAd.hashCode());
        if (item != null) {
            item.setPrice(result.getPrice());
            item.setErrorCode(result.getErrorCode());
            item.setErrorMsg(result.getErrorMsg());
            SdkLogger.log(decrypt_string.decrypt(new int[]{40766, 115, 109, 122, 117, 30, 105, 95, 74, 91, 76, 88, 95,
                    82, 82, 127, 90, 95, 78, 74, 91, 76, 77, 114, 81, 95, 90, 91, 76, 30, 76, 91, 93, 81, 76, 90, 105,
                    95, 74, 91, 76, 88, 95, 82, 82, 108, 91, 77, 75, 82, 74, 30, 93, 81, 80, 88, 87, 89, 4}) + item);
            item.setLoadState(loadState);
            item.setMaxPrice(result.getMaxPrice());

            // Only load state 3 counts as success. Results in other states are still recorded and
            // still count down the batch below.
            final boolean success = loadState == 3;

            if (success) {
                // A new success replaces the best ad only when its item's flags are strictly
                // higher, so on a tie the first arrival stays. Example: top flags 5 and new flags
                // 5 keeps the old ad, while new flags 7 replaces it. If the top ad's item cannot
                // be found, the new ad replaces it.
                if (topAd != null) {
                    AdItem top = itemsByHash.get(topAd.hashCode());
                    if (top == null || item.getFlags() > top.getFlags()) {
                        topAd = currentAd;
                        topItem = item;
                    }
                } else {
                    topAd = currentAd;
                    topItem = item;
                }
            }

            SdkLogger.log(decrypt_string.decrypt(new int[]{36953, 20, 10, 29, 18, 121, 14, 56, 45, 60, 43, 63, 56, 53,
                    53, 24, 61, 56, 41, 45, 60, 43, 42, 21, 54, 56, 61, 60, 43, 121, 43, 60, 58, 54, 43, 61, 14, 56, 45,
                    60, 43, 63, 56, 53, 53, 11, 60, 42, 44, 53, 45, 121, 52, 14, 56, 45, 60, 43, 63, 56, 53, 53, 15, 48,
                    58, 45, 54, 43, 99, 121}) + topAd + decrypt_string.decrypt(new int[]{57652, 24, 20, 89, 99, 85, 64,
                    81, 70, 82, 85, 88, 88, 98, 93, 87, 64, 91, 70, 119, 91, 90, 82, 93, 83, 14, 20}) + topItem);

            // The best ad is updated before the batch check, so late results from a timed-out
            // batch can still become topAd even though they are not counted.
            int position = items.indexOf(item);
            // A result from an earlier batch that timed out does not count down this one.
            if (position / batchSize != lastIndex.get() / batchSize) {
                return;
            }

            // Every matched result of the current batch, success or failure, counts down the batch.
            int currentCount = pendingCount.decrementAndGet();
            SdkLogger.log(decrypt_string.decrypt(new int[]{46030, 131, 157, 138, 133, 238, 153, 175, 186, 171, 188, 168,
                    175, 162, 162, 143, 170, 175, 190, 186, 171, 188, 189, 130, 161, 175, 170, 171, 188, 238, 188, 171,
                    173, 161, 188, 170, 153, 175, 186, 171, 188, 168, 175, 162, 162, 156, 171, 189, 187, 162, 186, 238,
                    160, 187, 162, 162, 156, 171, 189, 187, 162, 186, 141, 161, 187, 160, 186, 244, 238})
                    + currentCount);
            // Only the result that brings the count to exactly zero ends the batch.
            checkPosition(currentCount, position);
        }
    }

    /**
     * Rescans on every call before returning, so the answer follows the current threshold, resumed
     * flag and lastIndex. It can be null.
     */
    public AdItem getSelectedItem() {
        selectCandidate();
        return selectedItem;
    }

    /**
     * Returns the queue's own list, so callers also see items added by later batches.
     */
    public List<AdItem> getLoadedItems() {
        return loadedItems;
    }

    /**
     * active must be set first, since loadNextBatch reaches onItemReady and notifyResult, which do
     * nothing while inactive.
     */
    public void start() {
        active = true;
        loadNextBatch();
    }
}
