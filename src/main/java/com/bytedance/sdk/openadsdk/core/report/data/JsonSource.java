package com.bytedance.sdk.openadsdk.core.report.data;

import org.json.JSONObject;

/**
 * Something that reports itself as a JSON object.
 */
public interface JsonSource {

    /** A new, empty report to fill in. */
    static ReportData<ReportData> create() {
        return ReportData.create();
    }

    JSONObject toJson();

    default JSONObject getJson() {
        return toJson();
    }
}
