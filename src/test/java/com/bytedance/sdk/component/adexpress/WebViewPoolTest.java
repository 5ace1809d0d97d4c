package com.bytedance.sdk.component.adexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.core.config.SdkConfig;
import com.bytedance.sdk.component.adexpress.pool.WebViewPool;
import com.bytedance.sdk.component.widget.SSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Web views are kept for reuse up to the host's limits, and released beyond them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewPoolTest {

    @Test
    public void keepsReadyAndRecycledViewsUpToTheLimits() {
        DatabaseManager.getInstance().setConfig(new SdkConfig() {
            @Override
            public int getMaxReadyViews() {
                return 1;
            }

            @Override
            public int getMaxRecycledViews() {
                return 1;
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        WebViewPool pool = WebViewPool.getInstance();
        assertNull(pool.acquireReadyView(context, "slot"));

        SSWebView first = new SSWebView(context);
        SSWebView second = new SSWebView(context);
        pool.releaseReadyView(first);
        pool.releaseReadyView(second);
        assertEquals(1, pool.getReadyCount());
        // Beyond the limit a view is released, not kept.
        assertNull(second.getWebView());
        assertSame(first, pool.acquireReadyView(context, "slot"));
        assertEquals(0, pool.getReadyCount());

        pool.recycleView(first);
        assertEquals(1, pool.getRecycledCount());
        assertNotNull(first.getWebView());
        assertSame(first, pool.acquireRecycledView(context, "slot"));

        pool.releaseReadyView(first);
        pool.clearPools();
        assertEquals(0, pool.getTotalCount());
        assertNull(first.getWebView());
    }
}
