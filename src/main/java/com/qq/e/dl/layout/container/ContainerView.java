/*
 * Hosts a component tree inside an Android view and links it to the context's event and data
 * binders and to the named animation bindings. bindComponent must run before the other methods,
 * since it sets the component that setEventListener, applyModel and the JSON, draw and measure
 * calls work on. It also chooses the root view: the component's own view, a FrameLayout wrapper
 * with a coloured overlay when the context tag is non-empty, or this view when a container
 * component draws itself. Window attach starts both binders and either runs the first-attach
 * binding or resumes animations, and detach stops the binders and pauses animations. Item actions
 * go to the event listener first, and then their results are applied back onto the tree.
 */
package com.qq.e.dl.layout.container;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.Playable;
import com.qq.e.dl.anim.AnimationManager;
import com.qq.e.dl.anim.PropertyHandler;
import com.qq.e.dl.anim.PropertyValue;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ContainerLayoutParams;
import com.qq.e.dl.factory.DataModel;
import com.qq.e.dl.factory.container.ContainerWidget;
import com.qq.e.dl.listener.ActionEvent;
import com.qq.e.dl.listener.ActionHandler;

import org.json.JSONObject;

public class ContainerView extends ViewGroup implements ComponentContext, Component.ItemCallback {
    /**
     * Set only by bindComponent; while null, applyModel, the JSON methods, draw, layout and
     * measure do nothing.
     */
    protected Component component;
    /**
     * Named property handlers that getPropertyHandler looks up, and that are paused and resumed as
     * the root view leaves and joins the window.
     */
    private final AnimationManager bindings;
    private String name;
    private View rootView;
    private ActionHandler eventListener;
    private DataBindingListener binder;
    /**
     * True until the first attach, so FIRST_ATTACH runs once and every later attach resumes the
     * paused animations instead.
     */
    private boolean firstAttach = true;
    private final DlContext dlContext;

    public ContainerView(DlContext dlContext) {
        super(dlContext.getContext());
        this.dlContext = dlContext;
        bindings = new AnimationManager();
    }

    @Override
    public DlContext getDlContext() {
        return dlContext;
    }

    @Override
    public PropertyHandler getPropertyHandler(String name) {
        return bindings.getAnimator(name);
    }

    @Override
    public void setEventListener(ActionHandler listener) {
        // The item callback is registered only when going from no listener to a listener, so it is
        // set once. Clearing with null leaves the callback in place, and handleAction then drops
        // actions. Needs a bound component.
        if (listener != null && eventListener == null) {
            component.setItemCallback(this);
        }
        eventListener = listener;
    }

    @Override
    public void applyModel(DataModel model) {
        if (component == null) {
            return;
        }
        // Created once and kept, so later calls only swap the model on the same listener.
        if (binder == null) {
            binder = new DataBindingListener(this);
            component.setDataBindingListener(binder);
        }
        binder.setModel(model);
        Playable dataBinder = dlContext == null ? null : dlContext.getDataBinder();
        // Registration needs both a data binder from the context and a non-null model, yet a null
        // model is still passed to setModel.
        if (dataBinder != null && model != null) {
            registerAll(component, model, dataBinder);
        }
    }

    /** Hands every declared event of the tree to the data binder. */
    private static void registerAll(Component node, DataModel model, Playable dataBinder) {
        // Depth-first: a node's attributes are registered before its children's, and only
        // ContainerWidget nodes are descended into.
        for (Object attribute : node.getAttributes()) {
            dataBinder.register(node, (com.qq.e.dl.factory.event.ComponentAttribute) attribute, model);
        }
        if (node instanceof ContainerWidget) {
            for (Component child : ((ContainerWidget<?, ?>) node).getChildren()) {
                registerAll(child, model, dataBinder);
            }
        }
    }

    public void bindComponent(Component component) {
        if (component == null) {
            return;
        }
        this.component = component;

        bindings.build2();
        View cv = component.getView();
        if (cv != null) {
            ContainerLayoutParams clp = new ContainerLayoutParams(component.getLayoutSpec());
            String tag;
            // The context tag decides the wrapping; an empty tag puts the component view in
            // directly with the container layout params.
            if (dlContext != null) {
                tag = dlContext.getTag();
            } else {
                tag = com.common.decrypt_string.decrypt(new int[]{35473});
            }
            if (TextUtils.isEmpty(tag)) {
                cv.setLayoutParams(clp);
                rootView = cv;
            } else {
                final View background = new View(cv.getContext());
                // Color.parseColor throws IllegalArgumentException if the tag is not a parseable
                // colour string.
                background.setBackgroundColor(Color.parseColor(tag));
                background.setTag(2131755013, com.common.decrypt_string.decrypt(new int[]{38097,182,181,165,181,188,188,165}));
                final FrameLayout wrapper = new FrameLayout(cv.getContext());
                wrapper.setLayoutParams(clp);
                wrapper.addView(cv);
                // The overlay is added in a posted task, after cv, so it sits above cv in
                // FrameLayout drawing order; the index check stops a second copy being added.
                wrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (background != null && wrapper != null && wrapper.indexOfChild(background) < 0) {
                            background.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            wrapper.addView(background);
                        }
                    }
                });
                rootView = wrapper;
            }

            // The listener is attached to the root view chosen above, so the wrapper's attach
            // state drives the binders and animations.
            rootView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Playable playable = dlContext.getEventBinder();
                    if (playable != null) {
                        playable.start();
                    }
                    playable = dlContext.getDataBinder();
                    if (playable != null) {
                        playable.start();
                    }
                    // Both binders are started before the binding runs, so a first-attach binding
                    // sees them running.
                    if (firstAttach) {
                        firstAttach = false;
                        bindByName(ActionInfo.FIRST_ATTACH);
                    } else {
                        bindings.resumeAll();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Playable playable = dlContext.getEventBinder();
                    if (playable != null) {
                        playable.stop();
                    }
                    playable = dlContext.getDataBinder();
                    if (playable != null) {
                        playable.stop();
                    }
                    bindings.pauseAll();
                }
            });
        } else if (component instanceof ContainerWidget) {
            // This view draws the component itself. A component with no view that is not a
            // ContainerWidget leaves rootView unchanged.
            rootView = this;
            // A ViewGroup skips onDraw unless will-not-draw is cleared; this view draws the
            // component.
            setWillNotDraw(false);
        }
    }

    @Override
    public void handleAction(Component component, ActionEvent actionEvent) {
        // Without a listener the action is ignored entirely, including its result.
        if (eventListener == null) {
            return;
        }
        eventListener.onAction(component, actionEvent);
        // The listener runs before the result is applied, so it sees the tree as it was before the
        // action's changes.
        applyResult(component, actionEvent.animationName, actionEvent.rootData, actionEvent.componentData);
    }

    void applyResult(Component component, String action, JSONObject layout, JSONObject transform) {
        // Order is fixed: the named binding runs first, then the root layout JSON goes to the
        // bound component, then the component JSON goes to the component that fired the action.
        // Null or empty JSON objects are skipped.
        if (!TextUtils.isEmpty(action)) {
            bindByName(action);
        }

        if (layout != null && layout.length() > 0) {
            applyLayoutJson(layout);
        }

        if (transform != null && transform.length() > 0) {
            component.bindData(transform);
        }
    }

    public void applyBinding(String name, PropertyValue value) {
        PropertyHandler ph = getPropertyHandler(name);
        // Unknown names are ignored silently.
        if (ph == null) {
            return;
        }
        ph.apply(value);
    }

    @Override
    public void applyComponentJson(String tag, JSONObject json) {
        if (component != null) {
            component.bindChildData(tag, json);
        }
    }

    @Override
    public void dispatchEvent(String name, JSONObject values) {
        if (component != null) {
            component.onEvent(name, values);
        }
    }

    @Override
    public void applyLayoutJson(JSONObject layout) {
        if (component != null) {
            component.bindData(layout);
        }
    }

    @Override
    public String getName() {
        // Falls back to a fixed default when setName was never called.
        if (name == null) {
            return com.common.decrypt_string.decrypt(new int[]{57247});
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AnimationManager getBindings() {
        return bindings;
    }

    public void bindByName(String key) {
        // Passes a null value; the handler registered under the key decides what a null apply
        // does.
        applyBinding(key, null);
    }

    public Component getComponent() {
        return component;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (component != null) {
            component.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child views are not positioned here; the component lays itself out within the given
        // bounds.
        if (component != null) {
            component.layout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a default size, which is then replaced by the component's measured size when
        // a component is bound.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (component != null) {
            component.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(component.getMeasuredWidth(), component.getMeasuredHeight());
        }
    }
}
