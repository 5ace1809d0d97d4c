/*
 * Runs a network ad load for one position id and turns the raw JSON response into an AdDataSet for
 * a LoadCallback. The response is reduced to an ad array and then filtered against the page and
 * request parameters. An empty array or an empty filter result ends in onError; otherwise
 * onSuccess receives a copy-on-write list of the ads. Each outcome is recorded through
 * EventReporter.reportStartCode with its own code: 1 at start, 2 on success, 3 with no array, 4
 * when every ad is filtered out, and 5 or 6 on a network error with or without a callback.
 */
package com.qq.e.comm.plugin.pagecache;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.PageParams;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.net2.DownloadParams;
import com.qq.e.comm.plugin.net2.StatReporter;
import com.qq.ads.comm.plugin.util.AdTypeUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AdLoader2 {

    /**
     * Position id passed to extractAdArray to select this position's ads from the response.
     */
    private final String posId;

    static {
        String tag = AdLoader.TAG;
    }

    public AdLoader2(String posId) {
        this.posId = posId;
    }

    /**
     * Receives the outcome of loadAd, either a data set holding at least one ad or an ErrorCode.
     */
    interface LoadCallback {
        void onSuccess(AdDataSet dataSet);

        void onError(ErrorCode errorCode);
    }

    public void loadAd(final AdRequestInfo requestInfo, final DownloadParams params, final PageParams pageParams,
                       final LoadCallback loadCallback, final ReportParams reportParams) {
        final boolean hasPlacementId = requestInfo.hasPlacementId();

        // Start of the elapsed-milliseconds value that is reported after a successful load.
        final long startTime = System.currentTimeMillis();
        EventReporter.reportStartCode(requestInfo, params.getAdType(), 1);
        com.qq.e.comm.plugin.net2.AdLoader.loadAd(requestInfo, params,
                new com.qq.e.comm.plugin.net2.AdLoader.Listener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // extractAdArray returns the ad array together with an error pair, and
                        // only the pair's first value is used here, as the code of the no-ads
                        // error.
                        Pair<JSONArray, Pair<Integer, Integer>> info =
                                AdTypeUtils.extractAdArray(jsonObject, posId, reportParams, hasPlacementId);

                        JSONArray dataArray = info.first;
                        Pair<Integer, Integer> errorCode = info.second;
                        int num;
                        // num is assigned inside the condition only when the array is non-null, so
                        // it holds the array length once this check passes.
                        if (dataArray == null || (num = dataArray.length()) <= 0) {
                            loadCallback.onError(new ErrorCode(decrypt_string.decrypt(new int[]{60596, 196, 213, 198, 199, 209, 148, 209, 198, 198, 219, 198}), errorCode.first));
                            EventReporter.reportStartCode(requestInfo, params.getAdType(), 3);
                            return;
                        }

                        // Reports the raw ad count before filtering.
                        StatReporter.reportSkipped(reportParams, num);

                        // Filtering may drop every ad, in which case 5014 is reported with the
                        // pre-filter count and the load ends with start code 4.
                        List adDatas = AdTypeUtils.filterAds(dataArray, pageParams,
                                null, requestInfo);
                        if (adDatas.isEmpty()) {
                            StatReporter.reportWithCode(5014, reportParams, num);
                            loadCallback.onError(new ErrorCode(decrypt_string.decrypt(new int[]{31403, 202, 207, 139, 205, 194, 199, 223, 206, 217, 206, 207}), 5014));
                            EventReporter.reportStartCode(requestInfo, params.getAdType(), 4);
                            return;
                        }

                        // The CopyOnWriteArrayList copy lets the data set be iterated while other
                        // code changes the list.
                        CopyOnWriteArrayList adDataList = new CopyOnWriteArrayList<>(adDatas);
                        AdDataSet dataSet = new AdDataSet(adDataList);
                        // The callback runs before the timing is taken, so the elapsed value
                        // includes it: a start at 1000 and a callback returning at 1250 reports
                        // 250.
                        loadCallback.onSuccess(dataSet);
                        final ParamsBuilder paramsBuilder = new ParamsBuilder(2301003)
                                .putLongValue(System.currentTimeMillis() - startTime)
                                .putIntValue(requestInfo.getRetryCount());
                        paramsBuilder.putFromInfo(reportParams);
                        ReportManager.report(paramsBuilder);
                        EventReporter.reportStartCode(requestInfo, params.getAdType(), 2);
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        // Without a callback the error is only recorded, with code 6 instead of 5.
                        if (loadCallback != null) {
                            loadCallback.onError(errorCode);
                            EventReporter.reportStartCode(requestInfo, params.getAdType(), 5);
                        } else {
                            EventReporter.reportStartCode(requestInfo, params.getAdType(), 6);
                        }
                    }
                });
    }

}
