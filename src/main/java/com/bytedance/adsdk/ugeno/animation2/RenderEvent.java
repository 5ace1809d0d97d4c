package com.bytedance.adsdk.ugeno.animation2;

import android.view.View;

/**
 * A step of a template render: its type (0 rendered), result code and the root view.
 */
public class RenderEvent {
    private int type;
    private int code;
    private View view;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** The rendered root widget's view. */
    public void setView(com.bytedance.adsdk.ugeno.container.BaseWidget<?> widget) {
        this.view = widget == null ? null : widget.getView();
    }
}
