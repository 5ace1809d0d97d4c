package com.vivo.mobilead.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reports an ad load that could not start (code: why) for a position. */
public final class LoadReporter {

    private LoadReporter() {
    }

    public static void reportFailure(String positionId, String requestId, String code, String adType,
            String materialType, String reason) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("positionId", positionId);
        params.put("requestId", requestId);
        params.put("code", code);
        params.put("adType", adType);
        params.put("materialType", materialType);
        params.put("reason", reason);
        ReportUtil.send(ReportUtil.buildUrl("loadFailure", null, params, null));
    }
}
