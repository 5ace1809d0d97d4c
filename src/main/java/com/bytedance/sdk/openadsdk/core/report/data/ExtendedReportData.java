/*
 * Adds one more entry to the base report's JSON, holding the live info from LiveManager, and
 * errors there are ignored. Its own class is the type argument, so inherited setters return
 * ExtendedReportData for chaining.
 */
package com.bytedance.sdk.openadsdk.core.report.data;

import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ExtendedReportData extends ReportData<ExtendedReportData> {

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();

        final String key = decrypt_string.decrypt(new int[]{17329, 193, 221, 196, 214, 216, 223, 238, 199, 212, 195, 194, 216, 222, 223});
        try {
            jsonObject.put(key, LiveManager.getInstance().getLiveInfo());
        } catch (Exception ignore) {
        }

        return jsonObject;
    }
}
