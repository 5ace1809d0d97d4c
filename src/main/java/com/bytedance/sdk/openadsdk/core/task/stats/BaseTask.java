package com.bytedance.sdk.openadsdk.core.task.stats;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickExtraInfo;
import com.bytedance.sdk.openadsdk.core.model.TouchInfo;

import java.util.Map;

/**
 * One step of an ad's click chain (see ClickBinder): the ad, the page, the clicked view and the
 * touch that the chain hands it before each click, and the step's own work in execute.
 */
public abstract class BaseTask {
    protected AdModel adModel;
    protected Context context;
    protected View targetView;
    protected TouchInfo touchInfo;
    protected ClickExtraInfo extraInfo;

    /** Runs the step for one click; true when the click was handled here. */
    public abstract boolean execute(Map<String, Object> params);

    /** Runs the step when another step calls on it; the same as execute unless a step says otherwise. */
    public boolean handle(Map<String, Object> params) {
        return execute(params);
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setTouchInfo(TouchInfo touchInfo) {
        this.touchInfo = touchInfo;
    }

    public void setExtraInfo(ClickExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }
}
