/*
 * Keeps two FIFO lists of reusable SSWebView instances, a ready pool and a recycled pool. Each
 * list is capped by a limit read from SdkConfig when the single shared instance is first created.
 * Views leave a pool through the acquire methods and come back through the recycle or release
 * methods. A view returned while its pool is at the limit is released instead, and its per-view
 * holders are dropped. Two maps keyed by the view's hashCode hold a listener holder, registered as
 * a JavaScript interface, and a callback holder passed to loads, so rebinding or reloading a view
 * reuses the same holder object.
 */
package com.bytedance.sdk.component.adexpress.pool;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.core.config.SdkConfig;
import com.bytedance.sdk.component.bridge.WebViewBridge;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.component.web.Serializer;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebView 池管理类，采用单例模式实现。
 * 负责 WebView 的复用、回收和销毁。
 */
public class WebViewPool {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed pool
     * to other threads.
     */
    private volatile static WebViewPool instance;
    private final static byte[] lock = new byte[0];

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * New views are appended and the acquire methods take from index 0, so the oldest returned
     * view is handed out first.
     */
    private List<SSWebView> readyViews = new ArrayList<>();
    private List<SSWebView> recycledViews = new ArrayList<>();

    /**
     * Defaults of 10 stay in effect when the config is null; otherwise the constructor overwrites
     * them with the configured limits.
     */
    private static int maxReadyViews = 10;
    private static int maxRecycledViews = 10;

    // 存储每个 view 的事件监听器持有者
    private Map<Integer, ViewListenerHolder> eventHandlers = new HashMap<>();
    // 存储每个 view 的回调处理器持有者
    private Map<Integer, ViewCallbackHolder> callbackHolders = new HashMap<>();

    private WebViewPool() {
        // Runs once, from getInstance, so the limits reflect the config available at first use;
        // nothing shown here reads the config again.
        SdkConfig config = DatabaseManager.getInstance().getConfig();
        if (config != null) {
            maxReadyViews = config.getMaxReadyViews();
            maxRecycledViews = config.getMaxRecycledViews();
        }
    }

    /**
     * 获取 WebView 池实例。
     *
     * @return WebViewPool 实例。
     */
    public static WebViewPool getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check inside
        // the lock stops two threads that both saw null from creating two pools.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 从回收池中获取一个预创建的 WebView。
     *
     * @param appContext 上下文。
     * @return 预创建的 WebView，如果池中没有则返回 null。
     */
    public SSWebView acquireRecycledView(Context appContext, String templateId) {
        // An empty pool yields null, so callers need a null check.
        if (getRecycledCount() <= 0) {
            return null;
        }
        // Takes the front element; the logged count is the size after removal.
        SSWebView ssWebView = recycledViews.remove(0);
        if (ssWebView == null) {
            return null;
        }
        LogUtils.d(decrypt_string.decrypt(new int[]{3384, 111, 93, 90, 110, 81, 93, 79, 104, 87, 87, 84}),
                decrypt_string.decrypt(new int[]{30173, 186, 184, 169, 253, 138, 184, 191, 139, 180, 184, 170, 253,
                        187, 175, 178, 176, 253, 173, 178, 178, 177, 230, 253, 190, 168, 175, 175, 184, 179, 169, 253,
                        188, 171, 188, 180, 177, 188, 191, 177, 184, 253, 190, 178, 168, 179, 169, 231, 253})
                        + recycledViews.size());
        return ssWebView;
    }

    /**
     * 将使用完成的 WebView 放入回收池，等待再次复用。
     * 如果池已满，则销毁该 WebView。
     *
     * @param webView 待回收的 WebView。
     */
    public void releaseRecycledView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        String tag = decrypt_string.decrypt(new int[]{47991, 32, 18, 21, 33, 30, 18, 0, 39, 24, 24, 27});
        // With the default limit of 10, a view returned when 10 are already pooled is released
        // instead of kept, and both of its holders are removed from the maps.
        if (recycledViews.size() >= maxRecycledViews) {
            LogUtils.d(tag, decrypt_string.decrypt(new int[]{6291, 196, 246, 241, 197, 250, 246, 228, 179, 227, 252,
                    252, 255, 179, 250, 224, 179, 245, 230, 255, 255, 124831, 247, 246, 224, 231, 225, 252, 234, 179,
                    228, 246, 241, 229, 250, 246, 228}));
            webView.release();
            eventHandlers.remove(webView.hashCode());
            callbackHolders.remove(webView.hashCode());
        } else {
            // A view already in the list is not added again, so repeated releases of the same view
            // keep a single entry.
            if (!recycledViews.contains(webView)) {
                recycledViews.add(webView);
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{8732, 110, 121, 127, 101, 127, 112, 121, 60, 75, 121,
                        126, 74, 117, 121, 107, 122128, 127, 105, 110, 110, 121, 114, 104, 60, 125, 106, 125, 117, 112,
                        125, 126, 112, 121, 60, 127, 115, 105, 114, 104, 38, 60}) + recycledViews.size());
            }
        }
    }

    /**
     * 重置 WebView 并放入回收池
     *
     * @param webView 待回收的 WebView。
     */
    public void recycleView(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // The view is reset and its listener cleared before it is pooled, so a view handed out
        // later does not carry the previous listener; if the pool is full, releaseRecycledView
        // then drops the holder entirely.
        webView.reset();
        unbindViewListener(webView);
        releaseRecycledView(webView);
    }


    /**
     * 从预加载池中获取一个预创建的 WebView。
     *
     * @param appContext 上下文。
     * @return 预创建的 WebView，如果池中没有则返回 null。
     */
    public SSWebView acquireReadyView(Context appContext, String templateId) {
        // Works like acquireRecycledView but on the ready pool: null when empty, otherwise the
        // front element, with the remaining count logged.
        if (getReadyCount() <= 0) {
            return null;
        }
        SSWebView ssWebView = readyViews.remove(0);
        if (ssWebView == null) {
            return null;
        }

        LogUtils.d(decrypt_string.decrypt(new int[]{14120, 127, 77, 74, 126, 65, 77, 95, 120, 71, 71, 68}),
                decrypt_string.decrypt(new int[]{62613, 242, 240, 225, 181, 194, 240, 247, 195, 252, 240, 226, 181,
                        243, 231, 250, 248, 181, 229, 250, 250, 249, 174, 181, 246, 224, 231, 231, 240, 251, 225, 181,
                        244, 227, 244, 252, 249, 244, 247, 249, 240, 181, 246, 250, 224, 251, 225, 175, 181})
                        + getReadyCount());
        return ssWebView;
    }

    /**
     * 重置 WebView 并放入预加载池中，等待再次复用。
     * 如果池已满，则销毁该 WebView。
     *
     * @param webView 待回收的 WebView。
     */
    public void recycleReadyView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        webView.reset();// 重置 WebView
        // Same sequence as recycleView, except the view goes to the ready pool and is subject to
        // maxReadyViews.
        unbindViewListener(webView);
        releaseReadyView(webView);
    }

    /**
     * 将使用完成的 WebView 放入预加载池中，等待再次复用。
     * 如果池已满，则销毁该 WebView。
     *
     * @param webView 待回收的 WebView。
     */
    public void releaseReadyView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        String tag = decrypt_string.decrypt(new int[]{59114, 189, 143, 136, 188, 131, 143, 157, 186, 133, 133, 134});
        // Same limit rule as the recycled pool: once the list holds maxReadyViews views, an
        // incoming view is released instead of added.
        if (readyViews.size() >= maxReadyViews) {
            LogUtils.d(tag, decrypt_string.decrypt(new int[]{28166, 81, 99, 100, 80, 111, 99, 113, 38, 118, 105, 105,
                    106, 38, 111, 117, 38, 96, 115, 106, 106, 102666, 98, 99, 117, 114, 116, 105, 127, 38, 113, 99,
                    100, 112, 111, 99, 113}));
            webView.release();
            eventHandlers.remove(webView.hashCode());
            callbackHolders.remove(webView.hashCode());
        } else {
            if (!readyViews.contains(webView)) {
                readyViews.add(webView);
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{54016, 114, 101, 99, 121, 99, 108, 101, 32, 87, 101,
                        98, 86, 105, 101, 119, 76812, 99, 117, 114, 114, 101, 110, 116, 32, 97, 118, 97, 105, 108, 97,
                        98, 108, 101, 32, 99, 111, 117, 110, 116, 58, 32}) + getReadyCount());
            }
        }
    }

    /**
     * 销毁指定的 WebView。
     *
     * @param webView 待销毁的 WebView。
     */
    public boolean destroyView(SSWebView webView) {
        // Returns false only for null; any other view is released and reported as true.
        if (webView == null) {
            return false;
        }

        LogUtils.d(decrypt_string.decrypt(new int[]{32562, 101, 87, 80, 100, 91, 87, 69, 98, 93, 93, 94}),
                decrypt_string.decrypt(new int[]{29695, 168, 154, 157, 169, 150, 154, 136, 223, 141, 154, 145, 155,
                        154, 141, 223, 153, 158, 150, 147, 223, 158, 145, 155, 223, 158, 157, 158, 145, 155, 144,
                        145}));

        // Releases the view and drops its holders from the maps; it stays in any list it is in.
        webView.release();
        eventHandlers.remove(webView.hashCode());
        callbackHolders.remove(webView.hashCode());
        return true;

    }

    /**
     * 清理所有池中的 WebView。
     */
    public void clearPools() {
        // Every pooled view is released and its holders dropped before the lists are cleared.
        for (SSWebView webView : readyViews) {
            if (webView != null) {
                webView.release();
                eventHandlers.remove(webView.hashCode());
                callbackHolders.remove(webView.hashCode());
            }
        }
        readyViews.clear();

        for (SSWebView webView : recycledViews) {
            if (webView != null) {
                webView.release();
                eventHandlers.remove(webView.hashCode());
                callbackHolders.remove(webView.hashCode());
            }
        }
        recycledViews.clear();
    }

    /**
     * 获取预加载池中 WebView 的数量。
     *
     * @return 预加载池大小。
     */
    public int getReadyCount() {
        return readyViews.size();
    }

    /**
     * 获取回收池中 WebView 的数量。
     *
     * @return 回收池大小。
     */
    public int getRecycledCount() {
        return recycledViews.size();
    }

    /**
     * 获取当前池中 WebView 的总数（预加载池 + 回收池）。
     *
     * @return 池总大小。
     */
    public int getTotalCount() {
        return readyViews.size() + getRecycledCount();
    }

    /**
     * 为指定的 WebView 绑定事件监听器
     *
     * @param webView  要绑定的 WebView，不能为 null
     * @param listener 要设置的 ViewEventListener，不能为 null
     */
    public void bindViewListener(SSWebView webView, ViewEventListener listener) {
        // A null view or listener makes this a no-op and leaves any existing binding unchanged.
        if (webView == null || listener == null) {
            return;
        }

        // 获取或创建 view 关联的 listener holder
        ViewListenerHolder holder = eventHandlers.get(webView.hashCode());
        // The first bind creates the holder; later binds swap the listener inside the same holder,
        // so the object registered with the view below stays the same on every call.
        if (holder == null) {
            holder = new ViewListenerHolder(listener);
            eventHandlers.put(webView.hashCode(), holder);
        } else {
            // 更新 listener
            holder.setListener(listener);
        }

        // 注册桥接对象
        webView.addJsInterface(holder, decrypt_string.decrypt(new int[]{9772, 127, 104, 103, 115, 101, 98, 102, 105,
                111, 120, 115, 107, 96, 99, 110, 109, 96}));
    }

    /**
     * 解除指定 WebView 关联的事件监听器
     *
     * @param webView 要清理的 WebView
     */
    public void unbindViewListener(SSWebView webView) {
        if (webView == null) {
            return;
        }

        // The holder stays in the map with a null listener, so a later bindViewListener reuses it;
        // only the release and clear paths remove it.
        ViewListenerHolder holder = eventHandlers.get(webView.hashCode());
        if (holder != null) {
            holder.setListener(null);
        }
    }

    /**
     * 在主线程执行 Runnable
     * 如果当前线程已经是主线程则直接执行，否则 post 到主线程
     *
     * @param runnable 要执行的任务
     */
    private static void runOnMainThread(Runnable runnable) {
        // Comparing loopers shows whether the caller is on the main thread. If it is, the task
        // runs synchronously; otherwise it is posted and runs after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            HandlerUtils.getMainHandler().post(runnable);
        }
    }

    /**
     * 在主线程加载 HTML 内容，并将 WebViewBridge 通过回调处理器关联到该对象
     *
     * @param webView 要加载内容的对象，不能为 null
     * @param bridge  WebViewBridge 实例，不能为 null
     * @param html    要加载的 HTML 字符串，不能为空
     */
    public void loadUrlWithListener(Serializer webView, WebViewBridge bridge, String html) {
        // A missing view or bridge, or an empty html string, returns without touching any holder.
        if (webView == null || bridge == null || TextUtils.isEmpty(html)) {
            return;
        }

        // 获取或创建 view 关联的 callback holder
        ViewCallbackHolder holder = callbackHolders.get(webView.hashCode());
        // The holder is created or updated on the calling thread before the load is scheduled, so
        // the bridge is already set when the main-thread load uses the holder.
        if (holder == null) {
            holder = new ViewCallbackHolder(bridge);
            callbackHolders.put(webView.hashCode(), holder);
        } else {
            // 更新 bridge
            holder.setBridge(bridge);
        }

        // The holder variable is reassigned above, so the anonymous Runnable needs this final copy
        // to capture it.
        final ViewCallbackHolder finalHolder = holder;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.loadWithCallback(finalHolder, html);
            }
        });
    }


    /**
     * Loads html without a callback holder. First it clears the bridge on any holder stored for
     * this view, so a holder from an earlier loadUrlWithListener no longer references that bridge.
     */
    public void loadUrl(Serializer webView, String html) {
        if (webView == null || TextUtils.isEmpty(html)) {
            return;
        }

        // 解除 view 关联的 callback holder 上的 bridge
        ViewCallbackHolder holder = callbackHolders.get(webView.hashCode());
        if (holder != null) {
            holder.setBridge(null);
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.load(html);
            }
        });
    }


}
