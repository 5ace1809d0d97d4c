package com.bytedance.sdk.openadsdk.express.api.listener;

import android.view.View;

/**
 * Told of an express ad's render result, show and clicks. Each call is handed on to the wrapped
 * listener, if one is given.
 */
public abstract class ExpressAdInteractionListener {
    private final ExpressAdInteractionListener wrapped;

    public ExpressAdInteractionListener(ExpressAdInteractionListener wrapped) {
        this.wrapped = wrapped;
    }

    public void onAdClicked(View view, int type) {
        if (wrapped != null) {
            wrapped.onAdClicked(view, type);
        }
    }

    public void onAdShow(View view, int type) {
        if (wrapped != null) {
            wrapped.onAdShow(view, type);
        }
    }

    public void onRenderFail(View view, String msg, int code) {
        if (wrapped != null) {
            wrapped.onRenderFail(view, msg, code);
        }
    }

    public void onRenderSuccess(View view, float width, float height) {
        if (wrapped != null) {
            wrapped.onRenderSuccess(view, width, height);
        }
    }
}
