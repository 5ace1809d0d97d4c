package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.adconfig.ReportInfo;

import org.json.JSONObject;

/** Checks and small parses over one ad's JSON that AdData2 runs while it is built. */
public class AdUtil {
    /** Action types the SDK can carry out itself: open a page, download an app, open an app. */
    private static final int ACTION_PAGE = 1;
    private static final int ACTION_DOWNLOAD = 2;
    private static final int ACTION_APP = 3;

    public static boolean isValid(JSONObject json) {
        return json != null && json.length() > 0;
    }

    public static boolean isSupportedType(int actionType) {
        return actionType == ACTION_PAGE || actionType == ACTION_DOWNLOAD || actionType == ACTION_APP;
    }

    /** The ad's report block, or null when the ad carries none. */
    public static ReportInfo parseReportInfo(JSONObject json) {
        JSONObject report = json == null ? null : json.optJSONObject("report_info");
        if (report == null) {
            return null;
        }
        ReportInfo info = new ReportInfo();
        info.setLevel(report.optInt("level"));
        info.setPrice(report.optDouble("price", 0));
        info.setCount(report.optInt("count"));
        info.setKind(report.optInt("kind"));
        info.setTimestamp(report.optLong("timestamp"));
        info.setExt(report.optString("ext", null));
        info.setLabel(report.optString("label", null));
        info.setHint(report.optString("hint", null));
        info.setCode(report.optString("code", null));
        info.setExpireTime(report.optLong("expire_time"));
        return info;
    }
}
