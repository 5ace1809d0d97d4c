package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import android.view.View;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;

import java.util.Map;

/** Answers where the request's view is: its size and its place on the screen. */
public class LayoutMethod extends BridgeMethod {
    @FieldBinding(key = "view")
    private View view;

    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        result.put("width", view.getWidth());
        result.put("height", view.getHeight());
        result.put("x", location[0]);
        result.put("y", location[1]);
        return true;
    }
}
