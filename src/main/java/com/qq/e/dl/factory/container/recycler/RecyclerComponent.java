/*
 * Container backed by a RecyclerView host whose items come from an ItemAdapter built from the
 * template's child nodes. setData creates the adapter and a Pager, and attribute handling then
 * feeds them array data, loop, scroll and pager flags, the current page and the orientation. Bound
 * JSON is appended to a non-circular adapter, and onUpdate hands the current listener to it.
 * Instances come only from the nested Factory.
 */
package com.qq.e.dl.factory.container.recycler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.feature.config.ConfigFlag;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.config.TemplateNode;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentFactory;
import com.qq.e.dl.factory.container.ContainerWidget;

import org.json.JSONObject;

public class RecyclerComponent extends ContainerWidget<RecyclerLayout, RecyclerHost> {

    /**
     * Kept from init so that setData can pass it to each new adapter.
     */
    private com.qq.e.dl.factory.ComponentFactory config;
    private ItemAdapter adapter;
    private Pager pager;

    private RecyclerComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    public boolean isDrawingEnabled() {
        return true;
    }

    @Override
    protected RecyclerLayout createLayout() {
        return new RecyclerLayout(this, view);
    }

    @Override
    public void init(TemplateNode dom, com.qq.e.dl.factory.ComponentFactory config) {
        this.config = config;
        super.init(dom, config);
    }

    /**
     * Without child templates no adapter or pager is made, and the adapter-related attributes turn
     * into no-ops. The adapter is circular when the node carries the key either as an expression
     * or as an array. Both objects are built before super.setData, because applyAttribute skips
     * adapter and pager settings while they are null.
     */
    @Override
    public void setData(TemplateNode dom, JSONObject data) {
        if (dom.children != null && dom.children.length > 0) {
            boolean expr = (dom.expressions != null
                    && dom.expressions.containsKey(decrypt_string.decrypt(new int[]{18628, 241, 244})))
                    || (dom.arrays != null
                    && dom.arrays.containsKey(decrypt_string.decrypt(new int[]{18628, 241, 244})));
            adapter = new ItemAdapter(expr, dom.children, config, this);
            view.setAdapter(adapter);
            pager = new Pager(this);
        }
        super.setData(dom, data);
    }

    /**
     * Every recognised name returns true even while the adapter or pager is still null, and array
     * data only reaches a circular adapter. Flags example: a value of 6 turns looping on, keeps
     * scrolling on because bit 0 is clear, and passes 6 & 28 = 4 to the pager.
     */
    @Override
    protected boolean applyAttribute(String name, AttributeValue value) {
        if (name.equals(decrypt_string.decrypt(new int[]{57525, 128, 133}))) {
            if (adapter != null && adapter.isCircular()) {
                adapter.addData(value.getObjectValue());
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{64970, 255, 248}))) {
            // bit 1 enables looping, bit 0 disables scrolling, bits 2-4 go to the pager
            int flag = value.getIntValue();
            if (adapter != null) {
                adapter.setLooping((flag & 0x02) != 0);
            }
            if (pager != null) {
                pager.setScrollable((flag & 0x01) == 0);
                pager.setFlags(flag & 28);
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{62463, 202, 204}))) {
            if (pager != null) {
                pager.setPage(value.getIntValue());
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{48940, 25, 29}))) {
            layout.setOrientation(value.getIntValue());
        } else {
            return super.applyAttribute(name, value);
        }
        return true;
    }

    @Override
    protected RecyclerHost createHost(DlContext context) {
        return new RecyclerHost(context.getContext());
    }

    /**
     * Unlike the base class, this appends the data to a non-circular adapter before calling the
     * base bindData. Each non-empty bind therefore adds another object that every item receives on
     * its next bind.
     */
    @Override
    public void bindData(JSONObject data) {
        if (data != null && data.length() > 0) {
            if (getJsonBinding().update(data)) {
                return;
            }
            if (adapter != null) {
                if (!adapter.isCircular()) {
                    adapter.addData(data);
                }
            }
            super.bindData(data);
        }
    }

    /**
     * Pushes the component's current listener to the adapter, which rebinds only when the listener
     * has changed.
     */
    @Override
    protected void onUpdate() {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Returns null when the config flag is off, so callers get no component in that case.
     */
    public static class Factory implements Component.ComponentFactory {

        @Override
        public Component create(DlContext dlContext) {
            return ConfigFlag.isEnabled() ? new RecyclerComponent(dlContext) : null;
        }

    }

}
