/*
 * Carries one request through URL resolution, parameter extraction and execution while notifying
 * up to two attached nodes. A request takes its URL either from a ServiceConfig's name (mode 1) or
 * from a given builder (mode 2). execute resolves the URL, derives a host and parses the query
 * into resultParams, then either runs the set Loader or hands the request to RequestExecutor with
 * a callback. Each stage tells the primary and then the secondary node: interceptors see the URL,
 * the JSON params and the map params, and listeners see start, end, success and failure. Nodes
 * must be added with addNode before execute to hear these events.
 */
package com.bytedance.sdk.component.engine.request;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.adsdk.extract.path.JsonPathCompiler;
import com.bytedance.sdk.component.engine.config.ServiceConfig;
import com.bytedance.sdk.component.engine.executor.RequestExecutor;
import com.bytedance.sdk.component.engine.node.Interceptor2;
import com.bytedance.sdk.component.engine.node.LoadCallback;
import com.bytedance.sdk.component.engine.node.Loader;
import com.bytedance.sdk.component.engine.node.NodeListener;
import com.bytedance.sdk.component.engine.node.RequestNode;
import com.bytedance.sdk.component.engine.util.UrlQueryParser;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class NetworkRequest2 {
    /**
     * Only one node of each kind is kept; addNode replaces the previous one.
     */
    private RequestNode primaryNode;
    private RequestNode secondaryNode;
    private ServiceConfig config;
    private String url;
    private JSONObject jsonParams;
    private Map<String, Object> mapParams;
    /**
     * Query parameters of the resolved URL, with wrapped values evaluated; stays null until
     * execute runs, and also when mode 1 has no config.
     */
    private Map<String, Object> resultParams;
    private Loader loader;
    private String host;
    /**
     * 1 means the URL comes from the config's name; 2 means it was given to the constructor.
     */
    private int mode=1;
    private String requestTag;

    public NetworkRequest2(ServiceConfig config, JSONObject jsonParams, Map<String, Object> mapParams) {
        this.config = config;
        this.jsonParams = jsonParams;
        this.mapParams = mapParams;
    }

    /**
     * This mode has no config: the url is the builder's text, and resolveUrl does not read a config.
     */
    public NetworkRequest2(StringBuilder urlBuilder, JSONObject jsonParams, Map<String, Object> mapParams) {
        this.mode = 2;
        this.url = urlBuilder != null ? urlBuilder.toString() : null;
        this.jsonParams = jsonParams;
        this.mapParams = mapParams;
    }

    public Map<String, Object> getMapParams() {
        return mapParams;
    }

    public Map<String, Object> getResultParams() {
        return this.resultParams;
    }

    public JSONObject getJsonParams() {
        return this.jsonParams;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public RequestNode getPrimaryNode() {
        return this.primaryNode;
    }

    public void addNode(RequestNode node) {
        // Any node that is not a PrimaryNode becomes the secondary node, so a second non-primary
        // node replaces the first.
        if (node instanceof PrimaryNode) {
            this.primaryNode = node;
        } else {
            this.secondaryNode = node;
        }
    }

    /**
     * In mode 1 with no config the method returns before setting host or resultParams, so no URL
     * or JSON interceptor is called.
     */
    private void resolveUrl() {
        if (this.mode != 2) {
            if (this.config == null) {
                return;
            }
            this.url = this.config.getName();
        }
        if (!TextUtils.isEmpty(this.url)) {
            this.host = Uri.parse(this.url).getHost();
        }

        // The host is cut at the first match of the first separator, which split treats as a
        // regular expression, and then at the first occurrence of the second; when the second is
        // absent, the whole remainder is kept.
        if (!TextUtils.isEmpty(this.host)) {
            String te = decrypt_string.decrypt(new int[]{61001, 102});
            String[] parts = this.host.split(te);
            this.host = parts[0];
            te = decrypt_string.decrypt(new int[]{31278, 20});
            int index = this.host.indexOf(te);
            if (index == -1) {
                index = this.host.length();
            }
            this.host = this.host.substring(0, index);
        }

        parseParams(this.url);
    }

    private void parseParams(String url) {
        // URL interceptors run first, then the JSON interceptors, and only then are the query
        // values copied.
        notifyUrlParsed(url);
        JSONObject params = UrlQueryParser.parseQuery(url);
        if (params == null) {
            return;
        }
        notifyParamsParsed();

        Iterator<String> keys = params.keys();
        this.resultParams = new HashMap();
        while (keys.hasNext()) {
            String k = keys.next();
            if (TextUtils.isEmpty(k)) {
                continue;
            }
            Object v = params.opt(k);
            // Only string values go through decodeValue; entries with an empty key are dropped.
            if (v instanceof String) {
                v = decodeValue((String) v, this.jsonParams);
            }
            this.resultParams.put(k, v);
        }
    }

    // Wrapped values are evaluated as an expression against the JSON params
    private static Object decodeValue(String str, JSONObject jsonParams) {
        // Without JSON params nothing is evaluated. The inner expression is the text without its
        // first two characters and its last one, its result may be any object, and on an exception
        // the original string is returned.
        if (TextUtils.isEmpty(str) || jsonParams == null) {
            return str;
        }
        Object result = str;
        try {

            String p0 = decrypt_string.decrypt(new int[]{9764, 0, 95});
            if (!str.startsWith(p0)) {
                return result;
            }
            String p1 = decrypt_string.decrypt(new int[]{14555, 166});
            if (str.endsWith(p1)) {
                String rex = str.substring(2, str.length() - 1);
                result = JsonPathCompiler.parse(rex).evaluate(jsonParams);
            }
        } catch (Throwable e) {
        }

        return result;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * resolveUrl runs first so that host and resultParams exist before the map interceptors and
     * then the loader or executor run. With a loader set, the executor is not used and execute
     * itself reports neither success nor failure.
     */
    public void execute() {
        resolveUrl();
        notifyMapParamsReady();
        if (this.loader != null) {
            this.loader.load();
        } else {
            // Listeners hear success or failure only through this callback; on success, a loader
            // set in the meantime runs afterwards.
            RequestExecutor.getInstance().execute(this.host, this, new LoadCallback() {
                @Override
                public void onSuccess() {
                    NetworkRequest2.this.notifySuccess();
                }

                @Override
                public void onFailure() {
                    NetworkRequest2.this.notifyFailure();
                }
            });
        }

    }

    /**
     * Passes the merged params to onStart of the primary listener, then the secondary one.
     */
    public void dispatchStart(Map<String, Object> mergedParams) {
        if (this.primaryNode != null) {
            NodeListener listener = this.primaryNode.getListener();
            if (listener != null) {
                listener.onStart(this, mergedParams);
            }
        }

        if (this.secondaryNode != null) {
            NodeListener listener = this.secondaryNode.getListener();
            if (listener != null) {
                listener.onStart(this, mergedParams);
            }
        }
    }

    public void dispatchEnd(Map<String, Object> mergedParams) {
        // The primary and the secondary listener both receive mergedParams.
        if (this.primaryNode != null) {
            NodeListener listener = this.primaryNode.getListener();
            if (listener != null) {
                listener.onEnd(this, mergedParams);
            }
        }

        if (this.secondaryNode != null) {
            NodeListener listener = this.secondaryNode.getListener();
            if (listener != null) {
                listener.onEnd(this, mergedParams);
            }
        }
    }

    /** A component that could not do its work: the nodes' listeners hear the result, then the failure. */
    public void dispatchFail(Map<String, Object> result) {
        dispatchEnd(result);
        notifyFailure();
    }

    private void notifySuccess() {
        if (this.primaryNode != null) {
            NodeListener listener = this.primaryNode.getListener();
            if (listener != null) {
                listener.onSuccess(this);
            }
        }

        if (this.secondaryNode != null) {
            NodeListener listener = this.secondaryNode.getListener();
            if (listener != null) {
                listener.onSuccess(this);
            }
        }
        // A loader a listener set on success (e.g. a render waiting for this response) runs now.
        if (this.loader != null) {
            this.loader.load();
        }
    }

    private void notifyFailure() {
        // Both listeners receive the same fixed message string.
        String msg = decrypt_string.decrypt(new int[]{38289, 128962, 117393, 116238, 118465, 121626, 121703, 117920, 71860});
        if (this.primaryNode != null) {
            NodeListener listener = this.primaryNode.getListener();
            if (listener != null) {
                listener.onFailure(this, msg);
            }
        }

        if (this.secondaryNode != null) {
            NodeListener listener = this.secondaryNode.getListener();
            if (listener != null) {
                listener.onFailure(this, msg);
            }
        }
    }

    private void notifyUrlParsed(String url) {
        if (this.primaryNode != null) {
            Interceptor2 interceptor = this.primaryNode.getInterceptor();
            if (interceptor != null) {
                interceptor.interceptUrl(url, this);
            }
        }

        if (this.secondaryNode != null) {
            Interceptor2 interceptor = this.secondaryNode.getInterceptor();
            if (interceptor != null) {
                interceptor.interceptUrl(url, this);
            }
        }
    }

    private void notifyParamsParsed() {
        if (this.primaryNode != null) {
            Interceptor2 interceptor = this.primaryNode.getInterceptor();
            if (interceptor != null) {
                interceptor.interceptJson(jsonParams, this);
            }
        }

        if (this.secondaryNode != null) {
            Interceptor2 interceptor = this.secondaryNode.getInterceptor();
            if (interceptor != null) {
                interceptor.interceptJson(jsonParams, this);
            }
        }
    }

    /**
     * Interceptors receive the request's own map instance, so any changes they make are visible to
     * the loader or executor that runs next.
     */
    private void notifyMapParamsReady() {
        if (this.primaryNode != null) {
            Interceptor2 interceptor = this.primaryNode.getInterceptor();
            if (interceptor != null) {
                interceptor.interceptParams(mapParams, this);
            }
        }

        if (this.secondaryNode != null) {
            Interceptor2 interceptor = this.secondaryNode.getInterceptor();
            if (interceptor != null) {
                interceptor.interceptParams(mapParams, this);
            }
        }
    }

    /** The service host taken from the URL (set when the request executes). */
    public String getHost2() {
        return this.host;
    }

        public ServiceConfig getConfig() {
        return this.config;
    }
}
