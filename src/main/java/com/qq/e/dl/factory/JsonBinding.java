/*
 * Binds a Component to its TemplateNode and to incoming JSON data. bindModel copies state and mode
 * from the node and either applies the model at once or, when state is 1, waits for data. update
 * adds incoming data to the stored data and evaluates the binding expression, which can trigger
 * dispatch. dispatch re-applies the model with data to the target and its children, removes the
 * target from its owner and refreshes it. setOwner must run before bindModel for the owner checks
 * there to take effect.
 */
package com.qq.e.dl.factory;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.dynamiclayout.AdConfig;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.config.TemplateNode;
import com.qq.e.dl.expr.BaseExpression;
import com.qq.e.dl.factory.container.ContainerWidget;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBinding {
    private static final String TAG = "g";
    private JSONObject data;
    private final Component target;
    private TemplateNode model;
    /**
     * Copied from the model; update accepts data only while it is 1.
     */
    private int state;
    private int mode;
    private BaseExpression binding;
    private ContainerWidget owner;
    private boolean locked;

    JsonBinding(Component target) {
        this.state = 0;
        this.mode = 0;
        this.locked = false;
        this.target = target;
    }

    private void notifyModelChanged(TemplateNode model) {
        this.target.resetContent();
        this.target.applyModel(model, (JSONObject) null);
    }

    /**
     * Does nothing while locked. Deep calls skip components whose own state is 1, so only the top
     * call re-renders a waiting component.
     */
    private void dispatch(JSONObject data, boolean deep) {
        if (!this.locked) {
            if (!deep || this.state != 1) {
                this.target.resetContent();
                this.target.applyModel(this.model, data);
                if (this.target instanceof ContainerWidget) {
                    for (Component component : (List<Component>) ((ContainerWidget) this.target).getChildren()) {
                        component.getJsonBinding().dispatch(data, true);
                    }
                }
                // Needs owner to be non-null for this target and for every child reached by the
                // deep calls.
                this.owner.removeChild(this.target);
                this.target.refreshLayout();
                this.target.refreshDisplay();
            }
        }
    }

    private void showError() {
        ReportManager.report(1190201, this.target.getDlContext().getAdSource(), 1);
    }

    public int getState() {
        return this.state;
    }

    void setOwner(ContainerWidget owner) {
        this.owner = owner;
    }

    void setLocked(boolean lock) {
        this.locked = lock;
    }

    /**
     * Returns true when the data is stored. It returns false when state is not 1, when the binding
     * is locked, or when the expression triggered dispatch, in which case the new data is not
     * stored. When there is no owner or binding is disabled, the expression is skipped and the
     * data is still stored.
     */
    public boolean update(JSONObject data) {
        if (this.state == 1 && !isLocked()) {
            if (this.owner != null && this.owner.isBindingEnabled()) {
                Object oof = this.binding.evaluate(new JSONObject[]{data});
                // any integer result other than 2 re-renders with the data collected so far
                if ((oof instanceof Integer) && ((Integer) oof).intValue() != 2) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{41745, 127230, 76496, 115510, 127177, 126251, 127230, 76496, 89117, 76535, 127168, 71, 120, 116, 102, 120213, 130535, 77006, 127409, 76908, 61, 76535, 127168, 130895, 115510, 89099}) + this.binding.getSource());
                    dispatch(this.data, false);
                    return false;
                }
            }
            // The first batch is copied and later batches are merged into it. A failed merge is
            // logged and leaves the earlier data in place.
            if (this.data == null) {
                this.data = JsonUtil.copy(data);
            } else {
                try {
                    this.data = JsonUtil.merge(this.data, data);
                } catch (Exception e) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{39192, 82, 107, 119, 118, 56, 117, 125, 106, 127, 125, 56, 125, 106, 106, 119, 106}), e);
                }
            }
            return true;
        }
        return false;
    }

    void bindModel(TemplateNode model2) {
        this.state = model2.getState();
        this.mode = model2.getMode();
        this.model = model2;
        // For example, with state 1 and a binding expression present, the method returns without
        // applying the model and waits for update. With state 0, mode 1 and an owner that has
        // binding enabled, it falls through and applies the model.
        if (!AdConfig.enabled && (this.state == 1 || this.mode == 1)) {
            Map<String, BaseExpression> expressions = this.model.expressions;
            if (this.state == 1) {
                // State 1 without a binding expression applies the model with null data and
                // reports the event instead of waiting.
                if (expressions == null || (this.binding = expressions.get(decrypt_string.decrypt(new int[]{45118, 15, 11}))) == null) {
                    notifyModelChanged(this.model);
                    showError();
                    return;
                }
            }
            if (this.owner == null || this.mode != 1 || !this.owner.isBindingEnabled()) {
                if (this.state == 1) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{37420, 128174, 121889, 114743, 117974, 122, 69, 73, 91, 93472, 69806, 123541, 118386, 127499, 93494}) + this.binding.getSource());
                    return;
                }
                return;
            }
        }
        notifyModelChanged(this.model);
    }

    boolean isLocked() {
        return this.locked;
    }
}
