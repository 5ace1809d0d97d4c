package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.task.stats.BaseTask;

import java.util.Map;

/** Click-chain step that reports the click of the ad under the page's source id. */
public class ReportTask extends BaseTask {
    private String sourceId;

    public ReportTask(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public boolean execute(Map<String, Object> params) {
        if (adModel != null) {
            EventLogger.report(adModel, sourceId, "click");
        }
        return false;
    }

    /** A click's result state counts as reported when it is positive (0 means no state was given). */
    public static boolean isSuccessCode(int code) {
        return code > 0;
    }
}
