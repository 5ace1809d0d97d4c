package com.qq.e.comm.plugin.download.action;

import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;

/**
 * A bridge handler registered for one target. The router reads the target through getTarget and
 * runs the handler through handle. Handlers name themselves and do their work under one of the
 * names below; each name hands on to the next, so overriding any one of them is enough.
 */
public abstract class AbstractAction {

    public String getTarget() {
        return name();
    }

    public String name() {
        return getActionName();
    }

    public String getActionName() {
        return getName();
    }

    public String getName() {
        return null;
    }

    public void handle(ActionContext context, RouteRequest request) {
        handleAction(context, request);
    }

    public void handleAction(ActionContext context, RouteRequest request) {
        execute(context, request);
    }

    public void execute(ActionContext context, RouteRequest request) {
    }
}
