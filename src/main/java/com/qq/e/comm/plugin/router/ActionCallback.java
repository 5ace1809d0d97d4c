package com.qq.e.comm.plugin.router;

import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.download.action.ApiHandler;

/**
 * The bridge between a page and the SDK: handlers and processors are registered on it, bridge
 * URLs from the page are opened through it, and results and events go back to the page through
 * it. AbstractUrlHandler is the implementation.
 */
public interface ActionCallback {
    ActionCallback registerHandler(AbstractAction action);

    ActionCallback registerProcessor(String cmd, ApiHandler processor);

    /** Sends an event the SDK starts to the page. */
    void postJsEvent(JsEventCall call);

    /** Sends the result of a routed call back to the page. */
    void postResult(JsEvent result);

    /** Handles a batch of calls the page hands over as text. */
    Result2<String> parseResponse(String data);

    /** Handles one bridge URL from the page. */
    void openUrl(String command);

    default ActionCallback add(AbstractAction action) {
        return registerHandler(action);
    }

    default void sendEvent(JsEvent result) {
        postResult(result);
    }

    default void send(JsEvent result) {
        postResult(result);
    }

    default void dispatch(JsEvent result) {
        postResult(result);
    }

    /** The landing page's name for registerProcessor. */
    default ActionCallback registerHandler(String cmd, ApiHandler processor) {
        return registerProcessor(cmd, processor);
    }
}
