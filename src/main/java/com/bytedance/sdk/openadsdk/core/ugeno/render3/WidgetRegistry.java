package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.RenderEvent;
import com.bytedance.sdk.component.adexpress.render.AdRequest;

import org.json.JSONObject;

/**
 * A render request for a ugeno template: the express render request (slot, timeout) with the
 * template's data source (template, data, expected size, sensor rate, timings) and the tracker
 * that hears the render's events.
 */
public class WidgetRegistry extends AdRequest {

    /** Hears render events (success, failure, timeout) of the template. */
    public interface EventTracker {
        void onRenderEvent(RenderEvent event);
    }

    private final DataSource dataSource;
    private final EventTracker eventTracker;

    public WidgetRegistry(String slotId, int timeout, boolean recycleMode, DataSource dataSource,
                          EventTracker eventTracker) {
        super(slotId, timeout, recycleMode);
        this.dataSource = dataSource == null ? new DataSource() : dataSource;
        this.eventTracker = eventTracker != null ? eventTracker : new EventTracker() {
            @Override
            public void onRenderEvent(RenderEvent event) {
            }
        };
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public DataSource.PerformanceRecorder getPerformanceRecorder() {
        return dataSource.getPerformanceRecorder();
    }

    public float getExpectWidth() {
        return dataSource.getExpectWidth();
    }

    public float getExpectHeight() {
        return dataSource.getExpectHeight();
    }

    public JSONObject getTemplate() {
        return dataSource.getTemplate();
    }

    public JSONObject getRenderData() {
        return dataSource.getRenderData();
    }

    public int getSensorSampleRate() {
        return dataSource.getSensorSampleRate();
    }

    /** The template root: the template's JSON (its child objects) and the data it renders. */
    public JSONObject getTemplateRoot() {
        return dataSource.getTemplate();
    }

    /** The render's step timings; finish/report close them. */
    public DataSource.PerformanceRecorder getResourceStats() {
        return dataSource.getPerformanceRecorder();
    }

    // The ad-level values a template reads, carried as the data source's variables by these names;
    // an absent or other-typed value gives null.
    private <T> T variable(String name, Class<T> type) {
        java.util.Map<String, Object> vars = dataSource.getVariables();
        Object value = vars == null ? null : vars.get(name);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public Integer getUt() {
        return variable("ut", Integer.class);
    }

    public Integer getTt() {
        return variable("tt", Integer.class);
    }

    public Integer getRt() {
        return variable("rt", Integer.class);
    }

    public Integer getTo() {
        return variable("to", Integer.class);
    }

    public JSONObject getTracker() {
        return variable("tracker", JSONObject.class);
    }

    @SuppressWarnings("unchecked")
    public java.util.Map<String, String> getMeta() {
        return variable("meta", java.util.Map.class);
    }

    public String getStrategy() {
        return variable("strategy", String.class);
    }

    public JSONObject getExtendInfo() {
        return variable("extendInfo", JSONObject.class);
    }

    public JSONObject getCreativeExtra() {
        return variable("creativeExtra", JSONObject.class);
    }
}
