/*
 * Holds one action: its widget, a numeric id, a JSON params object, optional extra data, and links
 * to other ActionData objects (next, parent, primary, secondary, pre-request, post-request) so
 * actions can be chained or nested. Several accessor pairs are aliases of the same field: type is
 * id, json and data are params, getNextAction is getNext, and setOwner sets widget. Writing
 * through one name therefore changes what the others return.
 */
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
     * Read through both getNext and getNextAction.
     */
    private ActionData next;
    /**
     * Only settable here; no getter in this class returns it.
     */
    private ActionData parent;
    /**
     * primary, secondary, preRequest and postRequest each hold another action and stay null until
     * set.
     */
    private ActionData primary;
    private ActionData secondary;
    private ActionData preRequest;
    private ActionData postRequest;
    private JSONObject extra;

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

    /** The action type: the same number as the id. */
    public int getType() {
        return id;
    }

    public void setType(int type) {
        this.id = type;
    }

    /** The action's JSON: the same object as its params. */
    public JSONObject getJson() {
        return params;
    }

    public void setJson(JSONObject json) {
        this.params = json;
    }

    /**
     * Same params object as getParams and getJson; setData replaces it for all three.
     */
    public JSONObject getData() {
        return params;
    }

    public void setData(JSONObject data) {
        this.params = data;
    }

    public ActionData getNextAction() {
        return next;
    }

    /** The widget the action belongs to. */
    public void setOwner(BaseWidget owner) {
        this.widget = owner;
    }

    public ActionData getPrimary() {
        return primary;
    }

    public void setPrimary(ActionData primary) {
        this.primary = primary;
    }

    public ActionData getSecondary() {
        return secondary;
    }

    public void setSecondary(ActionData secondary) {
        this.secondary = secondary;
    }

    public ActionData getPreRequest() {
        return preRequest;
    }

    public void setPreRequest(ActionData preRequest) {
        this.preRequest = preRequest;
    }

    public ActionData getPostRequest() {
        return postRequest;
    }

    public void setPostRequest(ActionData postRequest) {
        this.postRequest = postRequest;
    }

    /** Data a remote request brought back for this action. */
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Prints only widget, id and params; linked actions are left out, so printing never walks
        // the chain.
        return decrypt_string.decrypt(new int[]{2876, 105, 123, 89, 82, 121, 74, 89, 82, 72, 71, 81, 107, 85, 88, 91, 89, 72, 1}) + widget + decrypt_string.decrypt(new int[]{43282, 62, 50, 127, 87, 100, 119, 124, 102, 70, 107, 98, 119, 47}) + id +
                decrypt_string.decrypt(new int[]{28351, 147, 159, 210, 250, 201, 218, 209, 203, 130}) + params +
                '}';
    }
}
