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
}
