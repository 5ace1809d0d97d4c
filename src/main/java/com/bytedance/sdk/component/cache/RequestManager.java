/*
 * Keeps one RequestController per name in a process-wide map and offers static helpers that look
 * up a controller by id and forward one call to it. getOrCreate builds or rebinds a controller
 * from a RequestContext, while obtain creates an unbound controller when the id is unknown. A
 * helper called before getOrCreate therefore registers an empty controller, which a later
 * getOrCreate with the same name finds and binds. A static interceptor list and a per-id
 * RequestContext cache are kept alongside.
 */
package com.bytedance.sdk.component.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.cache.api.ConfigHolder;
import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.cache.api.ResultListener;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestManager {
    /**
     * Keyed by RequestContext name, which the other methods receive as id. Both getOrCreate and
     * obtain insert with putIfAbsent, so threads racing on one name end up sharing one controller.
     */
    public static final ConcurrentHashMap<String, RequestController> instances = new ConcurrentHashMap<>();

    /**
     * A copy-on-write list, so adding an interceptor while another thread iterates does not throw
     * ConcurrentModificationException.
     */
    private static volatile List<ResultListener> interceptors = new CopyOnWriteArrayList<>();
    /**
     * Filled only by getCachedConfig, and an entry is never replaced once stored. A later rebind
     * through getOrCreate is therefore not seen by that method.
     */
    private static ConcurrentHashMap<String, RequestContext> configs = new ConcurrentHashMap<>();

    /**
     * Returns null if info, its name or its context is missing. If another thread stored a
     * controller for the name first, that controller is kept and bound to info, so every caller
     * gets the same object.
     */
    public static ConfigHolder getOrCreate(RequestContext info) {
        if (info == null || TextUtils.isEmpty(info.getName()) || info.getContext() == null) {
            Log.e(decrypt_string.decrypt(new int[]{15430, 42, 41, 33, 25, 35, 52, 52, 41, 52})
                    , decrypt_string.decrypt(new int[]{1543, 100, 104, 105, 97, 110, 96, 39, 104, 117, 39, 102, 99, 75, 104, 96, 65, 117, 104, 106, 39, 104, 117, 39, 100, 104, 105, 115, 98, 127, 115, 39, 110, 116, 39, 105, 114, 107, 107}));
            return null;
        }
        RequestController controller = instances.get(info.getName());
        if (controller == null) {
            controller = new RequestController(info);
            RequestController existing = instances.putIfAbsent(info.getName(), controller);
            if (existing != null) {
                controller = existing;
                controller.bind(info);
            }
        } else {
            controller.bind(info);
        }
        instances.put(info.getName(), controller);
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{63245, 100, 99, 100, 121, 45, 45, 104, 99, 105}), info);
        return controller;
    }

    /**
     * obtain creates the controller if absent. On an unbound controller this call changes nothing,
     * because setCallback requires a config.
     */
    public static void setCallback(DatabaseConfig callback, String id) {
        obtain(id).setCallback(callback);
    }

    public static void setEnabled(boolean enable, String id) {
        obtain(id).setEnabled(enable);
    }

    public static List<ResultListener> getInterceptors() {
        return interceptors;
    }

    public static void addInterceptor(ResultListener interceptor) {
        if (interceptor != null) interceptors.add(interceptor);
    }

    /***
     *
     * @param id 根据id判断当前的RequestController是否可用
     * @return true 表示不可用 false表示可用
     */
    public static boolean isUnavailable(String id) {
        // A controller created by obtain but never bound counts as unavailable, because its
        // getConfig returns null.
        final RequestController controller = instances.get(id);
        return controller == null || controller.getConfig() == null || controller.getLoader() == null || controller.getSettings() == null;
    }

    /**
     * Disables the config before calling load on the holder. The holder's load, not its preload,
     * runs here.
     */
    public static void preload(String id) {
        Log.d(decrypt_string.decrypt(new int[]{37981, 49, 50, 58, 2, 46, 41, 60, 47, 41}), decrypt_string.decrypt(new int[]{5304, 249, 220, 244, 215, 223, 245, 217, 214, 217, 223, 221, 202, 155, 203, 204, 217, 202, 204}));
        setEnabled(false, id);
        final ConfigHolder holder = RequestManager.obtain(id);
        holder.load();
    }

    /**
     * Never returns null. An unknown id gets a new unbound controller, and putIfAbsent ensures
     * concurrent callers share one instance.
     */
    public static ConfigHolder obtain(String id) {
        RequestController controller = instances.get(id);
        if (controller == null) {
            controller = new RequestController();
            RequestController existing = instances.putIfAbsent(id, controller);
            if (existing != null) {
                controller = existing;
            }
        }
        return controller;
    }


    /**
     * Calls the holder's preload, which may also create an unbound controller for an unknown id.
     */
    public static void loadAd(String id) {
        final ConfigHolder holder = RequestManager.obtain(id);
        holder.preload();
    }

    public static void dispatchEvent(String id, String event) {
        final ConfigHolder holder = RequestManager.obtain(id);
        holder.dispatchEvent(event);
    }

    public static void track(String id, String tag, List<String> eventList, boolean dispatch, Map<String, String> extra) {
        final ConfigHolder holder = RequestManager.obtain(id);
        holder.track(tag, eventList, dispatch, extra);
    }

    public static void flush(String id) {
        final ConfigHolder holder = RequestManager.obtain(id);
        holder.flush();
    }

    public static void loadRequest(Request2 request, String id) {
        final ConfigHolder holder = RequestManager.obtain(id);
        holder.loadRequest(request);
    }

    /**
     * Caches the first non-null config for the id. A null result is not cached, so the next call
     * asks obtain again, and that call may register an empty controller as a side effect.
     */
    public static RequestContext getCachedConfig(String id) {
        RequestContext context = configs.get(id);
        if (context == null) {
            context = obtain(id).getConfig();
            if (context != null) {
                configs.put(id, context);
            }
        }
        return context;
    }
}
