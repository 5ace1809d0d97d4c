package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reports an ad's monitor events (shows and clicks) with the touch points (-999: none). */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void reportClickMonitor(AdInfo adInfo, int event, int downX, int downY, int upX, int upY,
            int rawDownX, int rawDownY, int rawUpX, int rawUpY, String adId, int sourceType, String extra) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", String.valueOf(event));
        params.put("down", downX + "," + downY);
        params.put("up", upX + "," + upY);
        params.put("rawDown", rawDownX + "," + rawDownY);
        params.put("rawUp", rawUpX + "," + rawUpY);
        if (adId != null) {
            params.put("adId", adId);
        }
        params.put("sourceType", String.valueOf(sourceType));
        if (extra != null) {
            params.put("extra", extra);
        }
        ReportUtil.send(ReportUtil.buildUrl("monitorEvent", adInfo, params, null));
    }

    /** An event of an ad's material (kind, the material's id, the button it concerns and its data). */
    public static void reportEvent(AdInfo adInfo, int materialKind, String materialId, String button, String data,
            String extra, String source) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("material", String.valueOf(materialKind));
        params.put("materialId", materialId);
        params.put("button", button);
        params.put("data", data);
        if (extra != null) {
            params.put("extra", extra);
        }
        if (source != null) {
            params.put("source", source);
        }
        ReportUtil.send(ReportUtil.buildUrl("materialEvent", adInfo, params, null));
    }
}
