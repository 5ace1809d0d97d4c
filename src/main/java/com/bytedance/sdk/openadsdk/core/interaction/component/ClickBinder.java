package com.bytedance.sdk.openadsdk.core.interaction.component;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.DeepLinkClickHandler;
import com.bytedance.sdk.openadsdk.core.click.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.click.ReportTask;
import com.bytedance.sdk.openadsdk.core.clickintercept.BaseClickInterceptor;
import com.bytedance.sdk.openadsdk.core.clickintercept.ViewClickChecker;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.interaction.ClickDispatcher;
import com.bytedance.sdk.openadsdk.core.interaction.component.click.ClickEventHandler;
import com.bytedance.sdk.openadsdk.core.interaction.component.click.ClickTracker;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.model.TouchInfo;
import com.bytedance.sdk.openadsdk.core.task.stats.BaseTask;
import com.bytedance.sdk.openadsdk.core.task.stats.ExtraStatsTask;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds an ad's views to its click dispatcher and runs the click chain. A click runs, in order:
 * the view check (a blocked view ends the click; a click made by code has no view to check),
 * the report steps (stats, extra stats, click event, tracking, report), then the action steps
 * until one takes the click (deep link, native video, then the ad's own action).
 */
public class ClickBinder {
    private final ClickDispatcher dispatcher;
    private final List<View> views = new ArrayList<>();
    private TouchInfo2 touchInfo;

    public ClickBinder(ClickDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setTouchInfo(TouchInfo2 touchInfo) {
        this.touchInfo = touchInfo;
    }

    public TouchInfo2 getTouchInfo() {
        return touchInfo;
    }

    public void bindView(View view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    /** Starts listening for touches and clicks on every bound view. */
    public void register() {
        for (View view : views) {
            dispatcher.getTouchTracker().bindView(view);
        }
    }

    public static void run(ClickDispatcher dispatcher, View view, TouchInfo2 info) {
        TouchInfo touch = toTouchInfo(info, view);
        Map<String, Object> params = new HashMap<>();
        for (Object c : dispatcher.getComponents()) {
            if (c instanceof BaseTask) {
                ((BaseTask) c).setTargetView(view);
                ((BaseTask) c).setTouchInfo(touch);
            }
            if (c instanceof BaseClickInterceptor) {
                ((BaseClickInterceptor) c).setView(view);
                ((BaseClickInterceptor) c).setClickView(view);
            }
        }
        ViewClickChecker checker = dispatcher.getComponent(ViewClickChecker.class);
        if (checker != null && view != null && !checker.handle(params)) {
            return;
        }
        Class<?>[] reports = {StatsReportTask.class, ExtraStatsTask.class, ClickEventHandler.class, ClickTracker.class, ReportTask.class};
        for (Class<?> type : reports) {
            Object step = dispatcher.getComponent(type);
            if (step instanceof BaseTask) {
                ((BaseTask) step).execute(params);
            }
        }
        DeepLinkClickHandler deepLink = dispatcher.getComponent(DeepLinkClickHandler.class);
        if (deepLink != null && deepLink.handle(params)) {
            return;
        }
        NativeVideoClickHandler video = dispatcher.getComponent(NativeVideoClickHandler.class);
        if (video != null && video.execute(params)) {
            return;
        }
        BaseAdHandler action = dispatcher.getComponent(BaseAdHandler.class);
        if (action != null) {
            action.intercept(params);
        }
    }

    private static TouchInfo toTouchInfo(TouchInfo2 info, View view) {
        TouchInfo touch = new TouchInfo();
        if (info != null) {
            touch.setDownX(info.getDownX());
            touch.setDownY(info.getDownY());
            touch.setUpX(info.getUpX());
            touch.setUpY(info.getUpY());
            touch.setDownTime(info.getDownTime());
            touch.setUpTime(info.getUpTime());
            touch.setToolType(info.getToolType());
            touch.setDeviceId(info.getDeviceId());
            touch.setSource(info.getSource());
            touch.setRealTouch(info.isTouched());
        }
        touch.setAdView(view);
        touch.setClickView(view);
        return touch;
    }
}
