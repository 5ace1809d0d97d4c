package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * @功能简介: 动作数据
 */
public class ActionData {
    private BaseWidget widget;
    private int id;
    private JSONObject params;
    /**
     * next links actions into a singly linked chain. parent is stored but not read in this class.
     */
    private ActionData next;
    private ActionData parent;

    public BaseWidget getWidget() {
        return widget;
    }

    public void setWidget(BaseWidget widget) {
        this.widget = widget;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public ActionData getNext() {
        return next;
    }

    public void setNext(ActionData nextAction) {
        this.next = nextAction;
    }

    public void setParent(ActionData actionData) {
        parent = actionData;
    }

    @Override
    public String toString() {
        // Prints only widget, id and params, so printing one action never walks the next or parent
        // links.
        return decrypt_string.decrypt(new int[]{2876, 105, 123, 89, 82, 121, 74, 89, 82, 72, 71, 81, 107, 85, 88, 91, 89, 72, 1}) + widget + decrypt_string.decrypt(new int[]{43282, 62, 50, 127, 87, 100, 119, 124, 102, 70, 107, 98, 119, 47}) + id +
                decrypt_string.decrypt(new int[]{28351, 147, 159, 210, 250, 201, 218, 209, 203, 130}) + params +
                '}';
    }
}
