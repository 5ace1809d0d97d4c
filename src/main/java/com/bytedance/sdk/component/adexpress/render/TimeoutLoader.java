/*
 * Renders one ad template against a deadline. scheduleRender arms a timer on ExpressExecutor and
 * asks the ExpressWebController to render. Whichever comes first (render success, render failure
 * or timer expiry) settles the shared LoadState. Both outcome paths lock the state and check
 * isFinished, so the listener hears at most one result. Failures go through fail, which may hand
 * the state to a fallback loader instead. onDetach destroys the controller and stops the timer.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.utils.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.pool.ExpressWebController;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutLoader implements LoadTask {

    private RenderConfig config;
    private Context context;
    private ExpressWebController flow;
    private AdRequest adRequest;
    /**
     * Set once fail has run through, so later failure or timeout reports from this loader are
     * ignored, even when the state went to a fallback rather than finishing.
     */
    private AtomicBoolean loaded;
    private ScheduledFuture<?> timeoutFuture;

    public TimeoutLoader(Context context, AdRequest adRequest, ExpressWebController flow,
            RenderConfig config) {
        this.context = context;
        this.adRequest = adRequest;
        this.config = config;
        this.loaded = new AtomicBoolean(false);
        this.flow = flow;
        this.flow.setRenderListener(this.config);
    }

    @Override
    public boolean scheduleRender(final LoadState state) {
        int timeout = adRequest.getTimeout();
        // A negative timeout fails at once with code 107 and the value in the message, without
        // rendering. Both branches return true.
        if (timeout < 0) {
            fail(state, 107, decrypt_string.decrypt(new int[]{12167, 243, 238, 234, 226, 167, 238, 244, 167}) + timeout);
        } else {
            TimeoutTask timeoutTask = new TimeoutTask(1, state);
            // The timer is armed before rendering starts, so a render that never calls back still
            // ends in a 107 failure after timeout milliseconds.
            timeoutFuture = ExpressExecutor.schedule(timeoutTask, timeout, TimeUnit.MILLISECONDS);
            flow.renderTemplate(new ImageCallback() {
                @Override
                public void onRenderSuccess(View rootView, RenderResult result) {
                    // Stopping the timer first keeps a late timeout from reporting failure for a
                    // render that already succeeded.
                    cancelTimeout();
                    synchronized (state) {
                        if (state.isFinished()) {
                            return;
                        }

                        LoadListener fallback = state.getListener();
                        // With no listener the state stays unfinished, so a later failure can
                        // still report.
                        if (fallback == null) {
                            return;
                        }

                        fallback.onLoadSuccess(flow, result);
                        state.setFinished(true);
                    }
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    fail(state, code, msg);
                }
            });
            return true;
        }
        return true;
    }

    @Override
    public void onDetach() {
        flow.destroy();
        cancelTimeout();
    }

    public ExpressWebController getFlow() {
        return flow;
    }

    private void cancelTimeout() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                // cancel(false) lets a timeout task that is already running finish instead of
                // interrupting it. Clearing the field makes a repeated cancel skip this block.
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            LogUtils.log(decrypt_string.decrypt(new int[]{47740, 46, 25, 18, 24, 25, 14, 53, 18, 8, 25, 14, 31, 25, 12, 8, 19, 14}), decrypt_string.decrypt(new int[]{9569, 54, 4, 3, 55, 8, 4, 22, 65, 51, 4, 15, 5, 4, 19, 65, 2, 0, 15, 2, 4, 13, 65, 21, 8, 12, 4, 14, 20, 21, 65, 21, 8, 12, 4, 19}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void fail(LoadState state, int code, String message) {
        // Locking on the shared state serializes this with the success callback and the timer
        // thread.
        synchronized (state) {
            if (state.isFinished()) {
                return;
            }

            if (loaded.get()) {
                return;
            }

            cancelTimeout();
            // The error is recorded before choosing between fallback and final failure, so a
            // failure that falls back is still counted.
            adRequest.getRenderStats().notifyError(code, message);

            // When a fallback is allowed, the listener is not told; another loader takes over the
            // same state.
            if (state.canFallback(this)) {
                state.fallback(this);
            } else {
                if (state.isFinished()) {
                    return;
                }

                LoadListener fallback = state.getListener();
                if (fallback == null) {
                    return;
                }

                // Finished is set before onLoadFail, so any report re-entering through the
                // listener is ignored.
                state.setFinished(true);
                fallback.onLoadFail(code);
            }
            loaded.getAndSet(true);
        }
    }

    // Runs when rendering has not finished within the timeout.
    private class TimeoutTask implements Runnable {

        LoadState state;
        private int type;

        public TimeoutTask(int type, LoadState state) {
            this.type = type;
            this.state = state;
        }

        @Override
        public void run() {
            // Only type 1 acts: it pauses the controller, then fails with code 107 and a null
            // message.
            if (type == 1) {
                LogUtils.log(decrypt_string.decrypt(new int[]{16162, 112, 71, 76, 70, 71, 80, 107, 76, 86, 71, 80, 65, 71, 82, 86, 77, 80}),
                           decrypt_string.decrypt(new int[]{36382, 73, 123, 124, 72, 119, 123, 105, 62, 76, 123, 112, 122, 123, 108, 62, 106, 119, 115, 123, 113, 107, 106}));
                flow.setPaused(true);
                fail(state, 107, null);
                return;
            }
        }
    }
}
