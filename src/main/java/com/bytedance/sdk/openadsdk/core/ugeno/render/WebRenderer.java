/*
 * Loads a dynamic template's JSON, builds a widget tree from it, and adds the tree's view to the
 * container, reporting the result through RenderListener. The template JSON comes from
 * TemplateCache or, on a cache miss, from NetworkRequests. renderView binds the ad model's JSON to
 * the tree and posts the view work to the main handler. The class also acts as the
 * ActionDispatcher for the rendered widgets: onTouch fills a shared TouchInfo2, and type 1 actions
 * route either to the ClickController with that record or to AdDelegateLauncher. setParams,
 * setCallback and setClickListener take effect only if called before the point where each value is
 * read.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.EventHandler;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.http.NetworkRequests;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateCache;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.ugeno.webview.PageWebView;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.SecurityProbe;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebRenderer implements ActionDispatcher, EventHandler {

    private Context context;
    /**
     * Ad model JSON captured in renderView; null until then, and it is also what
     * setDownloadListener and release pass to PageWebView.
     */
    private JSONObject jsonData;
    /**
     * Root widget built from the template; assigned on the main handler and null if building
     * failed.
     */
    private BaseWidget element;

    private AdModel adConfig;
    private ViewGroup container;
    /**
     * Template descriptor; if it is null, loadData fails at once with code -1.
     */
    private DynamicTemplate material;
    private RenderListener callback;
    private Map<String, Object> params;

    private ClickController clickListener;
    /**
     * Shared touch state: written by onTouch and handed to the click listener, so a click carries
     * the latest gesture's coordinates and times.
     */
    private TouchInfo2 touchRecord = new TouchInfo2();

    public WebRenderer(Context context, ViewGroup container, DynamicTemplate template, AdModel adModel) {
        this.context = context;
        this.container = container;
        this.material = template;
        this.adConfig = adModel;
    }

    public void setCallback(RenderListener callback) {
        this.callback = callback;
    }

    public void setDownloadListener(DownloadListener listener) {
        // Uses jsonData, so it only refers to the ad JSON after renderView has run.
        PageWebView.setDownloadListener(jsonData, listener);
    }

    /**
     * Every failure path reports the same code -1 to the callback, whether the template is null,
     * the download fails or the tree cannot be built.
     */
    public void loadData() {
        if (material == null) {
            if (callback != null) {
                callback.onRenderFail(-1);
            }
            return;
        }
        String materialName = material.getName();
        String materialVersion = material.getVersion();
        material.getUrl();
        // The cache is keyed by template name plus version, so a new version of the same template
        // misses and goes to the network.
        JSONObject jsonObject = TemplateCache.getInstance().getTemplate(materialName, materialVersion);
        if (jsonObject == null) {
            NetworkRequests.requestTemplate(material, new NetworkRequests.JsonCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // The view-tree building inside renderView is posted to the main handler, so
                    // UI work happens there whatever thread delivers this result.
                    renderView(data);
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onRenderFail(-1);
                    }
                }
            });
        } else {
            renderView(jsonObject);
        }
    }

    public void renderView(final JSONObject templateJson) {
        final ViewBuilder render = new ViewBuilder(context);
        // Re-read on every render, so a later render replaces the JSON that release and
        // setDownloadListener use.
        this.jsonData = adConfig.toJson();
        final JSONObject finalJsonData = jsonData;


        DataSource dataSource = new DataSource();
        dataSource.setContext(context);

        Map<String, Object> objectMap = new HashMap<>();
        // params is read here, so it is null inside the data source unless setParams ran before
        // rendering.
        objectMap.put(decrypt_string.decrypt(new int[]{19979, 96, 110, 114, 84, 121, 110, 124, 106, 121, 111, 84, 123, 106, 108, 110}), params);
        dataSource.setData(objectMap);

        render.setTemplate(decrypt_string.decrypt(new int[]{4877, 127, 104, 122, 108, 127, 105, 82, 125, 108, 106, 104}), dataSource);
        // Makes this instance receive the widgets' actions through onAction.
        render.setRenderContext((ActionDispatcher) this);
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                element = render.renderFromJson(templateJson);
                if (element == null) {
                    if (callback != null) {
                        callback.onRenderFail(-1);
                    }
                    return;
                }
                // Data is bound only after the tree exists and before it is attached, so the view
                // is already filled when added.
                render.updateData(finalJsonData);
                // The view is sized by the widget's own computed width and height, not by the
                // container.
                container.addView(element.getView(), new FrameLayout.LayoutParams(element.getWidth(), element.getHeight()));
                if (callback != null) {
                    callback.onRenderSuccess(element.getView());
                }
            }
        });
    }

    @Override
    public void onEvent(BaseWidget widget, String viewId, EventConfig.EventAction action) {

    }

    @Override
    public void onAction(ActionData action, ActionDispatcher.Frame refs, ActionDispatcher.Callback2 callback) {
        // Only type 1 actions are handled; other types and a null action do nothing.
        if (action == null) {
            return;
        }
        if (action.getType() == 1) {
            JSONObject clickJson = action.getParams();
            handleEvent(action, clickJson);
        }
    }

    private void handleEvent(ActionData action, JSONObject clickJson) {
        // Reads an event name from the action params under a decrypted key; if params or the name
        // is missing, nothing happens, and any name other than the two compared below is ignored.
        if (clickJson == null) {
            return;
        }
        String eventType = clickJson.optString(decrypt_string.decrypt(new int[]{14529, 181, 184, 177, 164}));
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        if (eventType.equals(decrypt_string.decrypt(new int[]{30736, 115, 124, 121, 115, 123, 85, 102, 117, 126, 100}))) {
            if (clickListener != null) {
                // Passes the clicked widget's view with the touch record; if no click listener was
                // set, the click is dropped.
                clickListener.onRegisterClick(action.getWidget().getView(), touchRecord);
            }
        } else if (eventType.equals(decrypt_string.decrypt(new int[]{52760, 119, 104, 125, 118, 72, 119, 116, 113, 123, 97}))) {
            // Opens the ad directly from the ad model, without the touch record.
            AdDelegateLauncher.reportAndOpen(context, adConfig);
        }
    }

    public void setClickListener(ClickController listener) {
        this.clickListener = listener;
    }

    @Override
    public void onTouch(BaseWidget widget, MotionEvent event) {

        // Device, tool and source are refreshed on every event; getToolType(0) reads the first
        // pointer only.
        touchRecord.setDeviceId(event.getDeviceId());
        touchRecord.setToolType(event.getToolType(0));
        touchRecord.setSource(event.getSource());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down coordinates are kept both truncated and exact, e.g. rawX 120.7 gives
                // downPixelX 120 and downX 120.7.
                touchRecord.setDownPixelX((int) event.getRawX());
                touchRecord.setDownPixelY((int) event.getRawY());
                touchRecord.setDownX(event.getRawX());
                touchRecord.setDownY(event.getRawY());
                touchRecord.setDownTime(System.currentTimeMillis());
                touchRecord.setToolType(event.getToolType(0));
                touchRecord.setDeviceId(event.getDeviceId());
                touchRecord.setSource(event.getSource());
                touchRecord.setTouched(true);
                // Only down events are forwarded to SecurityProbe.
                SecurityProbe.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchRecord.setLastX(event.getRawX());
                touchRecord.setLastY(event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                // Up repeats the move update so the last position is right even if no move event
                // arrived.
                touchRecord.setLastX(event.getRawX());
                touchRecord.setLastY(event.getRawY());
                touchRecord.setUpTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void release() {
        // Uses the ad JSON from the last render; before any render it is null.
        PageWebView.release(jsonData);
    }
}
