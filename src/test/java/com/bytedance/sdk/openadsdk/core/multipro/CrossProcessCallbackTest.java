package com.bytedance.sdk.openadsdk.core.multipro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.util.CallbackDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's provider comes up from the manifest, and in multi-process mode a delegate page's answer reaches
 * the caller's callback through the callback service's registry (binder 4), once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossProcessCallbackTest {

    private static void drainPool() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) PoolConfig.getExecutor();
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
    }

    @Test
    public void permissionPageAnswerReachesTheRemoteRegisteredCallbackOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TTProviderHost.class, app.getPackageName() + MultiProcessConfig.AUTHORITY_SUFFIX);
        assertEquals("content://" + app.getPackageName() + ".TTProviderHost", MultiProcessConfig.authority);

        ProcessUtils.setMultiProcess(true);
        try {
            final List<String> answers = new ArrayList<>();
            CallbackDispatcher.launchDelegateActivity("perm-key", new String[] {Manifest.permission.CAMERA},
                    new CallbackDispatcher.Callback2() {
                        @Override public void onComplete() { answers.add("plain"); }
                        @Override public void onComplete(String data) { answers.add(data); }
                    });
            drainPool();
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(TTDelegateActivity.class.getName(), page.getComponent().getClassName());

            // CAMERA is not declared, so the permission step grants it and the page answers at once.
            Robolectric.buildActivity(TTDelegateActivity.class, page).setup();
            shadowOf(Looper.getMainLooper()).idle();
            drainPool();
            assertEquals(1, answers.size());
            assertEquals("[\"" + Manifest.permission.CAMERA + "\"]",
                    new org.json.JSONObject(answers.get(0)).getJSONArray("granted").toString());

            // The registration is used up: a second answer for the key reaches nobody.
            CallbackDispatcher.dispatchCallbackWithData("perm-key", "{}");
            drainPool();
            assertEquals(1, answers.size());
        } finally {
            ProcessUtils.setMultiProcess(false);
        }
    }
}
