/*
 * Sends one extra stats event for an ad unless a Checker vetoes it. execute needs a model with a
 * non-zero stats type and a checker whose check returns false. It then adds a marker to the extras
 * and hands the model, event tag, extras and ratio to EventLogger.reportStats.
 */
package com.bytedance.sdk.openadsdk.core.task.stats;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ExtraStatsTask extends BaseTask {

    Checker task;
    //标记。
    private String eventTag;
    private Map<String, Object> extras;
    private Double ratio;

    public void setTask(Checker task) {
        this.task = task;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    /**
     * With no map yet, the given map itself is adopted rather than copied; later calls merge into
     * it and overwrite equal keys.
     */
    public void putExtras(Map<String, Object> object) {
        if (extras == null) {
            extras = object;
            return;
        }
        extras.putAll(object);
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public interface Checker {
        boolean check();
    }


    public ExtraStatsTask() {
    }

    public ExtraStatsTask(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
        extras = new HashMap<String, Object>();
    }

    @Override
    public boolean execute(Map<String, Object> params) {
        if (adModel == null || adModel.getStatsType() == 0) {
            return false;
        }
        if (task == null) {
            return false;
        }
        // A true result from the checker suppresses the report.
        if (task.check()) {
            return false;
        }
        extras.put(decrypt_string.decrypt(new int[]{8486, 85, 78, 73, 81, 121, 85, 67, 72, 66, 121, 82, 95, 86, 67}), 1);
        EventLogger.reportStats(adModel, eventTag, extras, ratio);
        return false;
    }
}
