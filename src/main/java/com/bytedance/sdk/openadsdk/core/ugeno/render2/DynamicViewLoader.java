/*
 * Renders a template from JSON on the main thread and connects its widgets to the caller's
 * listeners. loadTemplate runs renderTemplate directly on the main thread or posts it there.
 * renderTemplate puts the ad model, the data of up to three items and a new AdWebController into a
 * DataSource, renders the template and looks up one widget by id. If that widget is a
 * RecyclerWidget, it gets the items and forwards its scroll, bind and attach callbacks to the
 * TemplateListener. The loader then registers itself as the template's ActionDispatcher.
 * handleEvent sends type 1 actions to processMessage, which hides or shows a widget by id or
 * passes a click on, optionally queues a stats report and hands the action's extra to the frame.
 * Render results go to both the RenderCallback and the LoadListener.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.components.recycler.ChildListener;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerWidget;
import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdView;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.core.report.RenderCallback;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicViewLoader implements ActionDispatcher {
    static {
        // Runs once when the class is initialised, so the custom widgets are registered before any
        // instance renders.
        com.bytedance.sdk.openadsdk.core.ugeno.component.UgenoWidgets.register();
    }


    private Context context;
    private RenderCallback adSlot;
    private AdModel adData;
    private String templateKey;
    private int position;

    private TemplateListener templateListener;
    private ActionEventListener eventListener;
    private ItemClickListener clickHandler;

    /**
     * Root of the rendered tree; processMessage resolves widget ids against it, so actions only
     * work after a successful render.
     */
    private BaseWidget<View> templateView;

    public void setTemplateListener(TemplateListener templateListener) {
        this.templateListener = templateListener;
    }

    public void setEventListener(ActionEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setClickHandler(ItemClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * The widget found by id inside the template; null until a successful render.
     */
    private BaseWidget renderedView;

    public DynamicViewLoader(Context context, RenderCallback adSlot, AdModel adModel, String dynamicKey, int position) {
        this.context = context;
        this.adSlot = adSlot;
        this.adData = adModel;
        this.templateKey = dynamicKey;
        this.position = position;
    }

    /**
     * 模板数据渲染
     */
    public void loadTemplate(final JSONObject dynamicData, final List<? extends TemplateItem> dynamicViews, final LoadListener loadListener) {

        // View building must happen on the main looper; from any other thread the work is posted,
        // so the result arrives later and not before loadTemplate returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            renderTemplate(dynamicData, dynamicViews, loadListener);
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    renderTemplate(dynamicData, dynamicViews, loadListener);
                }
            });
        }

    }

    /**
     * Rebuilt on every render; handleEvent sends type 10 events to the instance from the latest
     * render.
     */
    private AdWebController renderView;


    private ExpressAdView expressView;

    public void setExpressView(ExpressAdView expressView) {
        this.expressView = expressView;
    }

    private RewardController callback;

    /**
     * Both this and setExpressView only store the value; renderTemplate reads it when it builds
     * the controller, so call them before the render runs.
     */
    public void setCallback(RewardController callback) {
        this.callback = callback;
    }

    public BaseWidget getRenderedView() {
        return renderedView;
    }

    private void renderTemplate(final JSONObject dynamicData, final List<? extends TemplateItem> dynamicViews, LoadListener loadListener) {
        ViewBuilder viewBuilder = new ViewBuilder(context);
        DataSource dataSource = new DataSource();
        dataSource.setContext(context);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put(decrypt_string.decrypt(new int[]{10346, 1, 15, 19, 53, 7, 11, 30, 15, 24, 3, 11, 6}), adData);

        List objectList = new ArrayList<>();
        // The i <= 2 bound keeps at most three items: a list of five adds indices 0, 1 and 2, and
        // a null list leaves objectList empty.
        for (int i = 0; dynamicViews != null && i < dynamicViews.size() && i <= 2; i++) {
            objectList.add(dynamicViews.get(i).getData());
        }

        renderView = new AdWebController(context);
        renderView.setExpressView(expressView);
        renderView.setCallback(callback);
        renderView.setTemplateKey(templateKey);
        renderView.setPosition(position);
        objectMap.put(decrypt_string.decrypt(new int[]{46215, 236, 226, 254, 216, 227, 230, 243, 230, 216, 235, 238, 244, 243}), objectList);
        objectMap.put(decrypt_string.decrypt(new int[]{10081, 10, 4, 24, 62, 11, 18, 62, 14, 3, 11, 4, 2, 21}), renderView);

        dataSource.setData(objectMap);
        viewBuilder.setTemplate(decrypt_string.decrypt(new int[]{7306, 235, 237, 237, 218, 235, 237, 239}), dataSource);
        // May return null, which sends the render down the failure branch.
        templateView = viewBuilder.renderFromJson(dynamicData);

        // Success needs a rendered tree and at least one item; an empty item list reports failure
        // even when the template itself rendered.
        if (templateView != null && dynamicViews != null && dynamicViews.size() > 0) {
            renderedView = templateView.findById(decrypt_string.decrypt(new int[]{21008, 98, 117, 115, 105, 115, 124, 117, 98, 79, 124, 113, 105, 127, 101, 100}));
            // If the widget is missing or of another type, no items or scroll callbacks are set,
            // but the render still counts as a success.
            if(renderedView instanceof RecyclerWidget){
                ((RecyclerWidget) renderedView).setItems(dynamicViews);
                ((RecyclerWidget) renderedView).setScrollCallback(new RecyclerWidget.ScrollCallback() {
                    @Override
                    public void onScrollIdle() {
                        // Each forwarded callback checks the listener at call time, so a
                        // TemplateListener set after rendering still receives later events.
                        if(templateListener!=null){
                            templateListener.onScrollIdle(renderedView);
                        }
                    }

                    @Override
                    public void onScrolled(int dx, int dy) {
                        if(templateListener!=null){
                            templateListener.onScrolled(dx, dy);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView view, int newState) {
                        if(templateListener!=null){
                            templateListener.onScrollStateChanged(view, newState);
                        }
                    }

                    @Override
                    public void onItemBind(int position, View view, TemplateItem item) {
                        if(templateListener!=null){
                            templateListener.onItemBind(renderedView, position, view, item);
                        }
                    }
                });
                ((RecyclerWidget) renderedView).setChildListener(new ChildListener() {
                    @Override
                    public void onChildAttached(BaseWidget<View> child) {
                        if(templateListener!=null){
                            templateListener.onChildAttached(child);
                        }
                    }

                    @Override
                    public void onChildDetached(BaseWidget<View> child) {
                        if(templateListener!=null){
                            templateListener.onChildDetached(child);
                        }
                    }
                });
            }

            // Widget actions go to the click handler; the listener and dispatcher are set before
            // updateData, so actions fired while data is bound are routed.
            viewBuilder.setListener(new ActionListener() {
                @Override
                public void onAction(BaseWidget widget) {
                    if (clickHandler != null) {
                        clickHandler.onWidgetClick(widget);
                    }
                }
            });
            viewBuilder.setActionDispatcher(this);

            // The bound data is the ad model's JSON plus the first item's data under an extra key;
            // later items reach the recycler only through setItems.
            JSONObject renderData = adData.toJson();
            if (dynamicViews != null && dynamicViews.size() > 0) {
                TemplateItem dynamicView = dynamicViews.get(0);
                try {
                    renderData.put(decrypt_string.decrypt(new int[]{34821, 112, 98, 96, 107, 90, 118, 112, 103, 90, 104, 96, 113, 100}), dynamicView.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            viewBuilder.updateData(renderData);

            // Success is reported with 0L as its value, before the LoadListener receives the tree.
            adSlot.onRenderSuccess(0L);
            if (loadListener != null) {
                loadListener.onLoadSuccess(templateView);
            }
        } else {
            if (adSlot != null) {
                // Both failure callbacks use code -1.
                adSlot.onRenderFail(-1, decrypt_string.decrypt(new int[]{21916, 233, 251, 249, 242, 243, 188, 238, 249, 242, 248, 249, 238, 188, 250, 253, 245, 240}));
            }
            if (loadListener != null) {
                loadListener.onLoadFail(-1, decrypt_string.decrypt(new int[]{60288}));
            }
        }
    }

    @Override
    public void handleEvent(ActionData actionData, Frame targetFrame, Callback2 reportingCallback) {
        // Only types 1 and 10 are handled; any other type is dropped.
        if(actionData==null){
            return;
        }

        if(actionData.getType()==1){
            processMessage(actionData, targetFrame, reportingCallback);
        }else if(actionData.getType()==10){
            // The controller event is sent only when an ActionEventListener is set.
            if(eventListener!=null){
                eventListener.onAction(actionData.getWidget());
                if(renderView!=null){
                    renderView.sendEvent(decrypt_string.decrypt(new int[]{34896, 39, 53, 50, 38, 57, 53, 39, 6, 57, 35, 57, 50, 60, 53}), null);
                }
            }
        }
    }

    private void processMessage(ActionData actionData, Frame targetFrame, Callback2 reportingCallback) {
        if (actionData == null) {
            return;
        }

        // Without a source widget nothing happens: no command, no stats report and no frame
        // result.
        if (actionData.getWidget() == null) {
            return;
        }

        JSONObject arguments = actionData.getParams();
        // optString yields an empty string for a missing key, so an action without a command takes
        // the click branch.
        String command = arguments.optString(decrypt_string.decrypt(new int[]{44282, 142, 131, 138, 159}));
        String widgetId = arguments.optString(decrypt_string.decrypt(new int[]{18638, 160, 161, 170, 171, 135, 170}));

        if (command.equals(decrypt_string.decrypt(new int[]{37504, 239, 238, 196, 233, 243, 237, 233, 243, 243}))) {
            // An id with no match in the tree is ignored.
            BaseWidget targetView = templateView.findById(widgetId);
            if (targetView != null) {
                targetView.setVisibility(View.GONE);
            }
        } else if (command.equals(decrypt_string.decrypt(new int[]{16571, 212, 213, 232, 211, 212, 204}))) {
            BaseWidget targetView = templateView.findById(widgetId);
            if (targetView != null) {
                targetView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any command other than the hide and show ones counts as a click on the widget that
            // sent the action.
            if (clickHandler != null) {
                clickHandler.onWidgetClick(actionData.getWidget());
            }
        }

        String reportValue = arguments.optString(decrypt_string.decrypt(new int[]{62515, 65, 86, 67, 92, 65, 71, 103, 74, 67, 86}));
        // A report is queued only when the value is non-empty; the JSON payload is built inside
        // call() when the task runs, not here.
        if (!TextUtils.isEmpty(reportValue)) {
            StatsReporter2.getInstance().submitQueued(new AsyncTask2() {
                @Override
                public JsonSource call() throws Exception {

                    JSONObject object = new JSONObject();
                    object.putOpt(decrypt_string.decrypt(new int[]{38742, 34, 47, 38, 51}), reportValue);

                    return ReportData.create()
                            .setType(decrypt_string.decrypt(new int[]{34489, 216, 222, 222, 230, 218, 213, 208, 218, 210}))
                            .setAppId(object.toString());
                }
            }, decrypt_string.decrypt(new int[]{51409, 176, 182, 182, 142, 178, 189, 184, 178, 186}));
        }


        // The frame gets the extra after the command and report are handled, and only when both
        // are non-null.
        if(targetFrame !=null && actionData.getExtra()!=null){
            targetFrame.onResult(actionData.getExtra());
        }
    }


    @Override
    public void onLoaded(BaseWidget widget, String type, EventConfig.EventAction eventAction) {

    }
}
