package com.bytedance.sdk.openadsdk.eventreport;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.ln.event.JsonFillable;

import org.json.JSONObject;

/**
 * One video event on its way to AdEventReporter: the ad, its type name (the event tag), the base
 * params (the payload) and the event data that fills them. The flag set by the reporter is what
 * isReportable answers.
 */
public class ReportEvent2<T extends JsonFillable> {
    private final AdModel adModel;
    private final String eventName;
    private final JSONObject payload;
    private final T fillable;
    private boolean flag;

    public ReportEvent2(AdModel adModel, String eventName, JSONObject payload, T fillable) {
        this.adModel = adModel;
        this.eventName = eventName;
        this.payload = payload != null ? payload : new JSONObject();
        this.fillable = fillable;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isReportable() {
        return flag;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public T getFillable() {
        return fillable;
    }
}
