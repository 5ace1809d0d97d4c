package com.bytedance.sdk.openadsdk.core.ugeno.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.EventHandler;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.openadsdk.core.report.RenderCallback;

import org.json.JSONObject;

/**
 * Renders one ugeno template for an ad slot: builds the widget tree from the template JSON with
 * the ugeno {@link ViewBuilder}, binds the data to it, and passes the template's actions to its
 * action listener and its touches to its event handler.
 */
public class UGenoEngine {
    static {
        com.bytedance.sdk.openadsdk.core.ugeno.component.UgenoWidgets.register();
    }


    /** Hears the actions the rendered template dispatches. */
    public interface ActionListener {
        void onAction(ActionData data);
    }

    private final Context context;
    private final RenderCallback renderStatus;
    private final String slotId;
    private final int adType;
    private ActionListener actionListener;
    private EventHandler eventHandler;
    private ViewBuilder viewBuilder;

    public UGenoEngine(Context context, RenderCallback renderStatus, String slotId, int adType) {
        this.context = context;
        this.renderStatus = renderStatus;
        this.slotId = slotId;
        this.adType = adType;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        if (viewBuilder != null) {
            viewBuilder.setEventHandler(eventHandler);
        }
    }

    /**
     * Builds the template and binds data to it. A template that builds no widget fails with -1,
     * an exception while building fails with -2 and its message.
     */
    public void render(JSONObject template, JSONObject data, com.bytedance.sdk.openadsdk.core.ugeno.render2.RenderCallback callback) {
        long start = System.currentTimeMillis();
        try {
            ViewBuilder builder = new ViewBuilder(context);
            viewBuilder = builder;
            DataSource dataSource = new DataSource();
            dataSource.setContext(context);
            dataSource.setTemplate(template);
            dataSource.setRenderData(data);
            builder.setTemplate(slotId, dataSource);
            if (eventHandler != null) {
                builder.setEventHandler(eventHandler);
            }
            builder.setActionDispatcher(new ActionDispatcher() {
                @Override
                public void dispatchAction(ActionData actionData, Frame frame, Callback2 cb) {
                    ActionListener listener = actionListener;
                    if (listener != null) {
                        listener.onAction(actionData);
                    }
                }
            });
            BaseWidget<View> root = builder.renderFromJson(template);
            if (root == null) {
                fail(callback, -1, "template built no widget");
                return;
            }
            if (data != null) {
                builder.updateData(data);
            }
            if (renderStatus != null) {
                renderStatus.onRenderSuccess(System.currentTimeMillis() - start);
            }
            if (callback != null) {
                callback.onSuccess(root);
            }
        } catch (Exception e) {
            fail(callback, -2, e.getMessage());
        }
    }

    /** A failed render reaches only the given callback; the slot's render status hears successes. */
    private void fail(com.bytedance.sdk.openadsdk.core.ugeno.render2.RenderCallback callback, int code, String message) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }
}
