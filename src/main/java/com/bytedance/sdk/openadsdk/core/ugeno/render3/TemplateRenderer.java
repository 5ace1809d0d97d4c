/*
 * Builds a native view tree from a JSON template and its render data, sizes it to an expected
 * width and height, and reports the result through an ImageCallback. After that it handles the
 * built widgets' actions, events and touches. renderTemplate calls loadTemplate, which registers
 * this object with the ViewBuilder as render context and event handler, so template actions come
 * back through dispatchAction and touches through handleTouch. dispatchAction routes each action
 * by type to sensor-driven rotation, visibility-gated dispatch, visibility toggles or
 * dispatchEvent. dispatchEvent builds an AdResponseData from the touch data recorded by
 * handleTouch and passes it to the RenderConfig listener. rootWidget, videoWidget and the icon
 * URLs are set during rendering or dispatch, and the lookup and video methods do nothing until
 * renderTemplate has produced a root widget.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.EventHandler;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.container.ContainerWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.sdk.component.adexpress.dynamic.DynamicViewListener;
import com.bytedance.sdk.component.adexpress.render.ImageCallback;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.SensorHelper;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseData;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameComponent;
import com.bytedance.sdk.openadsdk.core.util.ExposureManager;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于 ugeno 模板构建原生视图，并处理模板中的交互动作。
 */
public class TemplateRenderer implements ActionDispatcher, EventHandler, DynamicViewListener, com.bytedance.sdk.component.adexpress.render.ExpressRenderer<View> {
    static {
        // Runs once when the class is loaded, so UgenoWidgets.register() has completed before any
        // instance's ViewBuilder parses a template.
        com.bytedance.sdk.openadsdk.core.ugeno.component.UgenoWidgets.register();
    }


    /**
     * Outer container returned by getView and handed to onRenderSuccess; renderTemplate adds the
     * root widget's view into it and sets its layout size.
     */
    protected FrameLayout frameLayout;
    /**
     * Read once in the constructor for the interactive-ad check and read again at the start of
     * every renderTemplate call.
     */
    protected JSONObject templateJson;
    protected JSONObject renderData;
    protected android.content.Context context;
    protected ViewBuilder engine;
    protected AdModel adModel;
    protected WidgetRegistry dataSource;
    /**
     * Written by handleTouch on each down and up event and read by dispatchEvent, so a report
     * carries the coordinates and times of the most recent down and up.
     */
    protected TouchInfo2 touchInfo = new TouchInfo2();
    /**
     * Set by renderTemplate from findVideoWidget; the video callbacks forward to it only when it
     * is a FrameComponent.
     */
    protected BaseWidget videoWidget;
    /**
     * Holds the same RenderResult object that renderTemplate fills in and passes to
     * onRenderSuccess.
     */
    protected com.bytedance.sdk.component.adexpress.render.RenderResult expressSize;
    protected BaseWidget<View> rootWidget;
    /**
     * Weak, so this renderer does not keep the parent view reachable; runWhenVisible checks it for
     * null both before registering and inside the listener.
     */
    protected WeakReference<ViewGroup> parentRef;
    protected RenderConfig eventListener;
    protected com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener interactListener;
    /**
     * Set to true only by the constructor, and only when an interactive ad's template contains the
     * extra config object; dispatchEvent consults it.
     */
    private boolean interactable = false;
    /**
     * Null until renderTemplate runs; each render replaces it with a new list of the widgets that
     * carry flag 4.
     */
    private List<BaseWidget<View>> widgets;
    /**
     * Filled by dispatchEvent for one action type and read by setSoundMute, so the mute icon
     * cannot change before such an action has been dispatched.
     */
    private String muteIconUrl;
    private String unmuteIconUrl;
    /**
     * Checked only at the very end of renderTemplate; AtomicBoolean lets another thread set it
     * while a render is in progress.
     */
    protected AtomicBoolean renderDisabled;

    /**
     * Creates the ViewBuilder and outer FrameLayout up front and reads the template immediately,
     * because the interactive-ad check below needs it before any render.
     */
    public TemplateRenderer(Context context, AdModel adModel, WidgetRegistry dataSource, ViewGroup parent) {
        this.context = context;
        this.engine = new ViewBuilder(context);
        this.adModel = adModel;
        this.dataSource = dataSource;
        this.frameLayout = new FrameLayout(context);
        this.parentRef = new WeakReference<>(parent);
        this.renderDisabled = new AtomicBoolean(false);
        this.templateJson = getTemplateJson();
        // adModel may be null here, in which case the extra config step is skipped entirely.
        if (adModel != null && adModel.isInteractiveAd() && this.templateJson != null) {
            JSONObject extraConfig = this.templateJson.optJSONObject(decrypt_string.decrypt(new int[]{25749, 240, 227,
                    240, 251, 225, 202, 225, 240, 248, 229, 249, 244, 225, 240}));
            if (extraConfig != null) {
                // The extra config is pushed into ExtraConfigCache and interactable is set only
                // when the named object is present in the template, not merely because the ad is
                // interactive.
                this.interactable = true;
                com.bytedance.sdk.component.extra.config.cache.ExtraConfigCache.update(extraConfig);
            }
        }
    }

    public void setEventListener(RenderConfig listener) {
        this.eventListener = listener;
    }

    public void setInteractListener(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener listener) {
        this.interactListener = listener;
    }

    /**
     * A render that completes while this is true calls onRenderFail with code 137 instead of
     * onRenderSuccess.
     */
    public void setRenderDisabled(boolean disabled) {
        this.renderDisabled.set(disabled);
    }

    @Override
    public View getView() {
        return this.frameLayout;
    }

    @Override
    public int getTemplateType() {
        // Throws NullPointerException if adModel is null, although the constructor accepts a null
        // model.
        return adModel.getTemplateType();
    }

    /**
     * 释放已收集的组件
     */
    public void releaseWidgets() {
        // Does nothing before the first render or when no widget carried flag 4; the list is not
        // cleared, so each later call releases the same widgets again.
        if (widgets == null || widgets.size() == 0) {
            return;
        }
        for (BaseWidget<View> widget : widgets) {
            widget.release();
        }
    }

    /**
     * 递归收集带有标记 4 的组件。
     */
    private void collectWidgets(BaseWidget<View> root, List<BaseWidget<View>> widgets) {
        // Depth-first walk that checks a container before its children. For example, a flagged
        // container holding one flagged and one plain child yields [container, flagged child]. A
        // null root fails the instanceof test and is then skipped by the null check in the else
        // branch.
        if (root instanceof ContainerWidget) {
            if (root.hasFlag(4)) {
                widgets.add(root);
            }
            List<BaseWidget<View>> children = ((ContainerWidget) root).getChildren();
            if (children != null && children.size() != 0) {
                for (BaseWidget<View> child : children) {
                    collectWidgets(child, widgets);
                }
            }
        } else {
            if (root != null && root.hasFlag(4)) {
                widgets.add(root);
            }
        }
    }

    @Override
    public void renderTemplate(ImageCallback callback) {
        // Marks the start in the performance recorder before any work, so template lookups and
        // failures are counted inside the measured span.
        dataSource.getPerformanceRecorder().recordStart();
        // Template and data are re-read on every render, so changes in the data source after
        // construction are picked up.
        this.templateJson = getTemplateJson();
        this.renderData = getRenderData();
        // Failure code 133 means the template or the render data was missing; code 138 below means
        // the engine returned no root widget.
        if (templateJson == null || renderData == null) {
            callback.onRenderFail(133, null);
            return;
        }
        loadTemplate(callback);
        if (rootWidget == null) {
            callback.onRenderFail(138, null);
            return;
        }
        com.bytedance.sdk.component.adexpress.render.RenderResult params = new com.bytedance.sdk.component.adexpress.render.RenderResult();
        // Kept in a field so that later readers see the same object that the callback receives.
        expressSize = params;
        params.setSuccess(true);
        params.setTemplateType(getTemplateType());
        videoWidget = findVideoWidget();
        // The video container is exposed only when the widget found by the fixed id is a
        // FrameComponent; its view is then cast to FrameLayout.
        if (videoWidget != null && videoWidget instanceof FrameComponent) {
            FrameLayout videoView = (FrameLayout) videoWidget.getView();
            params.setVideoContainer(videoView);
        }
        // The root widget's own measured size becomes the layout size of its view inside
        // frameLayout.
        int widthPx = rootWidget.getWidth();
        int heightPx = rootWidget.getHeight();
        // 收集组件
        this.widgets = new ArrayList<>();
        collectWidgets(rootWidget, widgets);

        LogUtils.log(decrypt_string.decrypt(new int[]{20734, 171, 185, 155, 144, 172, 155, 144, 154, 155, 140}),
                decrypt_string.decrypt(new int[]{63482, 136, 159, 148, 158, 159, 136, 192, 218, 141, 147, 158, 142,
                        146, 199}) + widthPx
                        + decrypt_string.decrypt(new int[]{25307, 224, 251, 179, 190, 178, 188, 179, 175, 230})
                        + heightPx);
        View rootView = rootWidget.getView();
        // An Android view can have only one parent, and addView throws IllegalStateException if it
        // already has one, so a root view left over from earlier use is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        frameLayout.addView(rootWidget.getView(), new FrameLayout.LayoutParams(widthPx, heightPx));

        // The expected width and height come from the data source in dp; zero or negative values
        // mean the size is not fixed.
        float width = dataSource.getExpectWidth();
        float height = dataSource.getExpectHeight();
        LogUtils.log(decrypt_string.decrypt(new int[]{20734, 171, 185, 155, 144, 172, 155, 144, 154, 155, 140}),
                decrypt_string.decrypt(new int[]{26564, 182, 161, 170, 160, 161, 182, 254, 228, 165, 160, 147, 173,
                        160, 176, 172, 228, 249, 228}) + width
                        + decrypt_string.decrypt(new int[]{41432, 227, 248, 185, 188, 144, 189, 177, 191, 176, 172, 248,
                        229, 248}) + height);
        // The dp values are converted to px and capped at the screen size. The height limit also
        // includes the status bar height. For example, 400 dp at density 3 is 1200 px, which is
        // capped to a 1080 px screen width.
        float widthRealPx = ScreenUtils.dpToPx(context, width);
        float heightRealPx = ScreenUtils.dpToPx(context, height);
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        int screenHeight = (int) (ScreenUtils.getScreenSize(context)[1] + ScreenUtils.getStatusBarHeight(context));
        if (widthRealPx > screenWidth) widthRealPx = screenWidth;
        if (heightRealPx > screenHeight) heightRealPx = screenHeight;
        //根据期望宽高计算实际渲染尺寸（dp 转 px）
        if (height <= 0) {
            // Without a positive expected height the container wraps its content vertically but
            // keeps the capped width.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams((int) widthRealPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams((int) widthRealPx, (int) heightRealPx));
        }
        // If either dimension is unset, the container is measured with no constraint and that
        // measured size is reported back in dp. Otherwise the expected dp values are reported
        // unchanged, without the screen cap, e.g. 360 x 640 stays 360 x 640.
        if (height <= 0 || width <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            frameLayout.measure(widthSpec, heightSpec);
            int widthDpVal = ScreenUtils.pxToDp(context, frameLayout.getMeasuredWidth());
            int heightDpVal = ScreenUtils.pxToDp(context, frameLayout.getMeasuredHeight());
            params.setWidth(widthDpVal);
            params.setHeight(heightDpVal);
        } else {
            params.setWidth(width);
            params.setHeight(height);
        }
        // Because this check comes last, disabling rendering at any point during a render still
        // turns a finished render into failure 137.
        if (renderDisabled.get()) {
            callback.onRenderFail(137, null);
        } else {
            callback.onRenderSuccess(frameLayout, expressSize);
        }
    }

    /**
     * Returns null before a render; otherwise it searches the tree for a fixed id, and
     * renderTemplate checks whether the widget found is a FrameComponent.
     */
    protected BaseWidget findVideoWidget() {
        if (rootWidget == null) {
            return null;
        }
        return rootWidget.findWidget(decrypt_string.decrypt(new int[]{8847, 217, 230, 235, 234, 224, 223, 227, 238,
                236, 234, 231, 224, 227, 235, 234, 253}));
    }

    /**
     * The context and event handler must be set before renderFromJson so that the widgets it
     * builds dispatch back into this object. The recorder marks split template building from data
     * binding, and the callback argument is not used here.
     */
    protected void loadTemplate(ImageCallback callback) {
        engine.setRenderContext(this);
        engine.setEventHandler(this);
        rootWidget = engine.renderFromJson(templateJson);
        dataSource.getPerformanceRecorder().recordTemplateBuilt();
        dataSource.getPerformanceRecorder().recordDataBindStart();
        engine.updateData(renderData);
    }

    public List<BaseWidget<View>> getWidgets() {
        return widgets;
    }

    public boolean isInteractable() {
        return interactable;
    }

    /**
     * 获取模板
     *
     * @return 模板
     */
    protected JSONObject getTemplateJson() {
        return dataSource.getTemplate();
    }

    /**
     * 获取渲染数据
     *
     * @return 渲染数据
     */
    protected JSONObject getRenderData() {
        return dataSource.getRenderData();
    }

    /**
     * Routing: type 18 goes to the sensor rotation, 3 waits for exposure, 9 and 10 change a target
     * id's visibility, 19 and 20 show or hide a group entry, type 1 with a set boolean goes to
     * handleActionEvent, and every other type goes straight to dispatchEvent with triggerFrom 0.
     */
    @Override
    public void dispatchAction(ActionData actionData, Frame frame, Callback2 callback) {
        if (actionData == null) return;
        if (actionData.getType() == 18) {
            startSensorAnimation(actionData, frame, callback);
        } else if (actionData.getType() == 3) {
            runWhenVisible(actionData, frame, callback);
        } else if (actionData.getType() == 9) {
            applyTargetVisibility(actionData.getData());
        } else if (actionData.getType() == 10) {
            changeTargetVisibility(actionData.getData());
        } else if (actionData.getType() == 19) {
            LogUtils.log(decrypt_string.decrypt(new int[]{11756, 128, 138, 150, 193, 152, 137, 159, 152}),
                    decrypt_string.decrypt(new int[]{34903, 27, 24, 3, 3, 30, 18, 8, 22, 25, 30, 26, 8, 4, 3, 22, 5,
                            3, 119, 109}) + actionData.getData());
            applyVisibility(true, actionData);
        } else if (actionData.getType() == 20) {
            LogUtils.log(decrypt_string.decrypt(new int[]{11756, 128, 138, 150, 193, 152, 137, 159, 152}),
                    decrypt_string.decrypt(new int[]{6394, 182, 181, 174, 174, 179, 191, 165, 187, 180, 179, 183,
                            165, 191, 180, 190, 218, 192}) + actionData.getData());
            applyVisibility(false, actionData);
        } else if (hasBoolFlag(actionData)) {
            LogUtils.log(decrypt_string.decrypt(new int[]{11756, 128, 138, 150, 193, 152, 137, 159, 152}),
                    decrypt_string.decrypt(new int[]{52314, 30, 53, 45, 52, 122, 96}) + actionData.getData());
            handleActionEvent(actionData, frame, callback);
        } else {
            dispatchEvent(actionData, frame, callback, 0);
        }
    }

    /**
     * Reads a nested object and then one entry under a fixed key, whose integer field defaults to
     * -1. Showing happens only when the field is 0 and hiding only when it is 1. For example,
     * visible=true with value 0 makes the widget VISIBLE, while value -1 or 1 changes nothing.
     */
    private void applyVisibility(boolean visible, ActionData actionData) {
        JSONObject actionJson = actionData.getData();
        if (actionJson != null) {
            JSONObject group = actionJson.optJSONObject(decrypt_string.decrypt(new int[]{53396, 245, 250, 253, 249,
                    209, 226, 241, 250, 224}));
            if (group != null) {
                String key = decrypt_string.decrypt(new int[]{39156, 152, 155, 128, 128, 157, 145, 171, 150, 149, 151,
                        159});
                JSONObject entry = group.optJSONObject(key);
                if (entry != null) {
                    int v = entry.optInt(decrypt_string.decrypt(new int[]{9535, 87, 91}), -1);
                    if (visible) {
                        if (v == 0) {
                            BaseWidget widget = findWidgetByName(actionData.getWidget(), key);
                            if (widget != null) widget.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (v == 1) {
                            BaseWidget widget = findWidgetByName(actionData.getWidget(), key);
                            if (widget != null) widget.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Climbs to the topmost ancestor before searching, so the lookup covers the whole tree the
     * action's widget belongs to, not only its subtree.
     */
    private BaseWidget findWidgetByName(BaseWidget widget, String name) {
        if (widget == null) return null;
        BaseWidget parent = widget;
        while (parent.getParentWidget() != null) {
            parent = parent.getParentWidget();
        }
        return parent.findWidget(name);
    }

    /**
     * True only for type 1 actions whose data holds boolean true under a fixed key; a missing key
     * reads as false.
     */
    private boolean hasBoolFlag(ActionData actionData) {
        boolean result = false;
        if (actionData != null) {
            if (actionData.getType() == 1) {
                JSONObject flexProperties = actionData.getData();
                if (flexProperties != null) {
                    if (flexProperties.optBoolean(decrypt_string.decrypt(new int[]{38155, 103, 100, 127, 127, 98,
                            110, 78, 125, 110, 101, 127}), false)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The data is non-null here because hasBoolFlag has already checked it. A missing or empty
     * string field ends the call, one value forwards to dispatchEvent, another value notifies
     * interactListener, and any other value is ignored.
     */
    private void handleActionEvent(ActionData actionData, Frame frame, Callback2 callback) {
        JSONObject actionJson = actionData.getData();
        String actionType = actionJson.optString(decrypt_string.decrypt(new int[]{14789, 177, 188, 181, 160}), null);
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        if (actionType.equals(decrypt_string.decrypt(new int[]{30510, 77, 66, 71, 77, 69, 107, 88, 75, 64, 90}))) {
            dispatchEvent(actionData, frame, callback, 0);
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{60522, 9, 6, 5, 25, 15}))) {
            if (interactListener != null) interactListener.onInteract();
        }
    }

    /**
     * A new SensorHelper is created on each call, with the application context, the fixed mode 2
     * and the data source's sample rate; all tuning values come from adModel.
     */
    private void startSensorAnimation(ActionData actionData, ActionDispatcher.Frame frame, ActionDispatcher.Callback2 callback) {
        final SensorHelper sensor = new SensorHelper(
                AdSdkContext.getContext(),
                2,
                dataSource.getSensorSampleRate()
        );
        sensor.setSpeed((float) adModel.getSensorSpeed());
        sensor.setInterval(adModel.getSensorInterval());
        sensor.setAngle((float) adModel.getRotateAngle());
        sensor.setDelay(adModel.getSensorDelay());
        sensor.setMode(adModel.getRotateMode());
        sensor.setDuration(adModel.getSensorDuration());
        sensor.setAxis(adModel.getSensorAxis());
        // Single-element holders let the two anonymous listeners share and change state, since
        // captured locals must be effectively final.
        final AtomicBoolean firstValue = new AtomicBoolean(true);
        final float[] lastRotationDegree = new float[]{0f};
        sensor.setStateListener(new SensorHelper.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // On state 2 the sensor stops and the rotation baseline resets. A window focus
                // listener then restarts the sensor on focus gain and stops it on focus loss.
                // Capture of the first reading is re-armed, and the action is reported with
                // triggerFrom 2.
                if (state == 2) {
                    sensor.stop();
                    lastRotationDegree[0] = 0;
                    View frameView = ((BaseWidget) frame).getView();
                    if (frameView != null) {
                        frameView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus) {
                                if (hasFocus) {
                                    sensor.start();
                                } else {
                                    sensor.stop();
                                    lastRotationDegree[0] = 0;
                                }
                            }
                        });
                    }
                    if (firstValue != null) firstValue.set(true);
                    dispatchEvent(actionData, frame, callback, 2);
                }
            }
        });
        // 每 100ms 根据传感器读数的最大变化量旋转视图
        sensor.setSensorListener(new SensorHelper.SensorListener() {
            // Starts at listener creation, so readings within the first 100 ms are also dropped;
            // after that at most one reading per 100 ms is processed.
            private long lastTime = System.currentTimeMillis();
            float lastAbsX = 0;
            float lastAbsY = 0;
            float lastAbsZ = 0;

            float lastX = 0;
            float lastY = 0;
            float lastZ = 0;

            @Override
            public void onSensorChanged(float x, float y, float z) {
                long curtTime = System.currentTimeMillis();
                if (curtTime - lastTime < 100) {
                    return;
                }
                lastTime = curtTime;
                if (actionData == null) return;
                JSONObject flexProperties = actionData.getData();
                if (flexProperties == null) return;
                // The sensitivity value is a required divisor; if it is missing the default -1
                // stops the handler before any rotation.
                double sensitivity = flexProperties.optDouble(decrypt_string.decrypt(new int[]{10068, 38, 59, 32, 53,
                        32, 49, 14}), -1);
                if (sensitivity == -1) return;
                if (!(frame instanceof BaseWidget)) return;
                View frameView = ((BaseWidget) frame).getView();
                if (frameView == null) return;
                // No animation starts while the frame view is not shown on screen.
                if (!frameView.isShown()) return;
                float curtAbsX = Math.abs(x);
                float curtAbsY = Math.abs(y);
                float curtAbsZ = Math.abs(z);
                // Readings only set the baseline until one arrives with all three axes non-zero; a
                // reading with any zero axis keeps the handler in baseline mode.
                if (firstValue != null && firstValue.get()) {
                    if (x != 0 && y != 0 && z != 0) {
                        firstValue.set(false);
                    }
                    lastAbsX = curtAbsX;
                    lastAbsY = curtAbsY;
                    lastAbsZ = curtAbsZ;
                    lastX = x;
                    lastY = y;
                    lastZ = z;
                    return;
                }
                // The largest change in absolute value across the axes picks the driving axis; on
                // ties a later axis wins. Example: changes of 0.2 on x, 0.5 on y and 0.1 on z pick
                // y, and y rising gives a direction of +0.5.
                float maxOfChangedDirection = Math.max(Math.abs(curtAbsX - lastAbsX), Math.max(Math.abs(curtAbsY - lastAbsY), Math.abs(curtAbsZ - lastAbsZ)));
                boolean directionChanged = false;
                float direction = 0;
                int longitudeLatitude = adModel.getRotateAngle();
                // A non-positive rotate angle falls back to 50, which only matters for the
                // threshold in the non-zero mode.
                if (longitudeLatitude <= 0) longitudeLatitude = 50;
                if (Math.abs(curtAbsX - lastAbsX) == maxOfChangedDirection) {
                    direction = (x >= lastX) ? maxOfChangedDirection : -maxOfChangedDirection;
                    directionChanged = true;
                }
                if (Math.abs(curtAbsY - lastAbsY) == maxOfChangedDirection) {
                    direction = (y >= lastY ? 1f : -1f) * maxOfChangedDirection;
                    directionChanged = true;
                }
                // Unlike x and y, a z win leaves directionChanged false, so it skips the threshold
                // and the forced sign below.
                if (Math.abs(curtAbsZ - lastAbsZ) == maxOfChangedDirection) {
                    direction = (z >= lastZ ? 1f : -1f) * maxOfChangedDirection;
                }
                float toDegree;
                // Mode 0 scales linearly; for example, direction 0.5 with sensitivity 10 gives
                // ceil(0.5 * 180 / 10) = 9 degrees.
                if (adModel.getRotateMode() == 0) {
                    toDegree = (float) Math.ceil(direction * 180.0F / sensitivity);
                } else {
                    toDegree = (float) Math.ceil(Math.toDegrees(direction) / sensitivity);
                    // With an angle of 50 the threshold is 42 degrees. A direction of 0.5 converts
                    // to about 28.6 degrees, so an x or y change of that size is ignored; x or y
                    // changes that pass are always rotated in the negative direction.
                    if (directionChanged && Math.abs(Math.toDegrees(direction)) < longitudeLatitude - 8) {
                        return;
                    }
                    if (directionChanged) toDegree = -Math.abs(toDegree);
                }
                // Targets within 1.3 degrees of the last one start no animation, and the baseline
                // is left unchanged.
                if (Math.abs(toDegree - lastRotationDegree[0]) < 1.3) {
                    return;
                }
                float[] rotations = {lastRotationDegree[0], toDegree};

                // Animates from the previous target to the new one over 100 ms, the same as the
                // throttle interval, so each animation normally ends before the next reading is
                // handled.
                ObjectAnimator anim = ObjectAnimator.ofFloat(
                        frameView,
                        decrypt_string.decrypt(new int[]{12127, 45, 48, 43, 62, 43, 54, 48, 49}),
                        rotations
                );
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(100);
                anim.start();
                // Stored only after an animation starts, so the next animation begins where this
                // one ends.
                lastRotationDegree[0] = toDegree;
            }
        });
        sensor.start();
    }

    /**
     * Reads a mode and a target id and searches from the root widget. One mode value hides the
     * target with GONE and another shows it; any other mode, an empty id or an unknown id changes
     * nothing.
     */
    private void applyTargetVisibility(JSONObject action) {
        if (action == null) return;
        String mode = action.optString(decrypt_string.decrypt(new int[]{18982, 82, 95, 86, 67}));
        String target = action.optString(decrypt_string.decrypt(new int[]{63192, 182, 183, 188, 189, 145, 188}));
        if (TextUtils.isEmpty(target)) {
            return;
        }
        BaseWidget<View> targetWidget = null;
        if (rootWidget != null) targetWidget = rootWidget.findWidget(target); // 获取对象
        if (targetWidget == null) {
            return;
        }
        if (TextUtils.equals(mode, decrypt_string.decrypt(new int[]{50484, 91, 90, 112, 93, 71, 89, 93, 71, 71}))) {
            targetWidget.setVisibility(View.GONE);
        } else if (TextUtils.equals(mode, decrypt_string.decrypt(new int[]{59080, 167, 166, 155, 160, 167, 191}))) {
            targetWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same lookup and effect as applyTargetVisibility, with the two mode comparisons made in the
     * opposite order.
     */
    private void changeTargetVisibility(JSONObject action) {
        if (action == null) return;
        String mode = action.optString(decrypt_string.decrypt(new int[]{19514, 78, 67, 74, 95}));
        String target = action.optString(decrypt_string.decrypt(new int[]{5187, 45, 44, 39, 38, 10, 39}));
        if (TextUtils.isEmpty(target)) {
            return;
        }
        BaseWidget<View> targetWidget = null;
        if (rootWidget != null) targetWidget = rootWidget.findWidget(target); // 获取对象
        if (targetWidget == null) {
            return;
        }
        if (TextUtils.equals(mode, decrypt_string.decrypt(new int[]{27822, 193, 192, 253, 198, 193, 217}))) {
            targetWidget.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(mode, decrypt_string.decrypt(new int[]{30129, 222, 223, 245, 216, 194, 220, 216,
                194, 194}))) {
            targetWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Registers only while the parent view is still available. The listener re-checks the parent
     * and its exposure on every change and dispatches with triggerFrom 1 each time it fires while
     * the parent is exposed.
     */
    private void runWhenVisible(ActionData actionData, Frame frame, Callback2 callback2) {
        if (parentRef != null && parentRef.get() != null) { // 注册可视化监听
            ExposureManager.registerExposureListener(new WeakReference<View>(parentRef.get()), new VisibilityListener() {
                @Override
                public void onVisibilityChanged() {
                    if (parentRef == null || parentRef.get() == null) return;
                    if (!ExposureManager.isViewExposed(parentRef.get())) return;
                    dispatchEvent(actionData, frame, callback2, 1);
                }
            });
        }
    }


    /**
     * 根据动作类型上报交互事件，并执行后续动作。
     */
    private void dispatchEvent(ActionData actionData, Frame frame, Callback2 callback, int triggerFrom) {
        if (actionData == null) return;
        BaseWidget target = actionData.getWidget();
        if (target == null) return;
        JSONObject gestureInfo = actionData.getData();
        String type = gestureInfo.optString(decrypt_string.decrypt(new int[]{7489, 53, 56, 49, 36}));
        String target123 = decrypt_string.decrypt(new int[]{56726});
        int elementSource = -1;
        int interactionType = 0;
        if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{45511, 164, 171, 174, 164, 172, 130, 177, 162, 169,
                179}))) {
            interactionType = 2;
            target123 = gestureInfo.optString(decrypt_string.decrypt(new int[]{21824, 51, 53, 34, 3, 47, 46, 54, 37, 50,
                    52, 12, 41, 46, 43, 20, 33, 39}));
            elementSource = gestureInfo.optInt(decrypt_string.decrypt(new int[]{13218, 198, 210, 195, 242, 205, 209,
                    203, 214, 203, 205, 204}), -1);
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{41908, 217, 193, 192, 209, 226, 221, 208,
                209, 219}))) {
            interactionType = 5;
            // Only this branch records the icon URLs that setSoundMute uses later; a missing key
            // reads as an empty string, which setSoundMute skips.
            muteIconUrl = gestureInfo.optString(decrypt_string.decrypt(new int[]{50912, 141, 149, 148, 133, 179, 146,
                    131}));
            unmuteIconUrl = gestureInfo.optString(decrypt_string.decrypt(new int[]{25528, 205, 214, 213, 205, 204, 221,
                    235, 202, 219}));
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{44571, 127, 114, 104, 119, 114, 112, 126}))) {
            interactionType = 3;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{11539, 96, 120, 122, 99}))) {
            interactionType = 6;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{17090, 173, 178, 167, 172, 146, 173, 174,
                171, 161, 187}))) {
            interactionType = 7;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{40887, 216, 199, 210, 217, 246, 199, 199,
                231, 216, 219, 222, 212, 206}))) {
            interactionType = 9;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{9007, 64, 95, 74, 65, 110, 95, 95, 127, 74,
                93, 66, 70, 92, 92, 70, 64, 65}))) {
            interactionType = 10;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{54336, 35, 44, 47, 51, 37}))) {
            interactionType = 8;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{13200, 255, 224, 245, 254, 209, 224, 224,
                214, 229, 254, 243, 228, 249, 255, 254, 212, 245, 227, 243}))) {
            interactionType = 12;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{62715, 141, 146, 159, 158, 148, 184, 148,
                149, 143, 137, 148, 151}))
                || TextUtils.equals(type, decrypt_string.decrypt(new int[]{24463, 255, 238, 250, 252, 234, 217, 230,
                235, 234, 224}))) {
            interactionType = 4;
        }
        // Touch coordinates and times come from touchInfo, so actions not started by a touch carry
        // whatever values the last touch left.
        AdResponseData.Builder adResponseDataBuilder = new AdResponseData.Builder()
                .setUpY(touchInfo.getUpY())
                .setUpX(touchInfo.getUpX())
                .setDownY(touchInfo.getDownY())
                .setDownX(touchInfo.getDownX())
                .setWidgetInfo(target.getWidgetInfo())
                .setDownTime(touchInfo.getDownTime())
                .setUpTime(touchInfo.getUpTime())
                .setClickTarget(target123)
                .setClickSource(elementSource);
        JSONObject ext = new JSONObject();
        // triggerFrom 0 is a direct dispatch and adds nothing; 1 from exposure and 2 from the
        // sensor are stored in the extra JSON.
        if (triggerFrom > 0) {
            String triggerKey = decrypt_string.decrypt(new int[]{43200, 163, 175, 174, 182, 165, 178, 180, 129, 163,
                    180, 169, 175, 174, 148, 185, 176, 165});
            try {
                ext.put(triggerKey, triggerFrom);
            } catch (Throwable ignored) {
            }
        }
        // If the target is a TextView whose text contains a fixed marker, a boolean flag is added
        // to the extra JSON.
        View view = target.getView();
        try {
            if (view instanceof TextView) {
                CharSequence v = ((TextView) view).getText();
                if (v != null) {
                    String text = v.toString();
                    String marker = decrypt_string.decrypt(new int[]{5406, 88853, 105059});
                    if (text.contains(marker)) {
                        String markerKey = decrypt_string.decrypt(new int[]{41064, 1, 27, 55, 11, 7, 5, 24, 4, 1, 9, 6,
                                28, 55, 12, 7, 31, 6, 4, 7, 9, 12});
                        ext.put(markerKey, true);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        try {
            // The type string is copied into the extra JSON only for interactive ads whose
            // template had the extra config and whose action data sets a boolean flag.
            if (adModel != null && adModel.isInteractiveAd()) {
                if (this.interactable && gestureInfo.optBoolean(decrypt_string.decrypt(new int[]{22229, 160, 182, 189,
                        180, 188, 187}), false)) {
                    String typeKey = decrypt_string.decrypt(new int[]{51480, 109, 123, 112, 121, 113, 118, 71, 125,
                            110, 125, 118, 108, 71, 118, 121, 117, 125});
                    ext.put(typeKey, type);
                }
            }
        } catch (JSONException ignored) {
        }
        adResponseDataBuilder.setExtra(ext);
        AdResponseData adResponseData = adResponseDataBuilder.build();
        // The listener is notified before the next action runs, so chained actions always follow
        // the report of the current one.
        if (eventListener != null) eventListener.onInteraction(view, interactionType, adResponseData);
        if (frame != null && actionData.getNextAction() != null) {
            frame.performAction(actionData.getNextAction());
        }
    }

    /**
     * Sets the visibility directly on the fixed-id widget's view rather than through the widget;
     * does nothing before a render or if that widget is missing.
     */
    public void showNamedWidget() {
        if (rootWidget == null) return;
        BaseWidget namedWidget = rootWidget.findWidget(decrypt_string.decrypt(new int[]{40527, 44, 32, 61, 57, 42, 61,
                16, 44, 32, 33, 59, 46, 38, 33, 42, 61}));
        if (namedWidget != null && namedWidget.getView() != null) {
            namedWidget.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of showNamedWidget for the same widget id; it hides the view with GONE.
     */
    public void hideNamedWidget() {
        if (rootWidget == null) return;
        BaseWidget namedWidget = rootWidget.findWidget(decrypt_string.decrypt(new int[]{20075, 8, 4, 25, 29, 14, 25,
                52, 8, 4, 5, 31, 10, 2, 5, 14, 25}));
        if (namedWidget != null && namedWidget.getView() != null) {
            namedWidget.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Each video callback forwards only when videoWidget is a FrameComponent; before a render
     * videoWidget is null, so the instanceof test fails and the call does nothing.
     */
    public void onVideoStart() {
        if (videoWidget instanceof FrameComponent) {
            ((FrameComponent) videoWidget).onStart();
        }
    }

    /**
     * Both values are passed to the component unchanged.
     */
    public void onVideoProgress(long d, long current) {
        if (videoWidget instanceof FrameComponent) {
            ((FrameComponent) videoWidget).onProgress(d, current);
        }
    }

    public void onVideoPause() {
        if (videoWidget instanceof FrameComponent) {
            ((FrameComponent) videoWidget).onPause();
        }
    }

    public void onVideoResume() {
        if (videoWidget instanceof FrameComponent) {
            ((FrameComponent) videoWidget).onResume();
        }
    }

    public void onVideoComplete() {
        if (videoWidget instanceof FrameComponent) {
            ((FrameComponent) videoWidget).onComplete();
        }
    }

    /**
     * Empty, so widget actions delivered through this callback have no effect in this class.
     */
    @Override
    public void onWidgetAction(BaseWidget target, String action, EventConfig.EventAction eventAction) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, boolean hasReplace) {
        // Always makes the text container visible first. It then gives up unless both fixed-id
        // widgets are TextWidgets, so the updates below need both of them to be present.
        if (rootWidget == null) return;
        BaseWidget textContainer = rootWidget.findWidget(decrypt_string.decrypt(new int[]{3472, 243, 255, 229, 254,
                228, 207, 244, 255, 231, 254, 207, 227, 251, 249, 224, 207, 243, 255, 254, 228, 241, 249, 254, 245,
                226}));
        if (textContainer != null && textContainer.getView() != null) {
            textContainer.getView().setVisibility(View.VISIBLE);
        }
        BaseWidget outside = rootWidget.findWidget(decrypt_string.decrypt(new int[]{61463, 116, 120, 98, 121, 99, 72,
                115, 120, 96, 121}));
        BaseWidget inside = rootWidget.findWidget(decrypt_string.decrypt(new int[]{56632, 75, 83, 81, 72}));
        if (!(outside instanceof com.bytedance.adsdk.ugeno.widget.text.TextWidget) || !(inside instanceof com.bytedance.adsdk.ugeno.widget.text.TextWidget))
            return;
        // When before is 0, text equal to a fixed one-character string, or hasReplace, hides the
        // outer text and sets fixed inner text. Any other text is written to the outer widget with
        // a suffix, and the inner widget is reset and shown. When before is not 0, only the outer
        // widget is updated.
        if (before == 0) {
            if (TextUtils.equals(text, decrypt_string.decrypt(new int[]{34770, 226})) || hasReplace) {
                ((TextView) ((com.bytedance.adsdk.ugeno.widget.text.TextWidget) outside).getView()).setVisibility(View.GONE);
                ((com.bytedance.adsdk.ugeno.widget.text.TextWidget) inside).setCenter(decrypt_string.decrypt(new int[]{14138,
                        113353, 112893}));
            } else {
                ((com.bytedance.adsdk.ugeno.widget.text.TextWidget) outside).setCenter(text
                        + decrypt_string.decrypt(new int[]{22342, 53, 102}));
                com.bytedance.adsdk.ugeno.widget.text.TextWidget insideText = (com.bytedance.adsdk.ugeno.widget.text.TextWidget) inside;
                insideText.setCenter(decrypt_string.decrypt(new int[]{49284, 248, 164, 85367, 85827}));
                TextView insideTextView = (TextView) insideText.getView();
                insideTextView.setVisibility(View.VISIBLE);
            }
        } else {
            ((com.bytedance.adsdk.ugeno.widget.text.TextWidget) outside).setCenter(text
                    + decrypt_string.decrypt(new int[]{22342, 53, 102}));
        }
    }

    @Override
    public void setSoundMute(boolean mute) {
        // Before dispatchEvent has stored a URL, the image source is left as it is, but refresh
        // still runs. The widget found is assumed to be an ImageWidget.
        if (rootWidget == null) return;
        BaseWidget soundWidget = rootWidget.findWidget(decrypt_string.decrypt(new int[]{16080, 189, 165, 164, 181, 143,
                185, 189, 177, 183, 181}));
        if (soundWidget != null) {
            if (mute) {
                if (!TextUtils.isEmpty(muteIconUrl)) {
                    ((com.bytedance.adsdk.ugeno.widget.image.ImageWidget) soundWidget).setImageSrc(muteIconUrl);
                }
            } else {
                if (!TextUtils.isEmpty(unmuteIconUrl)) {
                    ((com.bytedance.adsdk.ugeno.widget.image.ImageWidget) soundWidget).setImageSrc(unmuteIconUrl);
                }
            }
            soundWidget.refresh();
        }
    }

    @Override
    public void handleTouch(BaseWidget target, MotionEvent event) {
        // Only down and up events are recorded, both in raw screen coordinates; moves and cancels
        // are ignored. A down event also stores an integer copy of the point, the first pointer's
        // tool type, the device id and the source.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                touchInfo.setUpX(event.getRawX());
                touchInfo.setUpY(event.getRawY());
                touchInfo.setUpTime(System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_DOWN:
                touchInfo.setDownPointX((int) event.getRawX());
                touchInfo.setDownPointY((int) event.getRawY());
                touchInfo.setDownX(event.getRawX());
                touchInfo.setDownY(event.getRawY());
                touchInfo.setDownTime(System.currentTimeMillis());
                touchInfo.setToolType(event.getToolType(0));
                touchInfo.setDeviceId(event.getDeviceId());
                touchInfo.setSource(event.getSource());
                break;
        }
    }
}
