package com.vivo.mobilead.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reports of an ad's load: its link when loaded, or why it failed to load. */
public final class AdReporter {

    private AdReporter() {
    }

    public static void reportLink(String linkUrl, String positionId, String net, String creative, String interaction,
            String requestId, String materialType, String appName, String code, String renderType, String uiVersion,
            String adType) {
        Map<String, String> params = params(positionId, net, creative, interaction, requestId, appName, code,
                renderType, uiVersion, adType);
        params.put("link", linkUrl);
        params.put("materialType", materialType);
        ReportUtil.send(ReportUtil.buildUrl("adLink", null, params, null));
    }

    public static void reportLoadFailed(String positionId, String net, String creative, String interaction,
            String requestId, String appName, String code, String renderType, String uiVersion, String adType) {
        ReportUtil.send(ReportUtil.buildUrl("adLoadFailed", null,
                params(positionId, net, creative, interaction, requestId, appName, code, renderType, uiVersion, adType),
                null));
    }

    private static Map<String, String> params(String positionId, String net, String creative, String interaction,
            String requestId, String appName, String code, String renderType, String uiVersion, String adType) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("positionId", positionId);
        params.put("net", net);
        params.put("creative", creative);
        params.put("interaction", interaction);
        params.put("requestId", requestId);
        params.put("appName", appName);
        params.put("code", code);
        params.put("renderType", renderType);
        params.put("uiVersion", uiVersion);
        params.put("adType", adType);
        return params;
    }
}
