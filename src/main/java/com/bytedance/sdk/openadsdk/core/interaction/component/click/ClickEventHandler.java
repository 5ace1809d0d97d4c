package com.bytedance.sdk.openadsdk.core.interaction.component.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.task.stats.BaseTask;

import java.util.Map;

/** Click-chain step that logs the click as an event of the page, when the page turned it on. */
public class ClickEventHandler extends BaseTask {
    static final String EVENT_CLICK = "click";

    private String tag;
    private int sourceType;
    private boolean enabled;

    public ClickEventHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean execute(Map<String, Object> params) {
        if (!enabled || adModel == null) {
            return false;
        }
        EventLogger.logEvent(adModel, tag, EVENT_CLICK + "_" + sourceType);
        return false;
    }
}
