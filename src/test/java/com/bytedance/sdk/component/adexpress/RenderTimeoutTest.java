package com.bytedance.sdk.component.adexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.pool.ExpressWebController;
import com.bytedance.sdk.component.adexpress.pool.WebViewPool;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderer;
import com.bytedance.sdk.component.adexpress.render.LoadListener;
import com.bytedance.sdk.component.adexpress.render.LoadTask;
import com.bytedance.sdk.component.adexpress.render.RenderChain;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.adexpress.render.TimeoutLoader;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ExpressTemplate;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressWebController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A web render that does not finish within the ad's timeout fails with
 * code 107, and a render result arriving after that is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenderTimeoutTest {

    @Test
    public void renderThatNeverFinishesTimesOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest request = new AdRequest("slot", 100, false);
        // The ad's express template: its page and data. The page never reports a result by itself.
        ExpressTemplate template = new ExpressTemplate();
        template.setTemplateUrl("about:blank");
        template.setTemplateData(new JSONObject().put("template", "t"));
        AdModel ad = new AdModel();
        ad.setExpressTemplate(template);
        ExpressWebController controller = new NativeExpressWebController(context, request, new ThemeStatusBroadcastReceiver(), ad);
        final List<String> outcomes = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        TimeoutLoader loader = new TimeoutLoader(context, request, controller, null);
        RenderChain chain = new RenderChain(Collections.<LoadTask>singletonList(loader), new LoadListener() {
            @Override
            public void onLoadSuccess(ExpressRenderer<?> renderer, RenderResult result) {
                outcomes.add("success");
            }

            @Override
            public void onLoadFail(int code) {
                outcomes.add("fail " + code);
                done.countDown();
            }
        });
        try {
            chain.start();

            assertTrue("no timeout reported", done.await(5, TimeUnit.SECONDS));
            RenderResult late = new RenderResult();
            late.setSuccess(true);
            late.setWidth(320);
            late.setHeight(50);
            controller.onRenderResult(late);
            assertEquals(Collections.singletonList("fail 107"), outcomes);
            assertTrue(chain.isFinished());
        } finally {
            chain.release();
            WebViewPool.getInstance().clearPools();
        }
    }
}
