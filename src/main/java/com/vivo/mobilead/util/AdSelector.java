/*
 * Collects results from several ad sources and picks one winner once every expected source has
 * reported. onCombineResult records each arriving result in the shared results list, the
 * per-source status entries and the accumulated codes. The primary source also supplies priority
 * ids, a token, extra data and the ad type. When the remaining counter reaches zero it runs this
 * object immediately. safelyRun does its work only once, guarded by the accepting flag. It chooses
 * a bidder id and a selected id, joins the status entries into the shared AdSelectResult and
 * reports to the listener.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class AdSelector<T> extends SafeRunnable implements com.vivo.mobilead.dialog.CombineResultListener {
    /**
     * Number of results still expected, starting at the size of sourceMap; the final decrement to
     * zero triggers the selection.
     */
    private AtomicInteger remaining;
    /**
     * One status string per source id, prefilled as failed with the default message and
     * overwritten as each source reports.
     */
    private HashMap<Integer, String> entryMap;
    private HashMap<Integer, ReportData> adInfoMap;
    private HashMap<Integer, T> sourceMap;
    /**
     * Default failure message and code; each failed result overwrites both, so the listener's
     * onError gets the most recent failure.
     */
    private String failMessage = decrypt_string.decrypt(new int[]{64592, 96167, 102418, 97351, 94569, 104870, 92580, 107898, 92463, 66396, 96167, 103568, 105397, 99073, 98956, 102118, 105553, 105087, 108662, 97855, 107821});
    private int failCode = 40213;
    /**
     * Source ids in preference order, taken from the primary source's result; null until that
     * source reports.
     */
    private int[] priorityIds;
    private com.vivo.mobilead.model.AdSelectResult result;
    private SelectionListener listener;
    /**
     * Cleared at the start of safelyRun; after that, late results and repeat runs return without
     * doing anything.
     */
    private volatile boolean accepting = true;
    private List<CombineResult> results = new ArrayList<>(2);

    /**
     * Replaces the counter rather than adjusting it, so decrements already made on the old counter
     * are not carried over.
     */
    public void setRemaining(int remaining) {
        this.remaining = new AtomicInteger(remaining);
    }

    public interface SelectionListener {
        void onResult(com.vivo.mobilead.model.AdSelectResult adInfoWrapType);

        void onSelected(Integer integer);

        void onError(int code, String message);
    }

    public AdSelector(HashMap<Integer, ReportData> adInfoMap, HashMap<Integer, T> sourceMap, String advType, String mode) {
        this.entryMap = new HashMap<>();
        this.adInfoMap = adInfoMap;
        this.sourceMap = sourceMap;
        // Field initializers have already run, so buildEntryMap can use the default failMessage.
        this.remaining = new AtomicInteger(this.sourceMap.size());
        this.result = buildResult(advType, mode);
        buildEntryMap(sourceMap);
    }

    @Override
    public void safelyRun() {
        if (!accepting) {
            return;
        }

        // Cleared before any work so that a result arriving during selection is ignored instead of
        // changing the shared state.
        accepting = false;
        pickBidder();

        int selectedId = resolveAdId();

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, String> entry : entryMap.entrySet()) {
            // Each entry is prefixed with the same separator, so replaceFirst below only needs to
            // swap the leading one; its first argument is treated as a regular expression.
            builder.append(decrypt_string.decrypt(new int[]{15952, 124})).append(entry.getValue());
        }
        String retEntry = builder.toString().replaceFirst(decrypt_string.decrypt(new int[]{15952, 124}), decrypt_string.decrypt(new int[]{53652}));
        result.entryInfo = retEntry;
        // Without a selected id the listener still receives the partly filled result, followed by
        // the last recorded failure.
        if (selectedId == -1) {
            if (listener != null) {
                listener.onResult(result);
                listener.onError(failCode, failMessage);
            }
            return;
        }
        result.winnerId = String.valueOf(selectedId);

        if (listener != null) {
            for (CombineResult r : results) {
                if (r.getId() == selectedId) {
                    // A matching result that failed clears selectedId but keeps winnerId, and is
                    // reported as an error.
                    if (r.isSuccess()) {
                        result.adData = r.getAdData();
                        listener.onResult(result);
                        listener.onSelected(selectedId);
                    } else {
                        // 返回的数据无效
                        result.selectedId = -1;
                        listener.onResult(result);
                        listener.onError(failCode, failMessage);
                    }
                    return;
                }
            }
        }


    }

    private com.vivo.mobilead.model.AdSelectResult buildResult(String advType, String mode) {
        com.vivo.mobilead.model.AdSelectResult resultOfReal = new com.vivo.mobilead.model.AdSelectResult();
        resultOfReal.advType = advType;
        resultOfReal.mode = mode;
        return resultOfReal;
    }

    private void buildEntryMap(HashMap<Integer, T> sourceMap) {
        if (sourceMap != null) {
            for (Map.Entry<Integer, T> entry : sourceMap.entrySet()) {
                // Each entry has the form id, separator, FAILED, separator, default message.
                entryMap.put(entry.getKey(), entry.getKey() + decrypt_string.decrypt(new int[]{26565, 255}) + com.vivo.mobilead.response.combine.ResultStatus.FAILED + decrypt_string.decrypt(new int[]{26565, 255}) + failMessage);
            }
        }
    }

    // Weighted random pick among successful results that share the lowest priority value
    private int pickWeightedId(List<CombineResult> adResultList) {
        // Worked case: two successful results with equal priority and weights 0.3 and 0.7 give a
        // bound of 100. A draw from 0 to 30 picks the first, 31 to 99 the second. Failed results,
        // and results without an adInfoMap entry, are skipped.
        List<ReportData> selectedList;
        int selectId = -1;
        if (adResultList != null && adResultList.size() > 0) {
            int minBid = Integer.MAX_VALUE;
            selectedList = new ArrayList<>();
            for (CombineResult result : adResultList) {
                ReportData adIn = adInfoMap.get(result.getId());
                if (result.isSuccess() && adIn != null) {
                    selectedList.add(adIn);
                    if (minBid > adIn.priority) {
                        minBid = adIn.priority;
                    }
                }

            }
            if (selectedList.size() > 0) {
                int size = 0;
                float totalPercent = 0;
                List<ReportData> pickList = new ArrayList<>();
                for (ReportData entry : selectedList) {
                    if (entry.priority == minBid) {
                        totalPercent += entry.weight;
                        pickList.add(entry);
                    }
                }
                ReportData report;
                if (pickList.size() == 1) {
                    report = pickList.get(0);
                    return report.id;
                }
                Random random = new Random();
                int bound = (int) (totalPercent * 100);
                // A total weight below 0.01 truncates to a bound of 0, which nextInt rejects, so
                // the first entry is taken instead.
                if (bound <= 0) {
                    return pickList.get(0).id;
                }
                int draw = random.nextInt(bound);
                for (ReportData entry : pickList) {
                    size += entry.weight * 100;
                    if (draw <= size) {
                        selectId = entry.id;
                        break;
                    }
                }
            }
        }
        return selectId;
    }

    // Weighted random pick among all configured entries that share the lowest priority value
    private void pickBidder() {
        // Starts at 10000000, so an empty adInfoMap, or one whose priorities are all above that
        // value, leaves pickList empty and bidderId at -1.
        int minBid = 10000000;
        for (Map.Entry<Integer, ReportData> entry : adInfoMap.entrySet()) {
            int tmp = entry.getValue().priority;
            if (minBid > tmp) {
                minBid = tmp;
            }
        }

        List<ReportData> pickList = new ArrayList<>();
        float totalPercent = 0;
        for (Map.Entry<Integer, ReportData> entry : adInfoMap.entrySet()) {
            ReportData report = entry.getValue();
            if (report.priority == minBid) {
                totalPercent += report.weight;
                pickList.add(report);
            }
        }
        int size = 0;
        int pickBid = -1;
        // A single top-priority entry is taken without drawing. With several entries, the draw is
        // only made if the total weight scaled by 100 is at least 1, because nextInt needs a
        // positive bound.
        if (pickList.size() == 1) {
            ReportData report = pickList.get(0);
            pickBid = report.id;
        } else {
            if ((int) (totalPercent * 100) > 0) {
                Random random = new Random();
                int draw = random.nextInt((int) (totalPercent * 100));
                for (ReportData report : pickList) {
                    // The compound assignment truncates the running total to int after each step;
                    // a weight of 0.5 adds 50.
                    size += report.weight * 100;
                    if (draw <= size) {
                        pickBid = report.id;
                        break;
                    }
                }
            }
        }
        // The bidder id comes only from configuration and does not depend on which results
        // arrived.
        result.bidderId = pickBid;

    }

    /**
     * The order of priorityIds decides the winner, not arrival order: the first listed id with a
     * successful result wins. Otherwise the weighted pick is used, and if that finds nothing, the
     * first result to arrive is used, whether or not it succeeded. With no results, the id already
     * held in the result is returned.
     */
    private int resolveAdId() {
        if (results.size() > 0) {
            int selectId = -1;
            if (priorityIds != null && priorityIds.length > 0) {
                for (int advId : priorityIds) {
                    for (CombineResult r : results) {
                        if (r.isSuccess() && r.getId() == advId) {
                            selectId = r.getId();
                            break;
                        }
                    }
                    if (selectId != -1) {
                        break;
                    }
                }

            }
            if (selectId != -1) {
                result.selectedId = selectId;
            } else {
                result.selectedId = pickWeightedId(results);
                if (result.selectedId == -1) {
                    result.selectedId = results.get(0).getId();
                }
            }
        }
        return result.selectedId;
    }

    @Override
    public void onCombineResult(CombineResult combineResult) {
        if (!accepting) {
            return;
        }
        // Only the primary source sets these fields; token and advType change only when non-empty,
        // while extra is always replaced.
        if (combineResult.getId().intValue() == com.vivo.mobilead.response.combine.SourceIds.PRIMARY.intValue()) {
            priorityIds = combineResult.getPriorityIds();
            if (!TextUtils.isEmpty(combineResult.getToken())) {
                result.token = combineResult.getToken();
            }
            this.result.extra = combineResult.getExtra();
            if (!TextUtils.isEmpty(combineResult.getAdvType())) {
                this.result.advType = combineResult.getAdvType();
            }
        }

        String retEntry;
        if (combineResult.isSuccess()) {
            retEntry = combineResult.getId() + decrypt_string.decrypt(new int[]{29784, 98}) + com.vivo.mobilead.response.combine.ResultStatus.SUCCESS + decrypt_string.decrypt(new int[]{2822, 60, 38});
        } else {
            failMessage = combineResult.getErrorMessage();
            failCode = combineResult.getCode();
            retEntry = combineResult.getId() + decrypt_string.decrypt(new int[]{29784, 98}) + com.vivo.mobilead.response.combine.ResultStatus.FAILED + decrypt_string.decrypt(new int[]{29784, 98}) + combineResult.getErrorMessage();
        }
        // Collects every result's code in arrival order, joined by the separator.
        if (TextUtils.isEmpty(result.codes)) {
            this.result.codes = String.valueOf(combineResult.getCode());
        } else {
            this.result.codes = this.result.codes + decrypt_string.decrypt(new int[]{29784, 98}) + combineResult.getCode();
        }
        // Replaces the prefilled failed entry for this id.
        entryMap.put(combineResult.getId(), retEntry);
        results.add(combineResult);

        // The last expected result removes any pending post of this runnable from the shared
        // handler and runs it right away on the calling thread.
        if (remaining.decrementAndGet() == 0) {
            ThreadManager.getInstance().getHandler().removeCallbacks(this);
            run();
        }
    }

    public void setListener(SelectionListener listener) {
        // A null listener is allowed; selection still fills in the result, but nobody is notified.
        this.listener = listener;
    }
}
