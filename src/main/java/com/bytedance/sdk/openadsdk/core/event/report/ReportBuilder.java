package com.bytedance.sdk.openadsdk.core.event.report;

import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.bytedance.sdk.openadsdk.log.event.JsonExtraProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one event for an ad known by its ids rather than by its model, and sends it through
 * EventLogger. The event's tag is the tag, else the source, else the label; its label is the label, else the event
 * name. The other fields go into the event's extra data next to what the caller's writer adds.
 */
public class ReportBuilder {
    private String tag;
    private String label;
    private String event;
    private String source;
    private String adId;
    private String logExtra;
    private final JSONObject fields = new JSONObject();

    public ReportBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ReportBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public ReportBuilder label(String label) {
        return setLabel(label);
    }

    public ReportBuilder setEvent(String event) {
        this.event = event;
        return this;
    }

    public ReportBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public ReportBuilder setAdId(Object adId) {
        this.adId = adId == null ? null : String.valueOf(adId);
        return this;
    }

    public ReportBuilder adId(Object adId) {
        return setAdId(adId);
    }

    public ReportBuilder setLogExtra(Object logExtra) {
        this.logExtra = logExtra == null ? null : String.valueOf(logExtra);
        return this;
    }

    public ReportBuilder logExtra(Object logExtra) {
        return setLogExtra(logExtra);
    }

    public ReportBuilder setRequestId(String requestId) {
        return field("request_id", requestId);
    }

    public ReportBuilder setPackageName(String packageName) {
        return field("package_name", packageName);
    }

    public ReportBuilder setUrl(String url) {
        return field("url", url);
    }

    public ReportBuilder setValue(String value) {
        return field("value", value);
    }

    public ReportBuilder setExtValue(String extValue) {
        return field("ext_value", extValue);
    }

    public ReportBuilder creativeId(Object creativeId) {
        return field("creative_id", creativeId == null ? null : String.valueOf(creativeId));
    }

    private ReportBuilder field(String key, String value) {
        try {
            fields.putOpt(key, value);
        } catch (JSONException ignored) {
            // putOpt only throws for a null key
        }
        return this;
    }

    /** Sends the event; the writer adds its own fields to the extra data. */
    public void send(ExtraFieldWriter writer) {
        EventLogger.emit(adId, logExtra, tag != null ? tag : source != null ? source : label, label != null ? label : event,
                fields, writer, false);
    }

    public void report(ExtraFieldWriter writer) {
        send(writer);
    }

    public void setCallback(ExtraFieldWriter writer) {
        send(writer);
    }

    public void report(final JsonExtraProvider provider) {
        send(provider == null ? null : new ExtraFieldWriter() {
            @Override
            public void write(JSONObject params) throws JSONException {
                provider.fill(params);
            }
        });
    }
}
