package com.bytedance.sdk.component.adexpress.dynamic.handler;

import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractionCallback;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;

import org.json.JSONObject;

/** The host's click handling for the views of a rendered express ad. */
public interface DynamicClickHandler {
    /** The listener clicks are reported to. */
    void setRenderer(RenderConfig renderer);

    /** Arms interaction handling; the callback hears when the interaction ends. */
    void bindInteraction(boolean interactEnabled, InteractionCallback callback);

    /** Reads the template's click settings. */
    void parseClickConfig(JSONObject config);

    /** Starts tracking touches and clicks on the view. */
    void attachView(View view);

    void detachView(View view);
}
