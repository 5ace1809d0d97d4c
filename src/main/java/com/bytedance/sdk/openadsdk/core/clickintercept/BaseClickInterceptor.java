package com.bytedance.sdk.openadsdk.core.clickintercept;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.interaction.ClickSource;
import com.bytedance.sdk.openadsdk.core.task.stats.BaseTask;

import java.util.Map;

/**
 * A click-chain step that may stop the click: handle answers whether the click goes on (or, for
 * the action steps, whether it was taken). By default handle asks intercept, and execute asks
 * handle.
 */
public abstract class BaseClickInterceptor extends BaseTask {
    protected View view;
    protected View clickView;
    protected ClickSource adConfig;
    protected ClickConfig clickConfig = new ClickConfig(false, null);

    @Override
    public boolean handle(Map<String, Object> params) {
        return intercept(params);
    }

    public boolean intercept(Map<String, Object> params) {
        return false;
    }

    @Override
    public boolean execute(Map<String, Object> params) {
        return handle(params);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public void setAdConfig(ClickSource adConfig) {
        this.adConfig = adConfig;
    }

    public void setClickConfig(ClickConfig clickConfig) {
        if (clickConfig != null) {
            this.clickConfig = clickConfig;
        }
    }
}
