/*
 * Single-use asynchronous operation: start stores the callback and cancelable, then runs execute,
 * and the subclass later reports once through deliverResult or deliverError. Each delivery or
 * cancel calls reset, which clears the active flag for good, so any later delivery goes to
 * isActive and is dropped, or thrown as IllegalStateException when Logger2 is enabled.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

public abstract class Task<P, R> extends Operation<P, R> {

    public interface Factory {
        Task create();
    }

    interface Callback2 {
        void onSuccess(Object result);

        void onError(Throwable error);

    }

    /**
     * Starts true and is never set back, so an instance cannot be reused after it finishes or is
     * cancelled.
     */
    private boolean active = true;
    private Callback2 callback;
    private Cancelable executor;

    protected final void deliverResult(final R result) {
        if (isActive()) {
            callback.onSuccess(result);
            reset();
        }
    }

    protected final void deliverError(Throwable exception) {
        if (isActive()) {
            callback.onError(exception);
            reset();
        }
    }

    /**
     * Reports failure with a null throwable, so onError implementations must accept null.
     */
    protected final void deliverEmpty() {
        deliverError(null);
    }

    protected void reset() {
        active = false;
        executor = null;
    }

    void start(P input, Cancelable cancelable, Callback2 callback2) throws Exception {
        this.executor = cancelable;
        this.callback = callback2;
        execute(input, cancelable);
    }

    /**
     * onCancel runs while the task still holds its executor; reset afterwards makes later results
     * drop.
     */
    void cancel() {
        onCancel();
        reset();
    }

    private boolean isActive() {
        if (!active) {
            int[] s = {0x6011, 0x5B, 0x62, 0x73, 0x31, 0x70, 0x62, 0x68, 0x7F, 0x72, 0x31, 0x72, 0x70, 0x7D, 0x7D, 0x31,
                    0x70, 0x7D, 0x63, 0x74, 0x70, 0x75, 0x68, 0x31, 0x77, 0x78, 0x7F, 0x78, 0x62, 0x79, 0x74, 0x75,
                    0x2B, 0x31};
            int[] s1 = {0x49DC, 0xF0, 0xFC, 0xB4, 0xBD, 0xAF, 0xB4, 0xBF, 0xB3, 0xB8, 0xB9, 0xE6, 0xFC};
            Logger2.throwIfEnabled(new IllegalStateException(
                    decrypt_string.decrypt(s) + getName() + decrypt_string.decrypt(s1)
                            + hashCode()));
            return false;
        }
        return true;
    }

    protected abstract void onCancel();

    /** Tasks implement execute, or handle: the same step under the name some tasks use. */
    protected void execute(P input, Cancelable cancelable) throws Exception {
        handle(input, cancelable);
    }

    protected void handle(P input, Cancelable cancelable) throws Exception {
        // Reached only when neither execute nor handle is overridden; the exception propagates out
        // of start to its caller.
        throw new UnsupportedOperationException("bridge task " + getName() + " has no body");
    }
}
