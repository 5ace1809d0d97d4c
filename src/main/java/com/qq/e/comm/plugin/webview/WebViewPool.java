/*
 * Keeps a per-key pool of reusable AdWebView instances, shared process-wide as a lazily created
 * singleton. Each view wraps its context in a MutableContextWrapper so the base context can be
 * swapped. On recycle it falls back to the application context, and on obtain it takes the
 * caller's context. Views that cannot be pooled, or that exceed the size limit, are destroyed.
 * destroyCached clears all pools or a single view later, through DelayedTasks.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ViewUtil;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewPool {

    private static final class SingletonHolder {
        private static final WebViewPool INSTANCE = new WebViewPool();
    }

    /**
     * Maps a key string to a FIFO queue of idle views; the map is concurrent but each queue is a
     * plain LinkedList.
     */
    private final Map<String, Queue<AdWebView>> pools = new ConcurrentHashMap<String, Queue<AdWebView>>();
    private final int maxPoolSize;

    private WebViewPool() {
        // Read once at construction with a default of 2, so a third idle view for the same key is
        // destroyed rather than kept.
        maxPoolSize = PluginRuntime.getInstance().getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{21918, 233, 232, 243, 253, 253}), 2);
    }

    /**
     * Wrapping in MutableContextWrapper is what makes a view poolable, since recycle rejects views
     * whose context is any other type.
     */
    private AdWebView createWebView(Context ctx) {
        AdWebView adView;
        try {
            adView = new AdWebView(new MutableContextWrapper(ctx));
        } catch (Resources.NotFoundException e) {
            // retry with a different base context when the resources cannot be resolved
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                adView = new AdWebView(
                        new MutableContextWrapper(ctx.createConfigurationContext(new Configuration())));
            } else {
                adView = new AdWebView(new MutableContextWrapper(ctx.getApplicationContext()));
            }
        }

        return adView;
    }

    public static WebViewPool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A pooled view is reattached to the caller's context; a miss creates a fresh view, so the
     * result is never null.
     */
    public AdWebView obtain(Context ctx, String pkg) {
        Queue<AdWebView> queue = pools.get(pkg);
        AdWebView webView = null;

        if (null != queue && !queue.isEmpty()) {
            webView = queue.poll();
        }

        if (null == webView) {
            webView = createWebView(ctx);
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(ctx);
        }

        return webView;
    }

    /**
     * With except null, every cached view is destroyed and the map is cleared; otherwise only that
     * view is destroyed and removed from its queue.
     */
    public void destroyCached(final WebView except) {
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                if (pools.isEmpty()) {
                    return;
                }
                Queue<AdWebView> cachedView;
                for (Map.Entry<String, Queue<AdWebView>> entry : pools.entrySet()) {
                    cachedView = entry.getValue();
                    if (null == cachedView || cachedView.isEmpty()) {
                        continue;
                    }
                    for (AdWebView webView : cachedView) {
                        if (null == except && null != webView
                                || null != except && webView == except) {
                            webView.destroy();
                            if (null != except) {
                                cachedView.remove(webView);
                                // Breaking right after the removal stops the for-each loop from
                                // advancing on the modified list; other keys are still scanned.
                                break;
                            }
                        }
                    }
                }
                if (null == except) {
                    pools.clear();
                }
            }
        });
    }

    /**
     * A null view is ignored. Rejected views are destroyed and detached, and a view already queued
     * for this key is left untouched.
     */
    public void recycle(AdWebView webView, String pkg) {
        if (null == webView) {
            return;
        }

        if (TextUtils.isEmpty(pkg) || !(webView.getContext() instanceof MutableContextWrapper)
                || !webView.canRecycle()) {
            webView.destroy();
            ViewUtil.removeFromParent(webView);
            return;
        }

        Queue<AdWebView> queue = pools.get(pkg);
        boolean recycleOk = false;

        if (null == queue) {
            queue = new LinkedList<AdWebView>();
            pools.put(pkg, queue);
        }

        boolean inQueue = queue.contains(webView);
        if (inQueue) {
            return;
        }

        if (queue.size() < maxPoolSize) {
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            // Switching to the application context stops an idle pooled view from holding on to
            // the context it was last shown in.
            wrapper.setBaseContext(wrapper.getApplicationContext());
            webView.setRecycled(true);
            webView.resetForReuse();
            recycleOk = queue.offer(webView);
            SdkLogger.log(decrypt_string.decrypt(new int[]{62926, 153, 171, 172, 184, 167, 171, 185, 109763, 98534,
                    68308, 108398, 107691, 107280, 102648, 104878}));
        }

        // A view that did not fit, because the pool was full or the offer failed, is destroyed
        // instead of being leaked.
        if (!recycleOk) {
            webView.destroy();
        }
        // Views are detached in every path that gets here, whether pooled or destroyed.
        ViewUtil.removeFromParent(webView);
    }
}
