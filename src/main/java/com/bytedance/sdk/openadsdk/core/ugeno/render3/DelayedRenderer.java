/*
 * Runs one template render under a time limit, as one task in a chain of fallback load tasks.
 * scheduleRender reads the timeout from the request and fails at once when it is negative.
 * Otherwise it schedules a timeout job on the shared scheduler and then asks the renderer to draw.
 * A success reports a code-0 render event and notifies the listener. A render failure or a fired
 * timeout reports its error code, then either hands over to the next task through the load state
 * or passes the code to the listener. The load state object is the lock and shared finished flag
 * that these paths check.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.RenderEvent;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.render.ImageCallback;
import com.bytedance.sdk.component.adexpress.render.LoadListener;
import com.bytedance.sdk.component.adexpress.render.LoadTask;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带超时控制的渲染任务
 */
public class DelayedRenderer implements LoadTask {
    private TemplateRenderer widget;
    /**
     * Every reporting path casts this request to WidgetRegistry to reach its event tracker, so the
     * object passed in must be both types or the cast throws.
     */
    private AdRequest config;
    /**
     * Set only at the end of a full failRender run, so a second failure, such as the timeout after
     * an early failure, is ignored; success never sets it.
     */
    private AtomicBoolean finished;
    private Context context;
    /**
     * Null until scheduleRender arms the timer, and null again after cancelTimeout succeeds.
     */
    private ScheduledFuture<?> timeoutTask;

    public DelayedRenderer(Context context, TemplateRenderer widget, RenderConfig renderConfig, AdRequest adRequest) {
        this.context = context;
        this.widget = widget;
        this.config = adRequest;
        this.finished = new AtomicBoolean(false);
        // The listener is attached before any render starts, so every later callback reaches it.
        this.widget.setEventListener(renderConfig);
    }

    @Override
    public boolean scheduleRender(final LoadState state) {
        int timeoutMs = config.getTimeout();
        // A negative timeout fails with code 137 without rendering at all; zero or more arms the
        // timer first.
        if (timeoutMs < 0) {
            failRender(state, 137);
        } else {
            // The timer is armed before render is called, so even a render that calls back at once
            // is covered; the value 1 selects the only working branch of TimeoutRunnable.
            timeoutTask = PoolConfig.getScheduler().schedule(new TimeoutRunnable(1, state), timeoutMs, TimeUnit.MILLISECONDS);
            this.widget.render(new ImageCallback() {
                @Override
                public void onRenderSuccess(View view, RenderResult result) {
                    // This takes the same lock as failRender, so a success and a timeout failure
                    // cannot interleave.
                    synchronized (state) {
                        if (state.isFinished()) {
                            return;
                        }
                        RenderEvent renderEvent = new RenderEvent();
                        renderEvent.setCode(0);
                        WidgetRegistry ugenManager = (WidgetRegistry) config;
                        ugenManager.getEventTracker().onRenderEvent(renderEvent);
                        config.getRenderStats().markSuccess();

                        LoadListener renderListener = state.getListener();
                        // With no listener the state stays unfinished, and a later timeout can
                        // still run failRender.
                        if (renderListener == null) {
                            return;
                        }

                        renderListener.onLoadSuccess(widget, result);
                        // Marking the state finished makes a later timeout return early in
                        // failRender.
                        state.setFinished(true);
                    }
                }

                @Override
                public void onRenderFail(int i2, String str) {
                    RenderEvent renderEvent = new RenderEvent();
                    renderEvent.setCode(i2);

                    WidgetRegistry ugenManager = (WidgetRegistry) config;
                    ugenManager.getEventTracker().onRenderEvent(renderEvent);

                    // A fallback is preferred; the listener gets the code only when no fallback is
                    // allowed and the state is still open.
                    if (state.canFallback(DelayedRenderer.this)) {
                        state.fallback(DelayedRenderer.this);
                    } else if (!state.isFinished()) {
                        LoadListener renderListener = state.getListener();
                        if (renderListener == null) {
                            return;
                        }
                        renderListener.onLoadFail(i2);
                    }
                }
            });
        }
        // Returns true on both paths, including the immediate failure.
        return true;
    }

    /**
     * 取消超时任务
     */
    private void cancelTimeout() {
        try {
            if (timeoutTask != null && !timeoutTask.isCancelled()) {
                // Passing false lets a timeout job that is already running finish rather than
                // interrupting it.
                timeoutTask.cancel(false);
                timeoutTask = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // Returning here skips the log line when cancelling threw.
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{58270, 204, 251, 240, 250, 251, 236, 215, 240, 234, 251, 236, 253,
                251, 238, 234, 241, 236});
        String message = decrypt_string.decrypt(new int[]{25132, 89, 75, 73, 66, 12, 126, 73, 66, 72, 73, 94, 12, 79, 77, 66,
                79, 73, 64, 12, 88, 69, 65, 73, 67, 89, 88, 12, 88, 69, 65, 73, 94});
        try {
            LogUtils.log(tag, message);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * 渲染失败的处理逻辑
     *
     * @param originCallback 原始回调对象
     * @param errorCode      错误码
     */
    private void failRender(LoadState originCallback, int errorCode) {
        // Under the load state lock this returns early when the state is already finished or this
        // task already failed, so the timeout and an early failure are handled once.
        synchronized (originCallback) {
            if (originCallback.isFinished()) {
                return;
            }
            if (finished.get()) {
                return;
            }
            // Cancelling first stops a still pending timeout from failing a second time after this
            // failure.
            cancelTimeout();

            RenderEvent renderEvent = new RenderEvent();
            renderEvent.setCode(errorCode);
            WidgetRegistry ugenManager = (WidgetRegistry) config;
            ugenManager.getEventTracker().onRenderEvent(renderEvent);


            if (originCallback.canFallback(this)) {
                originCallback.fallback(this);
            } else {
                if (originCallback.isFinished()) {
                    return;
                }
                LoadListener renderListener = originCallback.getListener();
                if (renderListener == null) {
                    return;
                }
                // The state is marked finished before the listener runs, so a success arriving
                // afterwards is dropped.
                originCallback.setFinished(true);
                renderListener.onLoadFail(errorCode);
            }


            // Reached on both the fallback and the listener branch, but not when a finished state
            // or a null listener returned early above.
            finished.getAndSet(true);
        }
    }

    @Override
    public void onDetach() {
    }

    /**
     * 超时任务的运行逻辑
     */
    private class TimeoutRunnable implements Runnable {
        /**
         * Holds a branch code, not a delay: scheduleRender passes 1, and any other value makes run
         * do nothing.
         */
        private int delayMillis;
        LoadState callback;

        TimeoutRunnable(int delayMillis, LoadState originLoadStateCallback) {
            this.delayMillis = delayMillis;
            this.callback = originLoadStateCallback;
        }

        @Override
        public void run() {
            switch (delayMillis) {
                case 1:
                    LogUtils.log(decrypt_string.decrypt(new int[]{4652, 126, 73, 66, 72, 73, 94, 101, 66, 88, 73, 94, 79, 73, 92,
                            88, 67, 94}), decrypt_string.decrypt(new int[]{43798, 99, 113, 115, 120, 54, 68, 115, 120, 114, 115, 100, 54,
                            98, 127, 123, 115, 121, 99, 98}));
                    // Rendering is disabled before the failure is raised with code 137, the same
                    // code used for a negative timeout.
                    widget.setRenderDisabled(true);
                    failRender(callback, 137);
                    return;
                default:
                    return;
            }
        }
    }
}
