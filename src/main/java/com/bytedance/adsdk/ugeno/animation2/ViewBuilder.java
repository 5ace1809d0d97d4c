/*
 * Builds a widget tree from NodeTree output and keeps it bound to the current data. inflate builds
 * a new NodeTree, creates widgets recursively through buildComponent, then walks the result with
 * bindAll to evaluate attributes, attach listeners and call setup. renderFromJson and renderNode
 * build through buildNode and skip bindAll. updateData swaps the data and rebinds the existing
 * tree. Attribute expressions always resolve against the shared dataJson. currentTree must already
 * exist before a childless container of one particular tag is reached, because the builders then
 * read the tree's named children.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.request.RemoteRequestHandler;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.container.ContainerWidget;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * ViewBuilder 构建类
 */
public class ViewBuilder {

    /**
     * Handed to every built widget through setDataSource.
     */
    private DataSource templateInfo;
    /**
     * Expressions resolve against this. It is replaced by inflate and updateData, and by
     * setTemplate only for a non-null source.
     */
    private JSONObject dataJson;

    private BaseWidget<View> rootView;
    private Context context;

    private ActionListener listener;
    private ActionDispatcher contextHolder;
    private LifecycleCallback2 lifecycleListener;
    private EventHandler eventHandler;

    private JSONObject globalData;

    /**
     * The most recent tree. The builders read its keyed flag and its named children while
     * recursing.
     */
    private NodeTree currentTree;
    /**
     * Along with forceRefresh and globalData, this is copied into the request handler when
     * setRenderContext runs; later changes do not reach an existing handler.
     */
    private boolean enabled = true;
    private boolean forceRefresh = false;

    private String templateName;

    public ViewBuilder(Context context) {
        this.context = context;
    }


    /**
     * A null data source keeps the previous dataJson.
     */
    public void setTemplate(String name, DataSource dataSource) {
        this.templateInfo = dataSource;
        this.templateName = name;
        if (dataSource != null) {
            dataJson = dataSource.getDataJson();
        }
    }

    /**
     * Order: pre-build callback, tree and widgets, post-build callback, then bindAll. The
     * lifecycle callback is attached only to the root widget.
     */
    public BaseWidget<View> inflate(JSONObject template, JSONObject data, JSONObject extra) {
        this.dataJson = data;
        if (lifecycleListener != null) {
            lifecycleListener.onPreBuild();
        }
        currentTree = new NodeTree(template, data, extra);

        // Each new tree's name is pushed into the handler as its version, keeping a handler
        // created earlier by setRenderContext in step.
        if (contextHolder instanceof RemoteRequestHandler) {
            ((RemoteRequestHandler) contextHolder).setVersion(currentTree.getName());
        }

        rootView = buildComponent(currentTree.buildRoot(), null);
        if (lifecycleListener != null) {
            lifecycleListener.onPostBuild();

            if (rootView != null) {
                rootView.setLifecycleCallback(lifecycleListener);
            }
        }

        // A second pass over the built tree. It re-evaluates attributes against dataJson, attaches
        // the listeners and calls setup on each widget.
        bindAll(rootView);
        return rootView;
    }

    /**
     * Uses the current dataJson and no extra, so no node gets merged extra data. Because bindAll
     * is not called, listeners are not attached and setup is not run here.
     */
    public BaseWidget<View> renderFromJson(JSONObject nodeJson) {
        if (lifecycleListener != null) {
            lifecycleListener.onPreBuild();
        }
        currentTree = new NodeTree(nodeJson, dataJson);
        if (contextHolder instanceof RemoteRequestHandler) {
            ((RemoteRequestHandler) contextHolder).setVersion(currentTree.getName());
        }
        rootView = buildNode(currentTree.buildRoot(), null);
        if (lifecycleListener != null) {
            lifecycleListener.onPostBuild();

            if (rootView != null) {
                rootView.setLifecycleCallback(lifecycleListener);
            }
        }
        return rootView;
    }

    /**
     * Builds from an existing node without creating a tree, so currentTree must come from an
     * earlier inflate or renderFromJson if that tree's named children are needed.
     */
    public BaseWidget<View> renderNode(NodeTree.NodeData nodeData) {
        this.rootView = buildNode(nodeData, null);
        return rootView;
    }

    public BaseWidget<View> buildComponent(NodeTree.NodeData data, BaseWidget<View> parent) {
        if (!NodeTree.isValid(data)) {
            return null;
        }
        String TAG = decrypt_string.decrypt(new int[]{4324, 177, 163, 176, 129, 137, 148, 136, 133, 144, 129, 161, 138, 131, 141, 138, 129});
        String value = data.getValue();
        // The factory is looked up by the node's value, including any keyed suffix. An unknown
        // value returns null, and the parent skips the whole subtree.
        final ComponentFactory factory = ComponentRegistry.getFactory(value);
        if (factory == null) {
            Log.d(TAG, decrypt_string.decrypt(new int[]{28987, 85, 84, 79, 27, 93, 84, 78, 85, 95, 27, 88, 84, 86, 75, 84, 85, 94, 85, 79, 27}) + value);
            return null;
        }

        final BaseWidget<View> view = factory.create(context);
        if (view == null) {
            return null;
        }
        JSONObject data1 = data.getAttrs();

        //1.parse id
        view.setViewId(ExpressionResolver.evaluate(data.getIdExpression(), dataJson));
        //2.parse type
        view.setViewTag(value);

        //3.attr
        view.setAttributes(data1);
        view.setActionData(data);
        view.setInteractive(currentTree.isKeyed());
        view.setDataSource(templateInfo);

        Iterator<String> keys = data1.keys();
        ContainerWidget.LayoutParamsBuilder builder = null;
        // A container parent supplies a layout-params builder. Each evaluated attribute then goes
        // both to the widget and to that builder.
        if (parent instanceof ContainerWidget) {
            ContainerWidget root = (ContainerWidget) parent;
            builder = root.applyTransforms();
            view.setContainer(root);
        }
        while (keys.hasNext()) {
            String next = keys.next();
            // optString turns non-string attribute values into strings before evaluation.
            String evaluate = ExpressionResolver.evaluate(data1.optString(next), dataJson);
            view.applyAttribute(next, evaluate);
            if (builder != null) {
                builder.setAttribute(context, next, evaluate);
            }
        }
        if (builder != null) {
            view.setLayoutParams(builder.toLayoutParams());
        }

        if (view instanceof ContainerWidget) {
            ContainerWidget root = (ContainerWidget) view;
            List<NodeTree.NodeData> children = data.getChildren();
            // A childless container with one specific tag is filled from the tree's named
            // templates instead. Those children are added without explicit layout params.
            if (children == null || children.size() <= 0) {
                if (TextUtils.equals(root.getViewTag(), decrypt_string.decrypt(new int[]{34551, 165, 146, 148, 142, 148, 155, 146, 133, 187, 150, 142, 152, 130, 131}))) {
                    List<NodeTree.NodeData> children1 = currentTree.getChildren();
                    if (children1 != null && children1.size() > 0) {
                        for (NodeTree.NodeData child1 : children1) {
                            BaseWidget<View> innerView = buildComponent(child1, view);
                            if (innerView != null && innerView.isFocusable()) {
                                root.addChild(innerView);
                            }
                        }
                    }
                }
                return view;
            }
            // Another tag expects exactly one child. Any other count only logs an error, and every
            // child is still built.
            if (TextUtils.equals(root.getViewTag(), decrypt_string.decrypt(new int[]{9892, 247, 211, 205, 212, 193, 214})) && children.size() != 1) {
                Log.e(TAG, decrypt_string.decrypt(new int[]{65155, 208, 244, 234, 243, 230, 241, 163, 238, 246, 240, 247, 163, 225, 230, 163, 236, 237, 239, 250, 163, 236, 237, 230, 163, 244, 234, 231, 228, 230, 247}));
            }
            for (NodeTree.NodeData child : children) {
                BaseWidget<View> innerView = buildComponent(child, view);
                // Children that build to null or are not focusable are dropped, even though they
                // were fully created.
                if (innerView != null && innerView.isFocusable()) {
                    root.addChildWithLayout(innerView, innerView.getLayoutParams());
                }
            }
        }
        // Every finished call overwrites this, nested ones included. Because the outermost call
        // finishes last, rootView ends as the top widget.
        this.rootView = view;
        return view;
    }

    /**
     * Like buildComponent, but it does not set the interactive flag, adds children without layout
     * params, and sets its own layout params only after its children are built.
     */
    public BaseWidget<View> buildNode(NodeTree.NodeData data, BaseWidget<View> parent) {
        if (!NodeTree.isValid(data)) {
            return null;
        }
        String TAG = decrypt_string.decrypt(new int[]{44123, 14, 28, 15, 62, 54, 43, 55, 58, 47, 62, 30, 53, 60, 50, 53, 62});
        String value = data.getValue();
        final ComponentFactory factory = ComponentRegistry.getFactory(value);
        if (factory == null) {
            Log.d(TAG, decrypt_string.decrypt(new int[]{26593, 143, 142, 149, 193, 135, 142, 148, 143, 133, 193, 130, 142, 140, 145, 142, 143, 132, 143, 149, 193}) + value);
            return null;
        }

        final BaseWidget<View> view = factory.create(context);
        if (view == null) {
            return null;
        }

        //1.parse id
        view.setViewId(ExpressionResolver.evaluate(data.getIdExpression(), dataJson));
        //2.parse type
        view.setViewTag(value);
        //3.attr
        view.setAttributes(data.getAttrs());
        view.setActionData(data);
        view.setDataSource(templateInfo);
        ContainerWidget.LayoutParamsBuilder builder = null;

        if (parent instanceof ContainerWidget) {
            view.setContainer((ContainerWidget) parent);
            builder = ((ContainerWidget) parent).applyTransforms();
        }
        Iterator<String> keys = data.getAttrs().keys();
        while (keys.hasNext()) {
            String next = keys.next();
            String evaluate = ExpressionResolver.evaluate(data.getAttrs().optString(next), dataJson);
            view.applyAttribute(next, evaluate);
            if (builder != null) {
                builder.setAttribute(context, next, evaluate);
            }
        }

        if (view instanceof ContainerWidget) {
            ContainerWidget root = (ContainerWidget) view;
            List<NodeTree.NodeData> children = data.getChildren();
            if (children == null || children.size() <= 0) {
                if (TextUtils.equals(root.getViewTag(), decrypt_string.decrypt(new int[]{52500, 70, 113, 119, 109, 119, 120, 113, 102, 88, 117, 109, 123, 97, 96}))) {
                    List<NodeTree.NodeData> children1 = currentTree.getChildren();
                    if (children1 != null && children1.size() > 0) {
                        for (NodeTree.NodeData child1 : children1) {
                            BaseWidget<View> innerView = buildNode(child1, view);
                            if (innerView != null && innerView.isFocusable()) {
                                root.addChild(innerView);
                            }
                        }
                    }
                }
                return view;
            }
            if (TextUtils.equals(root.getViewTag(), decrypt_string.decrypt(new int[]{42127, 220, 248, 230, 255, 234, 253})) && children.size() != 1) {
                Log.e(TAG, decrypt_string.decrypt(new int[]{12967, 244, 208, 206, 215, 194, 213, 135, 202, 210, 212, 211, 135, 197, 194, 135, 200, 201, 203, 222, 135, 200, 201, 194, 135, 208, 206, 195, 192, 194, 211}));
            }
            for (NodeTree.NodeData child : children) {
                BaseWidget<View> innerView = buildNode(child, view);
                if (innerView != null && innerView.isFocusable()) {
                    root.addChild(innerView);
                }
            }
        }
        if (builder != null) {
            view.setLayoutParams(builder.toLayoutParams());
        }
        rootView = view;
        return view;
    }

    /**
     * Only widgets with a container have their attributes re-evaluated and layout params rebuilt,
     * so a root without one is skipped while its children are still visited.
     */
    public void applyData(BaseWidget widget) {
        if (widget == null) {
            return;
        }
        ContainerWidget root = widget.getContainer();
        if (root != null) {
            ContainerWidget.LayoutParamsBuilder builder = root.applyTransforms();
            Iterator<String> keys = widget.getAttributes().keys();
            while (keys.hasNext()) {
                String next = keys.next();
                String evaluate = ExpressionResolver.evaluate(widget.getAttributes().optString(next), dataJson);
                widget.applyAttribute(next, evaluate);
                builder.setAttribute(context, next, evaluate);
            }
            widget.setLayoutParams(builder.toLayoutParams());
        }
        if (widget instanceof ContainerWidget) {
            ContainerWidget widget1 = (ContainerWidget) widget;
            List<BaseWidget<View>> children = widget1.getChildren();
            if (children != null && children.size() > 0) {
                for (BaseWidget child : children) {
                    applyData(child);
                }
            }
        }
    }

    /**
     * Binds the same JSON to every widget, depth-first, with each container bound before its
     * children.
     */
    public void applyJson(BaseWidget widget, JSONObject jsonObject) {
        if (widget == null) {
            return;
        }
        if (widget instanceof ContainerWidget) {
            widget.bind(jsonObject);
            ContainerWidget root = (ContainerWidget) widget;
            List<BaseWidget<View>> children = root.getChildren();
            if (children == null || children.size() <= 0) {
                return;
            }
            for (BaseWidget<View> child : children) {
                applyJson(child, jsonObject);
            }
        } else {
            widget.bind(jsonObject);
        }
    }

    /**
     * Each widget evaluates its attributes and gets its listeners first. Then its children are
     * bound, and only after that are its own layout params set and setup called, so children
     * finish setup before their parent.
     */
    private void bindAll(BaseWidget<View> widget) {
        if (widget == null) {
            return;
        }
        JSONObject attributes = widget.getAttributes();
        Iterator<String> keys = attributes.keys();
        ContainerWidget root = widget.getContainer();
        ContainerWidget.LayoutParamsBuilder builder = null;
        if (root != null) {
            builder = root.applyTransforms();
        }
        while (keys.hasNext()) {
            String next = keys.next();
            String evaluate = ExpressionResolver.evaluate(attributes.optString(next), dataJson);
            widget.applyAttribute(next, evaluate);
            if (builder != null) {
                builder.setAttribute(context, next, evaluate);
            }
        }
        widget.setClickListener(listener);
        widget.setActionDispatcher(contextHolder);
        widget.setTouchListener(eventHandler);
        if (widget instanceof ContainerWidget) {
            ContainerWidget root1 = (ContainerWidget) widget;
            List<BaseWidget<View>> children = root1.getChildren();
            if (children != null && children.size() > 0) {
                for (BaseWidget child : children) {
                    bindAll(child);
                }
            }
        }
        if (builder != null) {
            widget.setLayoutParams(builder.toLayoutParams());
        }
        widget.setup();
    }

    /**
     * Order: pre-update callback, new data, bind on every widget, full rebind, then a render event
     * of type 0 for the root.
     */
    public void updateData(JSONObject data) {
        if (lifecycleListener != null) {
            lifecycleListener.onPreUpdate();
        }
        this.dataJson = data;

        applyJson(rootView, data);
        bindAll(rootView);
        if (lifecycleListener != null) {
            RenderEvent event = new RenderEvent();
            event.setType(0);
            event.setView(rootView);
            lifecycleListener.onRender(event);
        }
    }

    public void reset() {

    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /** The data source the template renders with, under its name (the same as setTemplate). */
    public void putDataSource(String name, DataSource dataSource) {
        setTemplate(name, dataSource);
    }

    /** The dispatcher the widgets' actions go to (the same as setRenderContext). */
    public void setActionDispatcher(ActionDispatcher dispatcher) {
        setRenderContext(dispatcher);
    }

    /**
     * The dispatcher is always wrapped in a new RemoteRequestHandler carrying globalData, enabled
     * and forceRefresh as they are now. With no tree yet, the version is set by the next inflate
     * or renderFromJson.
     */
    public void setRenderContext(ActionDispatcher contextHolder) {
        RemoteRequestHandler requestFactory = new RemoteRequestHandler(contextHolder);
        requestFactory.setRequestParams(globalData);
        requestFactory.setEnabled(enabled);
        requestFactory.setCancelled(forceRefresh);
        if (currentTree != null) {
            requestFactory.setVersion(currentTree.getName());
        }
        this.contextHolder = requestFactory;
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }
}
