package com.qq.e.dl.listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action a component fires: the animation to start, the data to bind to the root and to the
 * component, its 1-based item index and extra values for the host.
 */
public class ActionEvent {
    public final int index;
    public String animationName;
    public JSONObject rootData;
    public JSONObject componentData;
    public final JSONObject extras = new JSONObject();

    public ActionEvent(int index) {
        this.index = index;
    }

    public void putExtra(String key, Object value) {
        try {
            extras.put(key, value);
        } catch (JSONException ignored) {
            // only a null key or a non-finite number is refused
        }
    }
}
