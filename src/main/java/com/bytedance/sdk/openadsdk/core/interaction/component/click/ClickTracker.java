package com.bytedance.sdk.openadsdk.core.interaction.component.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.task.stats.BaseTask;

import java.util.Map;

/** Click-chain step for ads with a tracking link: logs the click so the link's click counts. */
public class ClickTracker extends BaseTask {
    private String tag;

    public ClickTracker(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean execute(Map<String, Object> params) {
        if (adModel != null && adModel.hasTrackingLink()) {
            EventLogger.logEvent(adModel, tag, "track_click", adModel.getTrackingJson());
        }
        return false;
    }
}
