package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.click.DeepLinkClickHandler;
import com.bytedance.sdk.openadsdk.core.click.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.click.ReportTask;
import com.bytedance.sdk.openadsdk.core.clickintercept.ViewClickChecker;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.component.ClickBinder;
import com.bytedance.sdk.openadsdk.core.interaction.component.click.ClickEventHandler;
import com.bytedance.sdk.openadsdk.core.interaction.component.click.ClickTracker;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.interaction.control.ButtonClickHandler;
import com.bytedance.sdk.openadsdk.core.task.stats.ExtraStatsTask;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;

/** Registers the steps of an ad's click chain on its dispatcher and returns the binder for its views. */
public final class ClickBinderFactory {
    private ClickBinderFactory() {
    }

    public static ClickBinder create(AdModel adModel, Context context, ClickDispatcher dispatcher, boolean extraClick) {
        dispatcher.putComponent(new ViewClickChecker(adModel, context));
        dispatcher.putComponent(new StatsReportTask(adModel, context));
        dispatcher.putComponent(new ExtraStatsTask(adModel, context));
        dispatcher.putComponent(new ClickEventHandler(adModel, context));
        dispatcher.putComponent(new ClickTracker(adModel, context));
        dispatcher.putComponent(new ReportTask(adModel, context));
        dispatcher.putComponent(new DeepLinkClickHandler(adModel, context, dispatcher));
        if (extraClick) {
            NativeVideoClickHandler video = new NativeVideoClickHandler(adModel, context);
            if (dispatcher instanceof ClickController) {
                video.setRequest((ClickController) dispatcher);
            }
            dispatcher.putComponent(video);
        }
        BaseAdHandler action = new ButtonClickHandler();
        action.setAdInfo(adModel);
        action.setContext(context);
        dispatcher.putComponent(action);
        return new ClickBinder(dispatcher);
    }
}
