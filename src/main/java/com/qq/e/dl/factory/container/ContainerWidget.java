/*
 * Base for components that hold child components. It keeps an ordered list of children and passes
 * listeners, item callbacks, JSON application, events, drawing and data binding on to each child,
 * usually before handling the call itself. Children join through addChild, which also sets their
 * parent. The generic layout type handles child removal and a toggle state, and subclasses choose
 * the host view and layout and may override the drawing and binding switches.
 */
package com.qq.e.dl.factory.container;

import android.graphics.Canvas;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.Attributes;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ContainerWidget<L extends ComponentLayout<V>, V extends ViewGroup & ComponentHost>
        extends Component<L, V> {

    /**
     * Children are kept in insertion order; getChild indexes into this list and every forwarding
     * method walks it front to back.
     */
    private final List<Component> children = new ArrayList<>();

    public ContainerWidget(DlContext dlContext) {
        super(dlContext);
    }

    /**
     * ViewGroups skip onDraw by default, so willNotDraw is cleared here to let onDraw paint the
     * children, but only when the render switch is on and a view exists.
     */
    @Override
    protected void onInit() {
        super.onInit();
        if (RenderConfig.isEnabled() && getView() != null) {
            getView().setWillNotDraw(false);
        }
    }

    /**
     * Off by default; RecyclerComponent overrides it to return true.
     */
    public boolean isDrawingEnabled() {
        return false;
    }

    /**
     * Whether children that wait for their binding are rendered once it accepts their data.
     */
    public boolean isBindingEnabled() {
        return true;
    }

    public final int childCount() {
        return children.size();
    }

    public List<Component> getChildren() {
        return children;
    }

    protected ViewGroup.LayoutParams createLayoutParams(Attributes attributes) {
        return LayoutParamsUtil.fromAttributes(attributes);
    }

    /**
     * The listener is set on this component first and then copied to every child, invisible ones
     * included.
     */
    @Override
    public void setListener(ComponentListener listener) {
        super.setListener(listener);
        for (Component component : children) {
            component.setListener(listener);
        }
    }

    /**
     * The item callback is spread the same way as the listener: this component first, then every
     * child.
     */
    @Override
    public void setItemCallback(ItemCallback itemCallback) {
        super.setItemCallback(itemCallback);
        for (Component component : children) {
            component.setItemCallback(itemCallback);
        }
    }

    /**
     * Only visible children get the JSON, and they get it before this component does, so a hidden
     * child keeps its earlier values.
     */
    @Override
    public void applyJson(String path, JSONObject data) {
        for (Component component : children) {
            if (component.isVisible()) {
                component.applyJson(path, data);
            }
        }
        super.applyJson(path, data);
    }

    /**
     * Unlike applyJson, events reach every child whether or not it is visible.
     */
    @Override
    public void onEvent(String eventId, JSONObject params) {
        for (Component component : children) {
            component.onEvent(eventId, params);
        }
        super.onEvent(eventId, params);
    }

    /**
     * The toggle name only acts when the layout is a ToggleLayout: an int value of 1 checks it and
     * any other value unchecks it. Otherwise the name falls through to the base class.
     */
    @Override
    protected boolean applyAttribute(String name, AttributeValue value) {
        if (decrypt_string.decrypt(new int[]{18239, 9, 15}).equals(name)
                && layout instanceof ToggleLayout) {
            ((ToggleLayout) layout).setChecked(value.getIntValue() == 1);
            return true;
        }
        return super.applyAttribute(name, value);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Component component : children) {
            component.draw(canvas);
        }
    }

    /**
     * Only the layout is asked to detach the child; the children list and the parent link are left
     * unchanged.
     */
    public void removeChild(Component component) {
        if (component != null && layout != null) {
            layout.removeChild(component);
        }
    }

    public void addChild(Component component) {
        if (component != null) {
            children.add(component);
            component.setParent(this);
        }
    }

    /**
     * Null or empty data is ignored. If the binding update returns true the call stops there, so
     * neither the children nor this component rebind.
     */
    @Override
    public void bindData(JSONObject data) {
        if (data != null && data.length() > 0) {
            if (getJsonBinding().update(data)) {
                return;
            }
            for (Component component : children) {
                component.bindData(data);
            }
            super.bindData(data);
        }
    }

    /**
     * Returns null for a negative index or one at or past childCount, e.g. index 3 when there are
     * three children.
     */
    public Component getChild(int page) {
        if (page >= 0 && page < children.size()) {
            return children.get(page);
        }
        return null;
    }

}
