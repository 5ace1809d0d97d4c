package com.qq.e.comm.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.e.comm.plugin.router.AbstractUrlHandler;
import com.qq.e.comm.plugin.router.ActionCallback;

/**
 * A page shown for an ad together with its bridge: the view, the page's bridge callback and URL
 * handler, loading and scripts. WebViewBuilder makes one. Some callers use other names for the
 * same things (getActionCallback, getWebView, evaluateJavascript, destroy, setWebViewClient),
 * which answer the same.
 */
public interface ActionContext {
    /** Told once the page's view has been laid out the first time. */
    interface Listener {
        void onLayoutComplete();
    }

    View getView();

    Context getContext();

    /** The activity showing the page, or null when it is not shown in one. */
    Activity getHost();

    ActionCallback getCallback();

    AbstractUrlHandler getUrlHandler();

    /** The page's visit; closing it ends the visit. */
    Session getSession();

    void loadUrl(String url);

    void evaluateJs(String script);

    void dispatchAction(Action action);

    boolean canGoBack();

    void goBack();

    String getUserAgent();

    void setCallback(WebViewCallback callback);

    void setClient(BaseWebViewClient client);

    /** Compatibility mode: the page gets the platform's default browser settings. */
    void setCompatMode(boolean compat);

    /** Whether the user may touch and scroll the page. */
    void setInteractive(boolean interactive);

    void release();

    default ActionCallback getActionCallback() {
        return getCallback();
    }

    default View getWebView() {
        return getView();
    }

    default void evaluateJavascript(String script) {
        evaluateJs(script);
    }

    default void setWebViewClient(BaseWebViewClient client) {
        setClient(client);
    }

    default void destroy() {
        release();
    }

    /** One visit of a page, ended by close. */
    interface Session {
        void close();
    }

    /** Runs the script and hands its result to the callback (null when the view is no WebView). */
    default void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        View view = getView();
        if (view instanceof android.webkit.WebView) {
            ((android.webkit.WebView) view).evaluateJavascript(script, callback);
            return;
        }
        evaluateJs(script);
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
}
