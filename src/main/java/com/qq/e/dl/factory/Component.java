package com.qq.e.dl.factory;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.config.TemplateNode;
import com.qq.e.dl.expr.ArrayValue;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.BaseExpression;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.factory.container.ComponentLayout;
import com.qq.e.dl.factory.container.ContainerWidget;
import com.qq.e.dl.factory.event.ComponentAttribute;
import com.qq.e.dl.layout.container.ContainerView;
import com.qq.e.dl.layout.container.DataBindingListener;
import com.qq.e.dl.layout.decor.CanvasDecorator;
import com.qq.e.dl.listener.ActionEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of a rendered template: it owns its host view (V) and the layout helper (L) that places
 * its children, applies the node's attributes (literals at once, expressions against bound ad
 * data) and carries the animation and event hooks the engine drives.
 */
public abstract class Component<L extends ComponentLayout, V extends View> {

    /** Creates a component for a template node type; registered by name in the factory. */
    public interface ComponentFactory {
        default Component create(DlContext dlContext) {
            return createComponent(dlContext);
        }

        /** The name some of the host's factories implement instead of create. */
        default Component createComponent(DlContext dlContext) {
            return null;
        }
    }

    /** Where a component's events go, as the host's components hand them on. */
    /** Takes the data a component reports. */
    public interface Reporter {
        void report(JSONObject data);
    }

    public interface StateListener {
        void dispatchEvent(Component component, ComponentAttribute data);
    }

    /** Receives the events of a component (clicks, progress, ends). */
    public interface ComponentListener extends StateListener {
        @Override
        default void dispatchEvent(Component component, ComponentAttribute data) {
            onEvent(component, data);
        }

        default void onEvent(Component component, ComponentAttribute data) {
        }

        /** The host components' name for a click's onEvent. */
        default void onComponentClick(Component component, ComponentAttribute data) {
            onEvent(component, data);
        }

        default void onProgress(Component component, ComponentAttribute data, float progress) {
        }

        default boolean onIntercept(Component component, ComponentAttribute data) {
            return false;
        }

        default void onFinish(Component component, ComponentAttribute data) {
        }
    }

    /** Receives the actions components fire. */
    public interface ItemCallback {
        void handleAction(Component component, ActionEvent event);

        default void dispatch(Component component, ActionEvent event) {
            handleAction(component, event);
        }
    }

    /** Told when a component selects one of its items (a page, a tab). */
    public interface SelectionListener {
        void onSelected(Component parent, int group, int index);
    }

    protected final DlContext dlContext;
    protected V view;
    /** The hosts' name for the host view (the same object as view). */
    protected V container;
    /**
     * Where the component reports data it produces (a download button's state): into the data of
     * the layout it was rendered in, so the nodes bound to that data follow it.
     */
    protected Reporter reporter = new Reporter() {
        @Override
        public void report(JSONObject data) {
            ContainerView root = getContainer();
            if (root != null && data != null) {
                root.applyLayoutJson(data);
            }
        }
    };
    protected L layout;
    protected ComponentListener listener;
    protected ItemCallback itemCallback;
    protected final Attributes attributes = new Attributes();
    private final JsonBinding jsonBinding;
    private final List<SelectionListener> selectionListeners = new ArrayList<>(1);
    private final Map<ActionInfo, JSONArray> actionValues = new HashMap<>();
    private final List<ComponentAttribute> eventAttributes = new ArrayList<>(1);
    private ContainerWidget parent;
    private ContainerView containerView;
    private DataBindingListener dataBindingListener;
    private CanvasDecorator decorator;
    /** The decorator that draws this component's style (the hosts' name for getDecorator()). */
    protected CanvasDecorator style;
    private TemplateNode node;
    private JSONObject boundData;
    private int index = -1;

    protected Component(DlContext dlContext) {
        this.dlContext = dlContext;
        this.jsonBinding = new JsonBinding(this);
        this.view = createHost(dlContext);
        this.container = view;
        if (view instanceof ComponentHost) {
            ((ComponentHost) view).setComponent(this);
        }
        this.layout = createLayout();
        if (view != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        onInit();
    }

    /** Hook: the host view was attached to a window. */
    protected void onAttached() {
    }

    protected V createHost(DlContext context) {
        return createView(context);
    }

    protected V createView(DlContext context) {
        return create(context);
    }

    /** The host's name for createView. */
    protected V create(DlContext context) {
        return null;
    }

    protected L createLayout() {
        return createPresenter();
    }

    /** The host's name for createLayout. */
    @SuppressWarnings("unchecked")
    protected L createPresenter() {
        return (L) new ComponentLayout<>(this, view);
    }

    protected void onInit() {
    }

    public V getView() {
        return view;
    }

    public L getLayout() {
        return layout;
    }

    public L getComponentLayout() {
        return getLayout();
    }

    public DlContext getDlContext() {
        return dlContext;
    }

    public Attributes getLayoutSpec() {
        return attributes;
    }

    /** The events and actions this component declares (a click, a slide, ...). */
    public List<ComponentAttribute> getAttributes() {
        return eventAttributes;
    }

    public JsonBinding getJsonBinding() {
        return jsonBinding;
    }

    public TemplateNode getNode() {
        return node;
    }

    public String getName() {
        return node == null ? null : node.name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setContainer(ContainerView container) {
        this.containerView = container;
    }

    public ContainerView getContainer() {
        return containerView;
    }

    public void setParent(ContainerWidget parent) {
        this.parent = parent;
        jsonBinding.setOwner(parent);
    }

    public ContainerWidget getParent() {
        return parent;
    }

    /**
     * Takes the node: its animations are queued on the container and its attributes applied (now,
     * or once data arrives for a node that waits for its binding).
     */
    public void bind(TemplateNode node, com.qq.e.dl.factory.ComponentFactory factory) {
        init(node, factory);
    }

    public void init(TemplateNode node, com.qq.e.dl.factory.ComponentFactory factory) {
        this.node = node;
        if (node.actions != null && containerView != null) {
            containerView.getBindings().schedule(node.actions, this);
        }
        jsonBinding.bindModel(node);
        onViewReady();
    }

    /** Hook: the component has its view and its node. */
    protected void onViewReady() {
    }

    /** Hook: a component a host made itself (not from a template node) is readied for use. */
    public void initialize() {
    }

    public void resetContent() {
    }

    public void applyModel(TemplateNode model, JSONObject data) {
        if (model == null) {
            return;
        }
        prepare();
        setData(model, data);
        onAttributesSet();
        if (layout != null) {
            layout.onBind();
        }
        release();
    }

    /** Hook: a binding pass is about to apply the node's attributes. */
    protected void prepare() {
    }

    /** Hook: a binding pass has applied the node's attributes and laid them out. */
    public void release() {
    }

    /**
     * Literal attributes are applied as written; expressions are evaluated against the data and
     * skipped while they give nothing.
     */
    public void setData(TemplateNode model, JSONObject data) {
        if (model.arrays != null) {
            for (Map.Entry<String, ArrayValue> entry : model.arrays.entrySet()) {
                applyAttribute(entry.getKey(), entry.getValue());
            }
        }
        if (model.expressions != null && data != null) {
            for (Map.Entry<String, BaseExpression> entry : model.expressions.entrySet()) {
                Object value = entry.getValue().evaluate(data);
                if (value != null) {
                    applyAttribute(entry.getKey(), ExpressionParser.parseValue(value));
                }
            }
        }
    }

    protected void onAttributesSet() {
        onBind();
        onBindAd();
    }

    /** Hook after onBind(): the attributes (and with them the bound ad) are in place. */
    protected void onBindAd() {
    }

    /** The host's hook once the attributes are applied. */
    protected void onBind() {
    }

    /** Applies one attribute from outside the component (a host delegating to it). */
    public boolean applyProperty(String name, AttributeValue value) {
        return applyAttribute(name, value);
    }

    protected boolean applyAttribute(String name, AttributeValue value) {
        return setAttribute(name, value);
    }

    protected boolean setAttribute(String name, AttributeValue value) {
        return handleAttribute(name, value);
    }

    protected boolean handleAttribute(String name, AttributeValue value) {
        return handleProperty(name, value);
    }

    /** The host's last step of the attribute chain. */
    protected boolean handleProperty(String name, AttributeValue value) {
        return handleAction(name, value);
    }

    /** The hosts' name for the last step of the attribute chain. */
    protected boolean handleAction(String name, AttributeValue value) {
        return attributes.applyAttribute(name, value);
    }

    /** Applies one attribute from a component that delegates to this one. */
    public boolean tryHandleAction(String name, AttributeValue value) {
        return handleAction(name, value);
    }

    /**
     * Binds ad data: a node waiting for its binding keeps it, any other node re-applies its
     * attributes against it.
     */
    public void bindData(JSONObject data) {
        if (data == null || node == null) {
            return;
        }
        boundData = data;
        if (jsonBinding.update(data)) {
            return;
        }
        resetContent();
        applyModel(node, data);
        refreshLayout();
        refreshDisplay();
    }

    /**
     * Binds the data when path names this component.
     */
    public void applyJson(String path, JSONObject data) {
        if (path != null && path.equals(getName())) {
            bindData(data);
        }
    }

    /** Hook: an event the host dispatches through the rendered layout, by name with its values. */
    public void onEvent(String eventId, JSONObject params) {
    }

    public void bindChildData(String tag, JSONObject data) {
        applyJson(tag, data);
    }

    public void refreshLayout() {
        if (view != null) {
            view.requestLayout();
        }
    }

    public void refreshDisplay() {
        if (view != null) {
            view.invalidate();
        }
        refresh();
    }

    /** Hook: the bound data changed and the display was refreshed. */
    public void refresh() {
    }

    public void setListener(ComponentListener listener) {
        this.listener = listener;
        bindListener(listener);
        onUpdate();
    }

    /** Hook: a component that fires events from its own views keeps the listener here. */
    public void bindListener(StateListener stateListener) {
    }

    protected void onUpdate() {
        bindClick();
    }

    /** Hook: a component wires its view's clicks to the listener here, once one is set. */
    protected void bindClick() {
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /** The events of this component (and, for a container, of its children) go to the listener. */
    public void setDataBindingListener(DataBindingListener dataBindingListener) {
        this.dataBindingListener = dataBindingListener;
        setListener(dataBindingListener);
    }

    public DataBindingListener getDataBindingListener() {
        return dataBindingListener;
    }

    public void addSelectionListener(SelectionListener selectionListener) {
        selectionListeners.add(selectionListener);
    }

    protected void notifySelected(int group, int index) {
        for (SelectionListener selectionListener : selectionListeners) {
            selectionListener.onSelected(this, group, index);
        }
    }

    public boolean isVisible() {
        return view == null || view.getVisibility() == View.VISIBLE;
    }

    public CanvasDecorator getDecorator() {
        return decorator;
    }

    public void setDecorator(CanvasDecorator decorator) {
        this.decorator = decorator;
        this.style = decorator;
    }

    /** A click can reach a listener (one is set). */
    public boolean isClickEnabled() {
        return listener != null;
    }

    /** Hook: shadow parameters (radius, dx, dy, colour) for components that draw a shadow. */
    public void setShadowParams(int[] shadowParams) {
    }

    /** Hook: an image URL whose colour a component takes as its background. */
    protected void loadBackgroundColor(String url) {
    }

    /** Hook: an image URL a component shows or takes colours from. */
    protected void applyImage(String url) {
    }

    /** Hook: a bound data value under key changed; old is the data before the change. */
    public void onAttributeChanged(String key, JSONObject old) {
    }

    public void onDraw(Canvas canvas) {
    }

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        attributes.measure(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        if (layout != null) {
            layout.layout(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void layout(boolean changed, int left, int top, int right, int bottom) {
        if (view != null) {
            view.layout(0, 0, right - left, bottom - top);
        }
    }

    public int getMeasuredWidth() {
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getMeasuredHeight() {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public void onViewVisibilityChanged(View changedView, int visibility) {
        onVisibilityChanged(changedView, visibility);
    }

    public void onVisibilityChanged(View changedView, int visibility) {
    }

    // The host views' names for onViewVisibilityChanged.
    public void dispatchVisibility(View changedView, int visibility) {
        onViewVisibilityChanged(changedView, visibility);
    }

    public void dispatchVisibilityChanged(View changedView, int visibility) {
        onViewVisibilityChanged(changedView, visibility);
    }

    /**
     * Evaluates an animation entry's params against the bound data, for entries whose params hold
     * expressions.
     */
    public void initAction(ActionInfo actionInfo) {
        JSONArray values = new JSONArray();
        for (int i = 0; i < actionInfo.params.length(); i++) {
            Object value = ExpressionParser.parse(actionInfo.params.opt(i)).getObjectValue(boundData);
            values.put(value == null ? JSONObject.NULL : value);
        }
        actionValues.put(actionInfo, values);
    }

    public JSONArray getActionValues(ActionInfo actionInfo) {
        JSONArray values = actionValues.get(actionInfo);
        return values != null ? values : actionInfo.params;
    }

    public void setAlpha(float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /** Inner edges (padding) in pixels: left, top, right, bottom. */
    public void setEdges(int[] edges) {
        if (view != null && edges != null && edges.length == 4) {
            view.setPadding(edges[0], edges[1], edges[2], edges[3]);
        }
    }

    public void setTextColor(int color) {
    }

    public void setBackgroundColor(int color) {
        if (view != null) {
            view.setBackground(new ColorDrawable(color));
        }
    }

    /** The host views' name for setBackgroundColor. */
    public void applyBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setIntValue(int value) {
    }

    public void setRotation(float rotation) {
        if (view != null) {
            view.setRotation(rotation);
        }
    }

    public void setRotationX(float rotation) {
        if (view != null) {
            view.setRotationX(rotation);
        }
    }

    public void setRotationY(float rotation) {
        if (view != null) {
            view.setRotationY(rotation);
        }
    }

    /** A null axis keeps its current scale. */
    public void setScale(Float x, Float y) {
        if (view == null) {
            return;
        }
        if (x != null) {
            view.setScaleX(x);
        }
        if (y != null) {
            view.setScaleY(y);
        }
    }

    /** A null axis keeps its current translation. */
    public void setTranslation(Float x, Float y) {
        if (view == null) {
            return;
        }
        if (x != null) {
            view.setTranslationX(x);
        }
        if (y != null) {
            view.setTranslationY(y);
        }
    }

    /**
     * Gradient styles: contents[0] the colours, contents[2] their positions (or null).
     */
    public void applyStyles(Object[] contents) {
        if (view == null || contents == null || !(contents[0] instanceof int[])) {
            return;
        }
        int[] colors = (int[]) contents[0];
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        if (Build.VERSION.SDK_INT >= 29 && contents.length > 2 && contents[2] instanceof float[]
                && ((float[]) contents[2]).length == colors.length) {
            drawable.setColors(colors, (float[]) contents[2]);
        }
        view.setBackground(drawable);
    }
}
