package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reports one monitoring value of an ad. */
public final class MonitorReporter {

    private MonitorReporter() {
    }

    public static void reportParam(AdInfo adInfo, String key, String value) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("key", key);
        params.put("value", value);
        ReportUtil.send(ReportUtil.buildUrl("monitor", adInfo, params, null));
    }
}
