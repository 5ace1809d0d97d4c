/*
 * Builds an Android view of type T from a JSON template and keeps it in step with the template's
 * attributes, actions and the view's lifecycle. setAttributes stores the template, and bind
 * evaluates each attribute against a data object. applyAttribute turns each result into fields on
 * this widget, and the container's layout builder turns the same pairs into layout params. setup
 * then pushes those fields onto the view, builds the action triggers from the actions map and
 * installs this widget as the view's touch listener. The view reports attach, detach, measure,
 * layout, draw and size events back through the overridden callbacks, which pass them on to the
 * keyframe animator, the decorator, the triggers and the optional lifecycle callback. bind must
 * run before setup, and setActionDispatcher must run before both, because the trigger set-up and
 * the request path in applyActionConfig read the dispatcher at that time.
 */
package com.bytedance.adsdk.ugeno.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.ImageLoader;
import com.bytedance.adsdk.ugeno.WidgetFactory;
import com.bytedance.adsdk.ugeno.WidgetLayout;
import com.bytedance.adsdk.ugeno.animation.AnimationConfig;
import com.bytedance.adsdk.ugeno.animation.AnimationParser;
import com.bytedance.adsdk.ugeno.animation.KeyframeAnimator;
import com.bytedance.adsdk.ugeno.animation.RippleView;
import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.ActionType2;
import com.bytedance.adsdk.ugeno.animation2.Component;
import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.DecorationHandler;
import com.bytedance.adsdk.ugeno.animation2.DrawInfo;
import com.bytedance.adsdk.ugeno.animation2.EventHandler;
import com.bytedance.adsdk.ugeno.animation2.LifecycleCallback2;
import com.bytedance.adsdk.ugeno.animation2.NodeTree;
import com.bytedance.adsdk.ugeno.core.request.RemoteRequestHandler;
import com.bytedance.adsdk.ugeno.it.trigger.AnimationController;
import com.bytedance.adsdk.ugeno.it.trigger.ClickTouchHandler;
import com.bytedance.adsdk.ugeno.it.trigger.DelayTrigger;
import com.bytedance.adsdk.ugeno.it.trigger.IntervalTrigger;
import com.bytedance.adsdk.ugeno.it.trigger.SwipeTrigger;
import com.bytedance.adsdk.ugeno.event.EventHandlerManager;
import com.bytedance.adsdk.ugeno.ln.trigger.AttributeValue;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.JsonUtils;
import com.bytedance.adsdk.ugeno.util.ResourceHelper2;
import com.bytedance.adsdk.ugeno.util.StyleParser;
import com.bytedance.adsdk.ugeno.util.ValueUtils;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有UI控件的基类，实现基础功能
 */
public abstract class BaseWidget<T extends View> implements View.OnTouchListener, ActionDispatcher.Frame,
        ActionDispatcher.Callback2, WidgetLayout {

    /**
     * When true, paddingBottom replaces defaultPadding for the bottom edge in applyPadding; the
     * other three edges use their own has* flags in the same way.
     */
    protected boolean paddingBottomSet;
    /**
     * Padding in pixels used for every edge whose own padding key was not applied.
     */
    protected float defaultPadding;
    protected float marginLeft;
    @Deprecated
    private ClickTouchHandler clickTouchHandler;
    protected float marginRight;
    protected float blurRadius;
    /**
     * Each of these has* flags records that applyAttribute saw the matching key, so
     * applyTransforms changes only the view properties the template set and leaves the view's own
     * defaults alone otherwise.
     */
    private boolean hasRotationY;
    protected String viewId;
    /**
     * Passed to the image loader along with backgroundUrl when the background is fetched through
     * loadRemoteImage.
     */
    protected DataSource dataSource;
    private boolean hasScaleX;
    protected ViewGroup.LayoutParams layoutParams;
    protected boolean hasBottomRightRadius;
    protected int strokeColor;
    @Deprecated
    private IntervalTrigger timerHandler;
    protected float bottomLeftRadius;
    protected float paddingTop;
    private boolean hasRotation;
    /**
     * Receives onFrameStart, onFrameEnd, onMeasure and onLayout at most once each per widget,
     * because of one-shot flags. It receives onDraw on every draw and attach, detach and
     * visibility changes every time they happen.
     */
    private LifecycleCallback2 lifecycleCallback;
    @Deprecated
    private DelayTrigger secondaryHandler;
    protected int backgroundColor;
    /**
     * Created when the animation attribute parses. setup builds its animator, onAttach starts it,
     * onDetach and release cancel it, and onDrawAnimation and onSizeChanged pass it the canvas and
     * the new size.
     */
    protected KeyframeAnimator keyframeAnimator;
    /**
     * Width divided by height. onMeasure uses it only when it is above zero, to derive the
     * dimension the template did not set.
     */
    protected float aspectRatio;
    private boolean hasScaleY;
    protected float strokeWidth;
    protected float margin;
    protected JSONObject jsonData;
    protected ImageView.ScaleType scaleType;  //缩放方式
    private boolean hasAlpha;
    @Deprecated
    private AnimationController.Session animationHandler;
    protected String backgroundUrl;
    @Deprecated
    private SwipeTrigger gestureHandler;
    private String extraValue;
    /**
     * This flag and hasAttachCalled, hasDetachCalled and hasMeasureCalled are set once and never
     * cleared, so each matching lifecycle callback fires only on the first event of its kind.
     */
    private boolean hasLayoutCalled;
    protected boolean hasPaddingRight;
    /**
     * When actionData is present with an empty tag, taps go to this listener instead of
     * dispatching action type 1.
     */
    protected ActionListener clickListener;
    protected boolean useGradient;
    protected float topLeftRadius;
    protected NodeTree.NodeData actionData;
    protected float marginBottom;
    protected float paddingRight;
    protected float paddingLeft;
    protected boolean hasTopRightRadius;
    private boolean hasDetachCalled;
    protected boolean interactive;
    protected float topRightRadius;
    protected boolean hasMarginBottom;
    /**
     * Runs each ActionData. Most trigger set-up in initHandlers is skipped while it is null, so it
     * has to be set before setup.
     */
    protected ActionDispatcher actionDispatcher;
    protected float paddingBottom;
    /**
     * Built from an attribute value by EventHandlerManager.create. setup then calls init, bind and
     * start on it, and onTouch gives it the event only when neither touch trigger claimed it.
     */
    private EventHandlerManager gestureDetector;
    private boolean hasClickBinding;
    /**
     * Created anew on every onAttach when a component was parsed. It draws decorations in
     * onDrawDecoration and tracks size in onSizeChanged.
     */
    private DecorationHandler decorator;
    protected boolean blurEnabled;
    private String extraTag;
    private boolean extraFlag;
    protected boolean hasScaleType;
    protected boolean hasBottomLeftRadius;
    protected boolean hasPaddingTop;
    protected boolean hasTopLeftRadius;
    protected boolean hasMarginTop;
    /**
     * When true, action type 1 goes through ClickTouchHandler in onTouch instead of a plain click
     * listener. It must be set before setup to take effect.
     */
    private boolean touchHandlerEnabled;
    protected float marginTop;
    private boolean hasMeasureCalled;
    protected StyleParser.GradientInfo gradientConfig;
    /**
     * Parsed from an attribute. Its presence is what makes onAttach create a decorator.
     */
    private Component component;
    private boolean hasRotationX;
    private boolean hasTranslationX;
    protected boolean hasPaddingLeft;
    protected boolean hasMarginRight;
    protected boolean hasMarginLeft;
    /**
     * Parsed from an attribute during bind and then stored inside jsonData under a fixed key once
     * the attribute loop ends.
     */
    private JSONObject nestedJson;
    /**
     * Set by handleAction to the root container of this widget's tree, where the target id is
     * looked up.
     */
    protected ContainerWidget<ViewGroup> childContainer;
    protected EventHandler touchListener;       //触摸事件
    protected float bottomRightRadius;
    protected String viewTag;
    protected float cornerRadius;
    private boolean hasTranslationY;
    protected JSONObject attributes;
    private boolean hasAttachCalled;
    /**
     * -2 and -1 match ViewGroup.LayoutParams.WRAP_CONTENT and MATCH_PARENT, and any other value is
     * a pixel size. getWidth and getHeight return these stored values, not the measured size.
     */
    protected float width = -2.0F;
    protected float height = -2.0F;
    /**
     * 0 is View.VISIBLE. The visibility key can set it to 4 (INVISIBLE) or 8 (GONE).
     */
    protected int visibility = 0;
    protected boolean focusable = true;
    protected float pivotOffsetX = 0.0F;
    protected float translationX = 0.0F;
    protected float translationY = 0.0F;
    protected float scaleFactor = 1.0F;
    protected float scaleX = 1.0F;
    protected float scaleY = 1.0F;
    protected float rotation = 0.0F;
    protected float rotationX = 0.0F;
    protected float rotationY = 0.0F;
    /**
     * Applied after rotation in applyTransforms, so a nonzero value overrides it. This is also the
     * value getRotation returns.
     */
    protected float extraRotation = 0.0F;
    protected float alpha = 1.0F;
    /**
     * Defaults to true, so setup turns off clipping on the parent unless the clip attribute gives
     * the single value that enables it.
     */
    private boolean clipDisabled = true;
    /**
     * Checked at tap time by both click listeners built in initHandlers, so false silences taps
     * without removing the listeners.
     */
    private boolean clickEnabled = true;
    private boolean hasWidth = false;
    private boolean hasHeight = false;
    /**
     * Passed to the animation session's setValue. applyActionConfig replaces it from the type 3
     * action and falls back to 12 when the value does not parse as a float.
     */
    private float animationValue = 12.0F;
    protected Context context;
    protected ContainerWidget<ViewGroup> container;
    /**
     * Keyed by action type number. Each type holds only the last action configured for it, because
     * a later key of the same type replaces the earlier entry.
     */
    protected Map<Integer, ActionData> actions;   //行为列表
    /**
     * One drawable is reused by applyGradient and applySolidColor, so each call rewrites its
     * shape, colors, radii and stroke before setting it as the background.
     */
    private GradientDrawable backgroundDrawable;
    protected T view;
    private Map<String, AttributeValue> attributeValues;

    /**
     * createView runs inside this constructor, before a subclass's own field initializers run, so
     * an override must not depend on those fields. The base version returns null, and setup and
     * most view calls would then fail, so a concrete widget must return a real view.
     */
    public BaseWidget(Context context, ContainerWidget<ViewGroup> container) {
        this.context = context;
        this.container = container;
        this.actions = new HashMap<>();
        this.backgroundDrawable = new GradientDrawable();
        this.view = createView();
        this.attributeValues = new HashMap<>();
    }

    /**
     * With no container, the widget is the top of its tree; findRootWidget stops at a
     * ContainerWidget in this state.
     */
    public BaseWidget(Context context) {
        this(context, null);
    }

    public T createView() {
        return null;
    }

    public T getView() {
        return view;
    }

    /**
     * Each attribute value is first passed through ExpressionResolver.evaluate with the given
     * data. The result then goes both to applyAttribute, which stores it on this widget, and to
     * the container's layout builder, so layout-related keys reach the LayoutParams. With no
     * attributes, only the data reference is kept.
     */
    public void bind(JSONObject data) {
        jsonData = data;
        if (attributes == null) {
            return;
        }

        Iterator<String> keys = this.attributes.keys();
        ContainerWidget.LayoutParamsBuilder layoutBuilder = null;
        ContainerWidget<ViewGroup> container = this.container;
        // The instanceof test also fails on a null container, so a root widget builds no layout
        // params here.
        if (container instanceof ContainerWidget) {
            layoutBuilder = container.createLayoutParamsBuilder();
        }

        while (keys.hasNext()) {
            String key = keys.next();
            String rawValue = this.attributes.optString(key);
            String evaluated = ExpressionResolver.evaluate(rawValue, data);
            applyAttribute(key, evaluated);

            if (layoutBuilder != null) {
                layoutBuilder.setAttribute(context, key, evaluated);
            }
        }

        // The built params replace whatever setLayoutParams set earlier, because they are applied
        // after every key has been seen.
        if (layoutBuilder != null) {
            setLayoutParams(layoutBuilder.toLayoutParams());
        }

        // nestedJson is filled during the loop above, so it can only be added afterwards. jsonData
        // is the caller's own object, so the caller sees the added entry.
        if (nestedJson != null && jsonData != null) {
            try {
                jsonData.put(decrypt_string.decrypt(new int[]{56751, 198, 158, 151, 193}), nestedJson);
            } catch (JSONException e) {
                // A failed put only prints the trace; the binding keeps everything already
                // applied.
                e.printStackTrace();
            }
        }
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    /**
     * Pushes the fields filled by bind onto the view in a fixed order: background, padding,
     * visibility and transforms first, then the action triggers, which read the actions map and
     * dispatcher as they stand at this moment.
     */
    public void setup() {
        applyBackground();
        applyPadding();
        view.setVisibility(visibility);
        applyTransforms();
        initHandlers();

        // The detector exists only when its attribute was applied during bind; init, bind and
        // start are called in that order each time setup runs.
        if (gestureDetector != null) {
            gestureDetector.init();
            gestureDetector.bind();
            gestureDetector.start();
        }
        // Installed even when no actions exist, so onPressDown, onPressUp and touchListener see
        // every event.
        view.setOnTouchListener(this);
        updateContentDescription();
        // If the view has no parent yet, the clip setting is skipped and is not retried later.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setClipChildren(!clipDisabled);
        }

        // The animator is only built here; it starts in onAttach, so an unattached view does not
        // animate.
        KeyframeAnimator ka = this.keyframeAnimator;
        if (ka != null) {
            ka.createAnimator();
        }
    }

    /**
     * Each edge takes its own value when its flag is set and defaultPadding otherwise, and the
     * floats are truncated to ints. Example: defaultPadding 8 with only paddingTop set to 20.6
     * gives setPadding(8, 20, 8, 8).
     */
    protected void applyPadding() {
        float pl = hasPaddingLeft ? paddingLeft : defaultPadding;
        float pr = hasPaddingRight ? paddingRight : defaultPadding;
        float pt = hasPaddingTop ? paddingTop : defaultPadding;
        float pb = paddingBottomSet ? paddingBottom : defaultPadding;

        view.setPadding(
                (int) pl,
                (int) pt,
                (int) pr,
                (int) pb
        );
    }

    //应用属性配置
    private void applyTransforms() {
        // Only properties whose has* flag is set are written, so a view that was never given a
        // value keeps its current one.
        if (hasTranslationX) {
            view.setTranslationX(translationX);
        }
        if (hasTranslationY) {
            view.setTranslationY(translationY);
        }
        if (hasScaleX) {
            view.setScaleX(scaleX);
        }
        if (hasScaleY) {
            view.setScaleY(scaleY);
        }
        if (hasRotation) {
            view.setRotation(rotation);
        }
        if (hasRotationX) {
            view.setRotationX(rotationX);
        }
        if (hasRotationY) {
            view.setRotationY(rotationY);
        }
        if (hasAlpha) {
            view.setAlpha(alpha);
        }

        // A zero extraRotation leaves whatever rotation set; any other value replaces it because
        // it is written last.
        float rotation = this.extraRotation;
        if (rotation != 0) {
            view.setRotation(rotation);
        }
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    /** The same as getTranslationX: the keyframe animations read it under this name. */
    public float getTranslateX() {
        return translationX;
    }

    public float getTranslateY() {
        return translationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    /**
     * Reports extraRotation, not the rotation field that the other rotation key fills.
     */
    public float getRotation() {
        return extraRotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Action 动作
     */
    @Deprecated
    private void initHandlers() {
        // Visibility and extraRotation are written again here as well as in setup, so this method
        // can be reasoned about on its own.
        view.setVisibility(visibility);

        float rotationZ = this.extraRotation;
        if (rotationZ != 0) {
            view.setRotation(rotationZ);
        }

        //单击、点击等点击动作
        NodeTree.NodeData actionData1 = actionData;
        // Three click paths are chosen in order: the clickListener when actionData exists with an
        // empty tag, then a listener that dispatches action type 1 unless touchHandlerEnabled.
        // With touchHandlerEnabled, ClickTouchHandler is built below instead.
        if (actionData1 != null && TextUtils.isEmpty(actionData1.getTag())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && clickEnabled) {
                        clickListener.onClick(BaseWidget.this);
                    }
                }
            });
        } else if (hasAction(1) && !touchHandlerEnabled) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionDispatcher != null && clickEnabled) {
                        actionDispatcher.dispatch(actions.get(1), BaseWidget.this, BaseWidget.this);
                    }
                }
            });
        }

        //滑动控制
        if (actionDispatcher != null && hasAction(4)) {
            // When the widget has both a swipe action (4) and a click action (1), the swipe
            // trigger is also given the click action and told so through hasClickBinding, so it
            // can handle taps as well as swipes.
            if (hasAction(1)) {
                hasClickBinding = true;
                gestureHandler = new SwipeTrigger(context, actions.get(4), actions.get(1), hasClickBinding);
            } else {
                gestureHandler = new SwipeTrigger(context, actions.get(4), hasClickBinding);
            }
        }

        // click actions handled from touch events
        if (actionDispatcher != null && hasAction(1) && touchHandlerEnabled) {
            // Used only from onTouch; the click listener above is skipped in this mode, so taps
            // are not dispatched twice.
            clickTouchHandler = new ClickTouchHandler(context, actions.get(1));
        }

        //默认动作
        dispatchDefaultAction();

        //动画
        if (actionDispatcher != null && hasAction(3)) {
            // Without an animation controller from the factory, action type 3 is never run.
            AnimationController provider = WidgetFactory.getInstance().getAnimationController();
            if (provider != null) {
                animationHandler = provider.createSession(context);
                // animationValue was computed from the type 3 action in applyActionConfig, or is
                // still the default 12.
                animationHandler.setValue(animationValue);
                animationHandler.start();
                animationHandler.setStateListener(new AnimationController.StateListener() {
                    @Override
                    public void onState(int state) {
                        // The session is stopped on its first state callback whatever the state.
                        // The action is dispatched only for state 1, and only while the view is
                        // shown and a dispatcher is still present.
                        animationHandler.stop();    //动画停止
                        if (!view.isShown()) {
                            return;
                        }
                        if (actionDispatcher == null) {
                            return;
                        }
                        if (state == 1) {
                            actionDispatcher.dispatch(actions.get(3), BaseWidget.this, BaseWidget.this);
                        }
                    }
                });
            }
        }

        //间隔时间
        if (actionDispatcher != null && hasAction(9)) {
            // The interval and delay triggers are only built here; onAttach starts them and onDetach stops them.
            timerHandler = new IntervalTrigger(context, actions.get(9), BaseWidget.this);
            // The listener is the dispatcher, which runs the action each time the trigger fires.
            timerHandler.setListener(actionDispatcher);
        }
        // Unlike action type 9, this trigger is built without checking actionDispatcher, so its
        // listener is whatever actionDispatcher holds at this moment.
        if (hasAction(10)) {
            secondaryHandler = new DelayTrigger(context, actions.get(10), BaseWidget.this);
            secondaryHandler.setListener(actionDispatcher);
        }
    }

    //默认行为
    private void dispatchDefaultAction() {
        // One field of the action's JSON is evaluated against jsonData and written back before
        // dispatch, so the stored JSON afterwards holds the evaluated value instead of the
        // expression. If the put fails, the raw value stays.
        if (actionDispatcher == null) return;
        if (!hasAction(18)) return;
        ActionData actionData = actions.get(18);
        if (actionData == null) return;
        JSONObject json = actionData.getJson();
        if (json != null) {
            String key = decrypt_string.decrypt(new int[]{32123, 9, 20, 15, 26, 15, 30, 33});
            String rawValue = json.optString(key);
            try {
                json.put(key, ExpressionResolver.evaluate(rawValue, jsonData));
            } catch (JSONException e) {
            }
        }
        actionDispatcher.dispatch(actionData, this, this);
    }

    /**
     * Builds the content description from viewId, viewTag and a marker for whether action type 1
     * exists. When it does, one field of that action's JSON is appended as well.
     * StringBuilder.append turns a null id or tag into the text "null".
     */
    private void updateContentDescription() {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(viewId);
        String separator = decrypt_string.decrypt(new int[]{35876, 30});
        keyBuilder.append(separator).append(viewTag).append(separator);

        if (hasAction(1)) {
            keyBuilder.append(decrypt_string.decrypt(new int[]{41383, 150})).append(separator);

            ActionData clickAction = actions.get(1);
            if (clickAction != null && clickAction.getJson() != null) {
                keyBuilder.append(clickAction.getJson().optString(decrypt_string.decrypt(new int[]{55196, 232, 229, 236, 249})));
            }
        } else {
            keyBuilder.append(decrypt_string.decrypt(new int[]{63093, 69}));
        }

        view.setContentDescription(keyBuilder);
    }

    public void setLifecycleCallback(LifecycleCallback2 callback) {
        this.lifecycleCallback = callback;
    }

    /**
     * Runs in a fixed order: a new decorator when a component exists, then the keyframe animation,
     * the lifecycle callback, and finally the delay and interval triggers. The triggers start only
     * if setup built them.
     */
    @Override
    public void onAttach() {
        if (component != null) {
            decorator = new DecorationHandler(view, component);
            decorator.attach();
        }

        KeyframeAnimator ka = this.keyframeAnimator;
        if (ka != null) {
            ka.start();
        }

        if (lifecycleCallback != null) {
            lifecycleCallback.onAttach();
        }

        if (secondaryHandler != null && hasAction(10)) {
            secondaryHandler.start();
        }

        if (timerHandler != null && hasAction(9)) {
            timerHandler.start();
        }
    }

    /**
     * Mirrors onAttach. The decorator is detached but kept; the next onAttach replaces it with a
     * new one.
     */
    @Override
    public void onDetach() {
        if (decorator != null) {
            decorator.detach();
        }

        KeyframeAnimator ka = this.keyframeAnimator;
        if (ka != null) {
            ka.cancel();
        }
        if (lifecycleCallback != null) {
            lifecycleCallback.onDetach();
        }

        if (secondaryHandler != null) {
            secondaryHandler.stop();
        }

        if (timerHandler != null) {
            timerHandler.stop();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onVisibilityChanged(isVisible);
        }
    }

    public ActionDispatcher getActionDispatcher() {
        return actionDispatcher;
    }

    public void setTouchHandlerEnabled(boolean touchHandlerEnabled) {
        this.touchHandlerEnabled = touchHandlerEnabled;
    }

    /**
     * Tests key presence only. A type counts as present as soon as applyActionConfig stored it,
     * whether through bindAction or the request path.
     */
    public boolean hasAction(int actionType) {
        return actions != null && actions.containsKey(actionType);
    }

    /**
     * Changes only the view, not the visibility field, so a later setup or refresh restores the
     * template's value.
     */
    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setTouchListener(EventHandler listener) {
        this.touchListener = listener;
    }

    public void setActionDispatcher(ActionDispatcher actionDispatcher) {
        this.actionDispatcher = actionDispatcher;
    }

    public void setAttributes(JSONObject json) {
        this.attributes = json;
    }

    public JSONObject getAttributes() {
        return this.attributes;
    }

    /**
     * Chooses between three sources. With no URL, the gradient or solid color is drawn. A URL with
     * the first prefix is read from an app resource. A URL with either of two other prefixes goes
     * to loadRemoteImage. A URL with any other prefix leaves the background unchanged.
     */
    protected void applyBackground() {
        if (TextUtils.isEmpty(backgroundUrl)) {
            if (useGradient) {
                applyGradient(gradientConfig);
            } else {
                backgroundDrawable.setColor(backgroundColor);
                applySolidColor(backgroundColor);
            }
        } else {
            String localPrefix = decrypt_string.decrypt(new int[]{61684, 152, 155, 151, 149, 152, 206, 219, 219});
            if (backgroundUrl.startsWith(localPrefix)) {
                // The prefix is replaced to get the resource name that ResourceHelper2 resolves to
                // a raw resource id.
                String resName = backgroundUrl.replace(localPrefix, decrypt_string.decrypt(new int[]{40853}));
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // ARGB_4444 keeps an alpha channel for the blurred copy; RGB_565 uses two
                    // bytes per pixel with no alpha.
                    opts.inPreferredConfig = blurEnabled ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
                    opts.inPurgeable = true;
                    opts.inInputShareable = true;
                    // Any failure, such as a name that does not resolve or a decode error, is
                    // caught by the Throwable handler below, and the previous background stays.
                    InputStream in = context.getResources().openRawResource(ResourceHelper2.getDefaultTypeId(context, resName));
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(
                                in,
                                null,
                                opts
                        );
                    } finally {
                        // Closed in finally so the resource stream is released even when decoding
                        // throws.
                        in.close();
                    }
                    BitmapDrawable drawable;
                    if (blurEnabled) {
                        // If blurring returns null, the unblurred bitmap is used, so this path
                        // always sets some background once decoding succeeds.
                        Bitmap blurredBitmap = DensityUtils2.blurBitmap(context, bitmap, (int) blurRadius);
                        drawable = blurredBitmap != null
                                ? new BitmapDrawable(context.getResources(), blurredBitmap)
                                : new BitmapDrawable(context.getResources(), bitmap);
                    } else {
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    setBackgroundDrawable(drawable);
                } catch (Throwable ignored) {
                }
            } else if (backgroundUrl.startsWith(decrypt_string.decrypt(new int[]{49789, 21, 9, 9, 13, 71, 82, 82}))
                    || backgroundUrl.startsWith(decrypt_string.decrypt(new int[]{8897, 169, 181, 181, 177, 178, 251, 238, 238}))) {
                loadRemoteImage();
            }
        }
    }

    /**
     * The loader's callback may arrive off the UI thread, so blurring happens on the callback's
     * thread and only the setBackground call is posted with runOnUiThread. A null bitmap, or a
     * blur that returns null, leaves the background unchanged; unlike the resource path, there is
     * no fallback to the unblurred image.
     */
    protected void loadRemoteImage() {
        WidgetFactory.getInstance().getImageLoader().loadImage(dataSource, backgroundUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    if (blurEnabled) {
                        Bitmap blurredBitmap = DensityUtils2.blurBitmap(context, bitmap, (int) blurRadius);
                        if (blurredBitmap != null) {
                            DensityUtils2.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                                }
                            });
                        }
                    } else {
                        DensityUtils2.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        });
                    }
                }
            }
        });
    }

    //应用gradient
    protected void applyGradient(StyleParser.GradientInfo config) {
        // With no gradient config, the method returns before touching the drawable, so the view
        // keeps its current background.
        if (config == null) {
            return;
        }
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        if (config != null) {
            backgroundDrawable.setOrientation(config.orientation);
            // Color stop positions are passed only on Android Q (API 29) and later; older versions
            // get the colors alone, spread evenly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                backgroundDrawable.setColors(config.colors, config.stops);
            } else {
                backgroundDrawable.setColors(config.colors);
            }
        }

        // Radii and stroke are set after the colors on every call, so a changed corner or stroke
        // field takes effect on the next applyBackground.
        updateCornerRadii();
        backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(backgroundDrawable);
    }

    /**
     * Writes the color into the shared drawable and sets the same corner radii and stroke as the
     * gradient path.
     */
    protected void applySolidColor(int color) {
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(color);

        updateCornerRadii();
        backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(backgroundDrawable);
    }

    /**
     * Each corner uses its own radius when set and cornerRadius otherwise. GradientDrawable wants
     * x and y for each corner, clockwise from top-left. Example: cornerRadius 10 with only topLeft
     * set to 20 gives {20,20,10,10,10,10,10,10}.
     */
    private void updateCornerRadii() {
        float topLeft = hasTopLeftRadius ? topLeftRadius : cornerRadius;
        float topRight = hasTopRightRadius ? topRightRadius : cornerRadius;
        float bottomLeft = hasBottomLeftRadius ? bottomLeftRadius : cornerRadius;
        float bottomRight = hasBottomRightRadius ? bottomRightRadius : cornerRadius;

        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        backgroundDrawable.setCornerRadii(radii);
    }

    protected void setBackgroundDrawable(Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The params are cached even while the view is null, so getLayoutParams still returns them.
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (view != null) {
            view.setLayoutParams(params);
        }
        this.layoutParams = params;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setActionData(NodeTree.NodeData actionData) {
        this.actionData = actionData;
    }

    public NodeTree.NodeData getActionData() {
        return actionData;
    }

    public BaseWidget<T> findById(String id) {
        return matchesId(id);
    }

    /**
     * Matches only this widget, and an empty viewId never matches. Subclasses can widen the search
     * through this hook.
     */
    protected BaseWidget<T> matchesId(String id) {
        if (!TextUtils.isEmpty(viewId) && TextUtils.equals(viewId, id)) {
            return this;
        }
        return null;
    }

    public BaseWidget<T> findByTag(String tag) {
        return matchesTag(tag);
    }

    /**
     * Same rule as matchesId, applied to viewTag.
     */
    protected BaseWidget<T> matchesTag(String tag) {
        if (!TextUtils.isEmpty(viewTag) && TextUtils.equals(viewTag, tag)) {
            return this;
        }
        return null;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public ContainerWidget getContainer() {
        return container;
    }

    public void setContainer(ContainerWidget container) {
        this.container = container;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    public String getViewTag() {
        return viewTag;
    }

    /**
     * Returns the template value truncated to int, so match and wrap come back as -1 and -2 rather
     * than a measured size.
     */
    public int getWidth() {
        return (int) this.width;
    }

    public int getHeight() {
        return (int) this.height;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setClickListener(ActionListener listener) {
        this.clickListener = listener;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Stores one evaluated attribute on this widget. Nothing reaches the view until setup, refresh
     * or a lifecycle callback runs. Sizes are converted with DensityUtils2.toPx into the pixel
     * values that setup expects, and an unknown key is ignored.
     */
    public void applyAttribute(String name, String value) {
        if (TextUtils.isEmpty(name)) return;

        // keys are matched by hash first, then compared with the decrypted key
        switch (name.hashCode()) {
            case -1964681502:
                if (name.equals(decrypt_string.decrypt(new int[]{5982, 61, 50, 55, 61, 53, 63, 60, 50, 59}))) {
                    // An unparsable value yields the default true, so only a value that parses as
                    // false disables taps.
                    this.clickEnabled = ValueUtils.parseBoolean(value, true);
                }
                break;
            case -1721943862:
                // Sets the X translation and its flag. An unparsable value becomes 0, which still
                // counts as set, so applyTransforms writes 0.
                if (name.equals(decrypt_string.decrypt(new int[]{1314, 86, 80, 67, 76, 81, 78, 67, 86, 71, 122}))) {
                    this.hasTranslationX = true;
                    this.translationX = DensityUtils2.toPx(context, ValueUtils.parseFloat(value, 0.0F));
                }
                break;
            case -1721943861:
                if (name.equals(decrypt_string.decrypt(new int[]{59973, 49, 55, 36, 43, 54, 41, 36, 49, 32, 28}))) {
                    this.hasTranslationY = true;
                    this.translationY = DensityUtils2.toPx(context, ValueUtils.parseFloat(value, 0.0F));
                }
                break;
            case -1501175880:
                if (name.equals(decrypt_string.decrypt(new int[]{17921, 113, 96, 101, 101, 104, 111, 102, 77, 100, 103,
                        117}))) {
                    this.paddingLeft = DensityUtils2.toPx(context, value);
                    this.hasPaddingLeft = true;
                }
                break;
            case -1351184668:
                if (name.equals(decrypt_string.decrypt(new int[]{15156, 91, 90, 112, 81, 88, 85, 77}))) {
                    // This key and the other keys that call applyActionConfig describe actions.
                    // ActionType2.fromName turns the key into an action type number, and the JSON
                    // value becomes that type's ActionData.
                    applyActionConfig(name, value);
                }
                break;
            case -1337252761:
                if (name.equals(decrypt_string.decrypt(new int[]{13940, 27, 26, 39, 28, 21, 31, 17}))) {
                    applyActionConfig(name, value);
                }
                break;
            case -1337126126:
                if (name.equals(decrypt_string.decrypt(new int[]{63280, 95, 94, 99, 92, 89, 84, 85}))) {
                    applyActionConfig(name, value);
                }
                break;
            case -1336288090:
                if (name.equals(decrypt_string.decrypt(new int[]{65211, 212, 213, 239, 210, 214, 222, 201}))) {
                    applyActionConfig(name, value);
                }
                break;
            case -1335874424:
                if (name.equals(decrypt_string.decrypt(new int[]{57187, 12, 13, 55, 20, 10, 16, 23}))) {
                    applyActionConfig(name, value);
                }
                break;
            case -1332194002:
                if (name.equals(decrypt_string.decrypt(new int[]{58788, 198, 197, 199, 207, 195, 214, 203, 209, 202, 192}))) {
                    // A gradient string switches the background to the gradient path. Anything
                    // else is parsed as a color with 0 (transparent) as the fallback and turns the
                    // gradient path off. The key at the later case with the same body behaves
                    // identically.
                    if (StyleParser.isGradient(value)) {
                        useGradient = true;
                        gradientConfig = StyleParser.parseGradient(value);
                    } else {
                        this.backgroundColor = StyleParser.parseColor(value, 0);
                        useGradient = false;
                    }
                }
                break;
            case -1291329255:
                if (name.equals(decrypt_string.decrypt(new int[]{37929, 76, 95, 76, 71, 93, 90}))) {
                    // The detector replaces any earlier one and is started in setup.
                    this.gestureDetector = EventHandlerManager.create(this, value);
                }
                break;
            case -1267206133:
                if (name.equals(decrypt_string.decrypt(new int[]{21793, 78, 81, 64, 66, 72, 85, 88}))) {
                    this.hasAlpha = true;
                    // An unparsable value falls back to fully opaque.
                    this.alpha = ValueUtils.parseFloat(value, 1.0F);
                }
                break;
            case -1228066334:
                if (name.equals(decrypt_string.decrypt(new int[]{19063, 21, 24, 5, 19, 18, 5, 35, 24, 7, 59, 18, 17, 3,
                        37, 22, 19, 30, 2, 4}))) {
                    this.topLeftRadius = DensityUtils2.toPx(context, value);
                    this.hasTopLeftRadius = true;
                }
                break;
            case -1221029593:
                if (name.equals(decrypt_string.decrypt(new int[]{33936, 248, 245, 249, 247, 248, 228}))) {
                    // Two exact values map to MATCH_PARENT (-1) and WRAP_CONTENT (-2), and any
                    // other value is a pixel size. Setting the key, whatever its value, lets
                    // onMeasure use aspectRatio to derive the width, but only when the width key
                    // was not also set.
                    if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{51139, 174, 162, 183, 160, 171, 156, 179, 162, 177, 166, 173, 183}))) {
                        this.height = -1.0F;
                    } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{44099, 52, 49, 34, 51, 28, 32, 44, 45, 55, 38, 45, 55}))) {
                        this.height = -2.0F;
                    } else {
                        this.height = DensityUtils2.toPx(context, value);
                    }
                    this.hasHeight = true;
                }
                break;
            case -1081309778:
                if (name.equals(decrypt_string.decrypt(new int[]{31872, 237, 225, 242, 231, 233, 238}))) {
                    // Stored in pixels.
                    this.margin = DensityUtils2.toPx(context, value);
                }
                break;
            case -1044792121:
                if (name.equals(decrypt_string.decrypt(new int[]{4197, 8, 4, 23, 2, 12, 11, 49, 10, 21}))) {
                    this.marginLeft = DensityUtils2.toPx(context, value);
                    this.hasMarginLeft = true;
                }
                break;
            case -1013407967:
                if (name.equals(decrypt_string.decrypt(new int[]{4073, 134, 135, 173, 134, 158, 135}))) {
                    applyActionConfig(name, value);
                }
                break;
            case -933876756:
                if (name.equals(decrypt_string.decrypt(new int[]{21263, 109, 110, 108, 100, 104, 125, 96, 122, 97, 107,
                        75, 125, 110, 120, 110, 109, 99, 106}))) {
                    // The URL goes to applyBackground, which picks the loading path from its
                    // prefix. The key at the later case with the same body does the same.
                    this.backgroundUrl = value;
                }
                break;
            case -925180581:
                if (name.equals(decrypt_string.decrypt(new int[]{28464, 66, 95, 68, 81, 68, 85}))) {
                    // Sets rotation and its flag. A nonzero extraRotation still overrides it in
                    // applyTransforms.
                    this.hasRotation = true;
                    this.rotation = ValueUtils.parseFloat(value, 0.0F);
                }
                break;
            case -908189618:
                if (name.equals(decrypt_string.decrypt(new int[]{26716, 47, 63, 61, 48, 57, 4}))) {
                    // An unparsable value gives a scale of 0, which applyTransforms applies
                    // because the flag is still set.
                    this.hasScaleX = true;
                    this.scaleX = ValueUtils.parseFloat(value, 0.0F);
                }
                break;
            case -908189617:
                if (name.equals(decrypt_string.decrypt(new int[]{60940, 127, 111, 109, 96, 105, 85}))) {
                    this.hasScaleY = true;
                    this.scaleY = ValueUtils.parseFloat(value, 0.0F);
                }
                break;
            case -806339567:
                if (name.equals(decrypt_string.decrypt(new int[]{64686, 222, 207, 202, 202, 199, 192, 201}))) {
                    // Applies to every edge that has no edge-specific padding key.
                    this.defaultPadding = DensityUtils2.toPx(context, value);
                }
                break;
            case -681357156:
                if (name.equals(decrypt_string.decrypt(new int[]{3915, 63, 57, 34, 44, 44, 46, 57, 13, 62, 37, 40}))) {
                    this.extraTag = value;
                }
                break;
            case -289173127:
                if (name.equals(decrypt_string.decrypt(new int[]{22247, 138, 134, 149, 128, 142, 137, 165, 136, 147, 147,
                        136, 138}))) {
                    this.marginTop = DensityUtils2.toPx(context, value);
                    this.hasMarginTop = true;
                }
                break;
            case 3355:
                if (name.equals(decrypt_string.decrypt(new int[]{54978, 171, 166}))) {
                    this.viewId = value;
                }
                break;
            case 3176990:
                if (name.equals(decrypt_string.decrypt(new int[]{4161, 40, 112, 121, 47}))) {
                    // A value that is not a JSON object gives null, and bind then adds nothing to
                    // jsonData.
                    this.nestedJson = JsonUtils.toJsonObject(value, (JSONObject) null);
                }
                break;
            case 3373707:
                if (name.equals(decrypt_string.decrypt(new int[]{3821, 131, 140, 128, 136}))) {
                    this.viewTag = value;
                }
                break;
            case 87811796:
                if (name.equals(decrypt_string.decrypt(new int[]{45890, 32, 35, 33, 41, 37, 48, 45, 55, 44, 38, 11, 47,
                        35, 37, 39, 0, 46, 55, 48}))) {
                    // Blur is switched on only by a positive radius. A later zero or negative
                    // value does not switch it back off.
                    this.blurRadius = ValueUtils.parseFloat(value, 0.0F);
                    if (this.blurRadius > 0.0F) {
                        blurEnabled = true;
                    }
                }
                break;
            case 90130308:
                if (name.equals(decrypt_string.decrypt(new int[]{30366, 238, 255, 250, 250, 247, 240, 249, 202, 241, 238}))) {
                    this.paddingTop = DensityUtils2.toPx(context, value);
                    this.hasPaddingTop = true;
                }
                break;
            case 94750088:
                if (name.equals(decrypt_string.decrypt(new int[]{64730, 185, 182, 179, 185, 177}))) {
                    this.extraValue = value;
                }
                break;
            case 105871684:
                if (name.equals(decrypt_string.decrypt(new int[]{42898, 253, 252, 198, 243, 226}))) {
                    applyActionConfig(name, value);
                }
                break;
            case 108285963:
                if (name.equals(decrypt_string.decrypt(new int[]{41706, 152, 139, 158, 131, 133}))) {
                    // 0 or an unparsable value leaves onMeasure's aspect logic off.
                    this.aspectRatio = ValueUtils.parseFloat(value, 0.0F);
                }
                break;
            case 109250890:
                if (name.equals(decrypt_string.decrypt(new int[]{4671, 76, 92, 94, 83, 90}))) {
                    this.hasScaleX = true;
                    this.hasScaleY = true;
                    // parsePoint yields two numbers used as the X and Y scale as they are, with no
                    // pixel conversion, since scale has no unit.
                    float[] scaleValues = AnimationParser.parsePoint(value);
                    this.scaleX = scaleValues[0];
                    this.scaleY = scaleValues[1];
                }
                break;
            case 113126854:
                if (name.equals(decrypt_string.decrypt(new int[]{4885, 98, 124, 113, 97, 125}))) {
                    if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{51139, 174, 162, 183, 160, 171, 156, 179, 162, 177, 166, 173, 183}))) {
                        this.width = -1.0F;
                    } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{44099, 52, 49, 34, 51, 28, 32, 44, 45, 55, 38, 45, 55}))) {
                        this.width = -2.0F;
                    } else {
                        this.width = DensityUtils2.toPx(context, value);
                    }
                    this.hasWidth = true;
                }
                break;
            case 202355100:
                if (name.equals(decrypt_string.decrypt(new int[]{33034, 122, 107, 110, 110, 99, 100, 109, 72, 101, 126,
                        126, 101, 103}))) {
                    this.paddingBottom = DensityUtils2.toPx(context, value);
                    this.paddingBottomSet = true;
                }
                break;
            case 320386138:
                if (name.equals(decrypt_string.decrypt(new int[]{39673, 150, 151, 181, 150, 152, 157, 180, 150, 139, 156}))) {
                    applyActionConfig(name, value);
                }
                break;
            case 333432965:
                if (name.equals(decrypt_string.decrypt(new int[]{53119, 29, 16, 13, 27, 26, 13, 43, 16, 15, 45, 22, 24,
                        23, 11, 45, 30, 27, 22, 10, 12}))) {
                    this.topRightRadius = DensityUtils2.toPx(context, value);
                    this.hasTopRightRadius = true;
                }
                break;
            case 529642498:
                if (name.equals(decrypt_string.decrypt(new int[]{3707, 20, 13, 30, 9, 29, 23, 20, 12}))) {
                    // The stored value is read by setup when it configures the parent's clipping.
                    this.clipDisabled = isClipDisabled(value);
                }
                break;
            case 581268560:
                if (name.equals(decrypt_string.decrypt(new int[]{41729, 99, 110, 115, 101, 100, 115, 67, 110, 117, 117,
                        110, 108, 77, 100, 103, 117, 83, 96, 101, 104, 116, 114}))) {
                    this.bottomLeftRadius = DensityUtils2.toPx(context, value);
                    this.hasBottomLeftRadius = true;
                }
                break;
            case 588239831:
                if (name.equals(decrypt_string.decrypt(new int[]{31088, 18, 31, 2, 20, 21, 2, 50, 31, 4, 4, 31, 29, 34,
                        25, 23, 24, 4, 34, 17, 20, 25, 5, 3}))) {
                    this.bottomRightRadius = DensityUtils2.toPx(context, value);
                    this.hasBottomRightRadius = true;
                }
                break;
            case 713848971:
                if (name.equals(decrypt_string.decrypt(new int[]{44623, 63, 46, 43, 43, 38, 33, 40, 29, 38, 40, 39, 59}))) {
                    this.paddingRight = DensityUtils2.toPx(context, value);
                    this.hasPaddingRight = true;
                }
                break;
            case 722830999:
                if (name.equals(decrypt_string.decrypt(new int[]{50755, 33, 44, 49, 39, 38, 49, 0, 44, 47, 44, 49}))) {
                    // Uses the one-argument parser, unlike the background color, which passes 0 as
                    // an explicit fallback.
                    this.strokeColor = StyleParser.parseColor(value);
                }
                break;
            case 741115130:
                if (name.equals(decrypt_string.decrypt(new int[]{54888, 10, 7, 26, 12, 13, 26, 63, 1, 12, 28, 0}))) {
                    this.strokeWidth = DensityUtils2.toPx(context, value);
                }
                break;
            case 843948038:
                if (name.equals(decrypt_string.decrypt(new int[]{9284, 43, 42, 1, 60, 52, 43, 55, 49, 54, 33}))) {
                    applyActionConfig(name, value);
                }
                break;
            case 975087886:
                if (name.equals(decrypt_string.decrypt(new int[]{11297, 76, 64, 83, 70, 72, 79, 115, 72, 70, 73, 85}))) {
                    this.marginRight = DensityUtils2.toPx(context, value);
                    this.hasMarginRight = true;
                }
                break;
            case 1052832078:
                if (name.equals(decrypt_string.decrypt(new int[]{37139, 103, 97, 114, 125, 96, 127, 114, 103, 118}))) {
                    this.hasTranslationX = true;
                    this.hasTranslationY = true;
                    // Both offsets come from one point value and are converted to pixels
                    // separately, the same as the single-axis keys.
                    float[] translations = AnimationParser.parsePoint(value);
                    this.translationX = DensityUtils2.toPx(this.context, translations[0]);
                    this.translationY = DensityUtils2.toPx(this.context, translations[1]);
                }
                break;
            case 1087723621:
                if (name.equals(decrypt_string.decrypt(new int[]{65490, 189, 188, 147, 188, 187, 191, 179, 166, 187, 189,
                        188}))) {
                    applyActionConfig(name, value);
                }
                break;
            case 1118509956:
                if (name.equals(decrypt_string.decrypt(new int[]{13473, 192, 207, 200, 204, 192, 213, 200, 206, 207}))) {
                    try {
                        // The value must be a JSON object. If it fails to parse, the trace is
                        // printed and any earlier animator stays in place.
                        AnimationConfig config = AnimationParser.parseConfig(new JSONObject(value));
                        this.keyframeAnimator = new KeyframeAnimator(context, this, config);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1151851515:
                if (name.equals(decrypt_string.decrypt(new int[]{41217, 96, 111, 104, 108, 96, 117, 110, 115, 82, 100,
                        117}))) {
                    // Parsed with this widget as owner. A non-null result makes onAttach create a
                    // decorator.
                    this.component = Component.parse(value, this);
                }
                break;
            case 1158381436:
                if (name.equals(decrypt_string.decrypt(new int[]{5164, 67, 66, 124, 89, 64, 64, 120, 67, 126, 73, 74, 94,
                        73, 95, 68}))) {
                    applyActionConfig(name, value);
                }
                break;
            case 1287124693:
                if (name.equals(decrypt_string.decrypt(new int[]{56159, 61, 62, 60, 52, 56, 45, 48, 42, 49, 59, 28, 48,
                        51, 48, 45}))) {
                    if (StyleParser.isGradient(value)) {
                        useGradient = true;
                        gradientConfig = StyleParser.parseGradient(value);
                    } else {
                        this.backgroundColor = StyleParser.parseColor(value, 0);
                        useGradient = false;
                    }
                }
                break;
            case 1292595405:
                if (name.equals(decrypt_string.decrypt(new int[]{30118, 196, 199, 197, 205, 193, 212, 201, 211, 200, 194,
                        239, 203, 199, 193, 195}))) {
                    this.backgroundUrl = value;
                }
                break;
            case 1301532860:
                if (name.equals(decrypt_string.decrypt(new int[]{63677, 223, 220, 222, 214, 218, 207, 210, 200, 211, 217,
                        238, 222, 220, 209, 216}))) {
                    this.hasScaleType = true;
                    // Only meaningful to subclasses that read scaleType; the base class never
                    // applies it to the view.
                    this.scaleType = parseScaleType(value);
                }
                break;
            case 1349188574:
                if (name.equals(decrypt_string.decrypt(new int[]{54527, 157, 144, 141, 155, 154, 141, 173, 158, 155, 150,
                        138, 140}))) {
                    this.cornerRadius = DensityUtils2.toPx(context, value);
                }
                break;
            case 1384173149:
                if (name.equals(decrypt_string.decrypt(new int[]{40181, 135, 154, 129, 148, 129, 144, 173}))) {
                    this.hasRotationX = true;
                    this.rotationX = ValueUtils.parseFloat(value, 0.0F);
                }
                break;
            case 1384173150:
                if (name.equals(decrypt_string.decrypt(new int[]{24578, 112, 109, 118, 99, 118, 103, 91}))) {
                    this.hasRotationY = true;
                    this.rotationY = ValueUtils.parseFloat(value, 0.0F);
                }
                break;
            case 1384173151:
                if (name.equals(decrypt_string.decrypt(new int[]{16822, 196, 217, 194, 215, 194, 211, 236}))) {
                    // Stored without a flag; applyTransforms and initHandlers apply it only when
                    // it is nonzero.
                    this.extraRotation = ValueUtils.parseFloat(value, 0.0F);
                }
                break;
            case 1490730380:
                if (name.equals(decrypt_string.decrypt(new int[]{63809, 46, 47, 18, 34, 51, 46, 45, 45}))) {
                    applyActionConfig(name, value);
                }
                break;
            case 1671308008:
                if (name.equals(decrypt_string.decrypt(new int[]{18815, 27, 22, 12, 30, 29, 19, 26}))) {
                    this.extraFlag = ValueUtils.parseBoolean(value, false);
                }
                break;
            case 1685004456:
                if (name.equals(decrypt_string.decrypt(new int[]{39500, 35, 34, 0, 35, 34, 43, 24, 45, 60}))) {
                    applyActionConfig(name, value);
                }
                break;
            case 1941332754:
                if (name.equals(decrypt_string.decrypt(new int[]{63716, 146, 141, 151, 141, 134, 141, 136, 141, 144, 157}))) {
                    // Maps one value to 0 (VISIBLE), one to 4 (INVISIBLE) and two to 8 (GONE). Any
                    // other value leaves the previous visibility unchanged.
                    if (TextUtils.equals(decrypt_string.decrypt(new int[]{17682, 100, 123, 97, 123, 112, 126, 119}), value)) {
                        this.visibility = 0;
                    } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{58505, 224, 231, 255, 224, 250, 224, 235, 229,
                            236}), value)) {
                        this.visibility = 4;
                    } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{11658, 237, 229, 228, 239}), value)
                            || TextUtils.equals(decrypt_string.decrypt(new int[]{41474, 106, 107, 102, 102, 103, 108}), value)) {
                        this.visibility = 8;
                    }
                }
                break;
            case 1970934485:
                if (name.equals(decrypt_string.decrypt(new int[]{1652, 25, 21, 6, 19, 29, 26, 56, 17, 18, 0}))) {
                    this.marginBottom = DensityUtils2.toPx(context, value);
                    this.hasMarginBottom = true;
                }
                break;
            case 1997542747:
                if (name.equals(decrypt_string.decrypt(new int[]{36404, 85, 66, 85, 93, 88, 85, 86, 93, 88, 93, 64, 77}))) {
                    // Only one exact value makes the widget non-focusable; anything else,
                    // including empty, keeps it focusable.
                    this.focusable = !TextUtils.equals(value,
                            decrypt_string.decrypt(new int[]{26204, 41, 50, 61, 42, 61, 53, 48, 61, 62, 48, 57}));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Two exact values select FIT_CENTER and CENTER_CROP, and anything else falls back to FIT_XY.
     * The result is stored in the field as well as returned.
     */
    private ImageView.ScaleType parseScaleType(String value) {
        if (value.equals(decrypt_string.decrypt(new int[]{56481, 199, 200, 213}))) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (value.equals(decrypt_string.decrypt(new int[]{63659, 200, 217, 196, 219}))) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        return scaleType;
    }

    /**
     * An empty value counts as disabled. Only one exact value returns false and lets the parent
     * clip its children.
     */
    private boolean isClipDisabled(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        return !TextUtils.equals(value, decrypt_string.decrypt(new int[]{2880, 40, 41, 36, 36, 37, 46}));
    }

    /**
     * Ignores empty values. A value that is not JSON is dropped silently through the caught
     * JSONException. The action is stored under the type derived from the key name, so a later key
     * that maps to the same type replaces the earlier action.
     */
    protected void applyActionConfig(String key, String value) {
        if (!TextUtils.isEmpty(value) && actions != null) {
            try {
                int actionType = ActionType2.fromName(key).getType();
                ActionData actionData = new ActionData();
                actionData.setType(actionType);
                actionData.setOwner(this);

                JSONObject json = new JSONObject(value);
                // Only animation actions (type 3) carry this numeric field. It is evaluated
                // against jsonData, so bind must have stored the data first, which it does before
                // calling applyAttribute.
                if (actionType == 3) {
                    String valueKey = decrypt_string.decrypt(new int[]{9036, 63, 36, 45, 39, 41, 13, 33, 60, 32, 37, 56, 57, 40, 41});
                    String rawValue = json.optString(valueKey);

                    try {
                        animationValue = Float.parseFloat(ExpressionResolver.evaluate(rawValue, jsonData));
                    } catch (NumberFormatException ignored) {
                        animationValue = 12.0f;
                    }
                }
                // When the dispatcher is a RemoteRequestHandler that wants to request, the raw
                // JSON is stored as it is and bindAction is skipped, so no primary or secondary
                // child actions are built.
                if (this.actionDispatcher instanceof RemoteRequestHandler) {
                    RemoteRequestHandler handler = (RemoteRequestHandler) this.actionDispatcher;
                    if (handler.shouldRequest()) {
                        actionData.setJson(json);
                        actions.put(actionType, actionData);
                        return;
                    }
                }
                bindAction(actionType, json, actionData);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Up to two nested JSON objects become the action's primary and secondary ActionData, each
     * owned by this widget. The full JSON is also kept on the parent action before it is stored in
     * the map.
     */
    @Deprecated
    protected void bindAction(int actionType, JSONObject json, ActionData actionData) {
        JSONObject primaryJson = json.optJSONObject(decrypt_string.decrypt(new int[]{34751, 204, 202, 220, 220, 218, 204, 204}));
        if (primaryJson != null) {
            ActionData primaryData = new ActionData();
            primaryData.setJson(primaryJson);
            primaryData.setOwner(this);
            actionData.setPrimary(primaryData);
        }
        JSONObject secondaryJson = json.optJSONObject(decrypt_string.decrypt(new int[]{18830, 232, 239, 231, 226}));
        if (secondaryJson != null) {
            ActionData secondaryData = new ActionData();
            secondaryData.setJson(secondaryJson);
            secondaryData.setOwner(this);
            actionData.setSecondary(secondaryData);
        }

        actionData.setJson(json);
        actions.put(actionType, actionData);
    }

    /**
     * Fires once for the widget's lifetime. The flag is never reset, so a reattach does not fire
     * it again.
     */
    @Override
    public void onFrameStart() {
        if (lifecycleCallback != null && !hasAttachCalled) {
            hasAttachCalled = true;
            lifecycleCallback.onFrameStart();
        }
    }

    /**
     * Same one-shot rule as onFrameStart, with its own flag.
     */
    @Override
    public void onFrameEnd() {
        if (lifecycleCallback != null && !hasDetachCalled) {
            hasDetachCalled = true;
            lifecycleCallback.onFrameEnd();
        }
    }

    /**
     * Returns the two specs for the caller to measure with, replacing one of them when the aspect
     * ratio applies. Width takes precedence: with aspectRatio 2, a width key and a width spec size
     * of 300, the height becomes EXACTLY 150. With only a height key and a height size of 100, the
     * width becomes EXACTLY 200.
     */
    @Override
    public int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // derive the missing dimension from the aspect ratio
        if (this.aspectRatio > 0) {
            if (this.hasWidth) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                if (this.aspectRatio != 0) {
                    int height = (int) (width / this.aspectRatio);
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                }
            } else if (this.hasHeight) {
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                if (this.aspectRatio != 0) {
                    int width = (int) (height * this.aspectRatio);
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                }
            }
        }

        // The callback hears only the first measure pass, although the aspect logic above runs on
        // every pass.
        if (lifecycleCallback != null && !hasMeasureCalled) {
            hasMeasureCalled = true;
            lifecycleCallback.onMeasure();
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    @Override
    public void onLayout(int l, int t, int r, int b) {
        // Notifies the callback only on the first layout pass; the bounds are not used here.
        if (lifecycleCallback != null && !hasLayoutCalled) {
            hasLayoutCalled = true;
            lifecycleCallback.onLayout();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Unlike measure and layout, this is forwarded on every draw.
        if (lifecycleCallback != null) {
            lifecycleCallback.onDraw();
        }
    }

    @Override
    public void onDrawDecoration(Canvas canvas, DrawInfo elements) {
        // Draws only while a decorator exists, that is, after an onAttach with a parsed component.
        if (decorator != null) {
            decorator.draw(canvas, elements);
        }
    }

    @Override
    public void onDrawAnimation(Canvas canvas) {
        KeyframeAnimator ka = this.keyframeAnimator;
        if (ka != null) {
            ka.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        if (decorator != null) {
            decorator.onSizeChanged(width, height);
        }
        KeyframeAnimator ka = this.keyframeAnimator;
        if (ka != null) {
            ka.onSizeChanged(width, height);
        }
    }

    /** Runs a follow-up action of this widget through its dispatcher. */
    @Override
    public void performAction(ActionData next) {
        if (actionDispatcher != null && next != null) {
            actionDispatcher.dispatch(next, this, this);
        }
    }

    /**
     * Any action with JSON first stops the animation session. The rest runs only when one field of
     * the JSON equals one specific value: this widget is then hidden with GONE, and if a target id
     * is given, the widget with that id under the root container is hidden too.
     */
    @Override
    public void handleAction(ActionData actionData) {
        if (actionData == null || actionData.getJson() == null) return;

        if (animationHandler != null) {
            animationHandler.stop();
        }

        JSONObject json = actionData.getJson();
        if (!TextUtils.equals(json.optString(decrypt_string.decrypt(new int[]{41010, 70, 75, 66, 87})),
                decrypt_string.decrypt(new int[]{16119, 152, 153, 179, 158, 132, 154, 158, 132, 132}))) {
            return;
        }

        String targetId = json.optString(decrypt_string.decrypt(new int[]{56342, 120, 121, 114, 115, 95, 114}));
        // The widget hides itself before the empty target check, so an action without a target
        // still hides this widget.
        setVisibility(8);

        childContainer = (ContainerWidget) findRootWidget(this);

        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        if (childContainer != null) {
            BaseWidget found = childContainer.findById(targetId);
            if (found != null) {
                found.setVisibility(8);
            }
        }
    }

    /**
     * Walks up getContainer links recursively and returns the first ContainerWidget with no
     * container of its own.
     */
    public BaseWidget findRootWidget(BaseWidget baseWidget) {
        if (baseWidget.getContainer() == null && baseWidget instanceof ContainerWidget) {
            return baseWidget;
        }
        return findRootWidget(baseWidget.getContainer());
    }

    /**
     * Resets the swipe trigger if one was built; release calls this as well.
     */
    public void cancelGestureHandler() {
        SwipeTrigger handler = this.gestureHandler;
        if (handler != null) {
            handler.reset();
        }
    }

    /**
     * Every event first reaches the press hooks and touchListener, and action type 17 is
     * dispatched on each ACTION_DOWN. The return value then comes from the first of
     * ClickTouchHandler, SwipeTrigger or gestureDetector that applies. Returning false lets the
     * view handle the event itself, which is how the click listeners from initHandlers get their
     * taps.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onPressDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onPressUp();
                break;
        }

        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        if (actionDispatcher != null && hasAction(17) && event.getAction() == MotionEvent.ACTION_DOWN) {
            actionDispatcher.dispatch(actions.get(17), this, this);
        }

        // Checked before the swipe trigger, so in touch-handler mode the click handler's return
        // value decides the event even when a swipe trigger exists.
        if (hasAction(1) && touchHandlerEnabled) {
            if (actionDispatcher != null && clickTouchHandler != null) {
                return clickTouchHandler.onTouch(actionDispatcher, this, event);
            }
        }

        if (actionDispatcher != null && gestureHandler != null) {
            return gestureHandler.onTouch(actionDispatcher, this, event);
        }

        if (gestureDetector != null) {
            return gestureDetector.onTouch(event);
        }

        return false;
    }

    /**
     * Gives 0 for any view that is not a RippleView, so callers need no type check.
     */
    public float getRipple2() {
        if (this.view instanceof RippleView) {
            return ((RippleView) this.view).getRipple();
        }
        return 0.0f;
    }

    /** The ripple progress the shapes draw at (the same as getRipple2). */
    public float getRippleProgress() {
        return getRipple2();
    }

    public float getShineProgress() {
        return getShine2();
    }

    /**
     * Same rule as getRipple2, reading the shine value instead.
     */
    public float getShine2() {
        if (this.view instanceof RippleView) {
            return ((RippleView) this.view).getShine();
        }
        return 0f;
    }

    /** Applies the widget's current background, padding and visibility to its view again. */
    public void refresh() {
        applyBackground();
        applyPadding();
        view.setVisibility(visibility);
    }

    /** The widget with this id in this widget's subtree (the same as findById). */
    public BaseWidget<T> findWidget(String id) {
        return findById(id);
    }

    /** The container this widget sits in, null for the root. */
    public ContainerWidget getParentWidget() {
        return container;
    }

    /** The widget's template attributes. */
    public JSONObject getWidgetInfo() {
        return attributes;
    }

    /** Whether the widget has the action of this type (the same as hasAction). */
    public boolean hasFlag(int actionType) {
        return hasAction(actionType);
    }

    /** Stops the widget's animations, triggers and decorations. */
    public void release() {
        if (keyframeAnimator != null) {
            keyframeAnimator.cancel();
        }
        cancelGestureHandler();
        if (secondaryHandler != null) {
            secondaryHandler.stop();
        }
        if (timerHandler != null) {
            timerHandler.stop();
        }
        if (decorator != null) {
            decorator.detach();
        }
    }

    /**
     * Empty hooks called from onTouch, on ACTION_DOWN and on ACTION_UP or ACTION_CANCEL, for
     * subclasses to show a pressed state.
     */
    protected void onPressDown() {
    }

    protected void onPressUp() {
    }
}
