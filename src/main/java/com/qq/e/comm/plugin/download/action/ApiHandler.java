package com.qq.e.comm.plugin.download.action;

import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;

/**
 * A bridge processor registered for one command; the router runs it through handle and sends its
 * result to the page. Processors do their work under one of the names below; each hands on to the
 * next, so overriding any one of them is enough. One that overrides none answers null.
 */
public abstract class ApiHandler {

    public Result2<String> handle(ActionContext context, RouteRequest request) {
        return process(context, request);
    }

    public Result2<String> process(ActionContext context, RouteRequest request) {
        return handleAction(context, request);
    }

    public Result2<String> handleAction(ActionContext context, RouteRequest request) {
        return handleRequest(context, request);
    }

    public Result2<String> handleRequest(ActionContext context, RouteRequest request) {
        return null;
    }
}
