package com.qq.e.dl.layout.container;

import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.PropertyHandler;
import com.qq.e.dl.factory.DataModel;
import com.qq.e.dl.listener.ActionHandler;

import org.json.JSONObject;

/**
 * A rendered template as the host sees it: its root view, its named animations, and the calls
 * that bind data and events to it.
 */
public interface ComponentContext {
    DlContext getDlContext();

    String getName();

    View getRootView();

    PropertyHandler getPropertyHandler(String name);

    void setEventListener(ActionHandler listener);

    void applyModel(DataModel model);

    void applyComponentJson(String tag, JSONObject json);

    void applyLayoutJson(JSONObject layout);
}
