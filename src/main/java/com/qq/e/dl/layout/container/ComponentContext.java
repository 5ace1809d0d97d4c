package com.qq.e.dl.layout.container;

import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.PropertyHandler;
import com.qq.e.dl.anim.PropertyValue;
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

    void applyBinding(String name, PropertyValue value);

    // The host's names for the calls above.
    default void setData(JSONObject data) { applyLayoutJson(data); }

    default void setActionDispatcher(DataModel model) { applyModel(model); }

    default void setActionHandler(ActionHandler handler) { setEventListener(handler); }

    default void render(String name, PropertyValue value) { applyBinding(name, value); }

    default PropertyHandler findAnimation(String name) { return getPropertyHandler(name); }

    default DlContext getDataModel() { return getDlContext(); }

    /** Hands a named event with its values to every component of the rendered tree. */
    void dispatchEvent(String name, JSONObject values);
}
