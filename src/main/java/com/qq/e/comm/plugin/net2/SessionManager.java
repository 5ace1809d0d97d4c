package com.qq.e.comm.plugin.net2;

import com.qq.e.comm.plugin.adrequest.StatParams;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/** Reports how a batch of tracking requests went: the urls, the app, the stat params and the outcome values. */
class SessionManager {
    static final int EVENT_TRACKING_RESULT = 1130128;

    static void report(List<String> urls, String appId, StatParams stats, Map<String, Object> values, ReportParams2 extra) {
        ReportParams params = stats == null ? new ReportParams() : stats.toReportParams();
        ReportParams2 data = extra == null ? new ReportParams2() : extra;
        data.put("urls", urls == null ? null : new JSONArray(urls));
        data.put("app_id", appId);
        if (values != null) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                data.put(e.getKey(), e.getValue());
            }
        }
        ReportManager.report(EVENT_TRACKING_RESULT, params, data);
    }
}
