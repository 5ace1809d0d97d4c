package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What a template render runs on: the context, the data objects by name, the template and
 * render JSON, the variables the host reports, the expected size and the render timings.
 */
public class DataSource {
    private Context context;
    private Map<String, Object> data = new HashMap<>();
    private Map<String, Object> variables = new HashMap<>();
    private JSONObject template;
    private JSONObject renderData;
    private float expectWidth;
    private float expectHeight;
    private int sensorSampleRate = 3;
    private final PerformanceRecorder performanceRecorder = new PerformanceRecorder();

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data == null ? new HashMap<String, Object>() : data;
    }

    /** The data objects as one JSON object (name to value). */
    public JSONObject getDataJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            try {
                Object v = e.getValue();
                if (v instanceof Map) v = new JSONObject((Map<?, ?>) v);
                json.put(e.getKey(), v);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, Object> variables) {
        this.variables = variables == null ? new HashMap<String, Object>() : variables;
    }

    public JSONObject getTemplate() {
        return template;
    }

    public void setTemplate(JSONObject template) {
        this.template = template;
    }

    public JSONObject getRenderData() {
        return renderData;
    }

    public void setRenderData(JSONObject renderData) {
        this.renderData = renderData;
    }

    public float getExpectWidth() {
        return expectWidth;
    }

    public void setExpectWidth(float expectWidth) {
        this.expectWidth = expectWidth;
    }

    public float getExpectHeight() {
        return expectHeight;
    }

    public void setExpectHeight(float expectHeight) {
        this.expectHeight = expectHeight;
    }

    /** The sensor delay the render's shake and tilt triggers sample at (SensorManager SENSOR_DELAY_*). */
    public int getSensorSampleRate() {
        return sensorSampleRate;
    }

    public void setSensorSampleRate(int sensorSampleRate) {
        this.sensorSampleRate = sensorSampleRate;
    }

    public PerformanceRecorder getPerformanceRecorder() {
        return performanceRecorder;
    }

    /** Times (ms) of the render steps; 0 until the step happens. */
    public static class PerformanceRecorder {
        private long start;
        private long templateBuilt;
        private long dataBindStart;

        public void recordStart() {
            start = System.currentTimeMillis();
        }

        public void recordTemplateBuilt() {
            templateBuilt = System.currentTimeMillis();
        }

        public void recordDataBindStart() {
            dataBindStart = System.currentTimeMillis();
        }

        public long getStart() {
            return start;
        }

        public long getTemplateBuilt() {
            return templateBuilt;
        }

        public long getDataBindStart() {
            return dataBindStart;
        }

        private long finished;

        /** The render's resources are all in place. */
        public void finish() {
            finished = System.currentTimeMillis();
        }

        public long getFinished() {
            return finished;
        }

        /** Logs the step times, relative to the start. */
        public void report() {
            android.util.Log.d("UgenoRender", "built=" + (templateBuilt - start) + " bind=" + (dataBindStart - start)
                    + " finished=" + (finished - start));
        }
    }
}
