/*
 * Runs one network task across its hosts as a Runnable. run() first checks three gates in order:
 * the sender must be running, the connection policy must allow execution, and the backoff policy
 * must accept the task's retry config. If any gate refuses, the task only receives
 * onShouldNotExecute. Otherwise the task's onCreateNetworkTask decides whether attempts start, and
 * each attempt goes through d.a. The backoff policy is told of every per-host result and, after
 * the loop, of the last one.
 */
package com.yandex.metrica.networktasks.impl;

import com.common.decrypt_string;
import com.yandex.metrica.networktasks.api.ExponentialBackoffPolicy;
import com.yandex.metrica.networktasks.api.IExecutionPolicy;
import com.yandex.metrica.networktasks.api.NetworkTask;

import kotlin.jvm.internal.Intrinsics;

public final class f implements Runnable {
    private final NetworkTask networkTask;

    private final c hostRequestSender;

    private final d attemptTracker;

    public f(NetworkTask networkTask, c hostRequestSender, d attemptTracker) {
        Intrinsics.checkNotNullParameter(networkTask,
                decrypt_string.decrypt(new int[]{37143, 121, 114, 99, 96, 120, 101, 124, 67, 118, 100, 124}));
        Intrinsics.checkNotNullParameter(hostRequestSender,
                decrypt_string.decrypt(new int[]{14407, 53, 40, 40, 51, 19, 47, 53, 34, 38, 35, 20, 51, 38, 51, 34, 20,
                40, 50, 53, 36, 34}));
        Intrinsics.checkNotNullParameter(attemptTracker,
                decrypt_string.decrypt(new int[]{31821, 57, 44, 62, 38, 29, 40, 63, 43, 34, 63, 32, 36, 35, 42, 30, 57,
                63, 44, 57, 40, 42, 52}));
        this.networkTask = networkTask;
        this.hostRequestSender = hostRequestSender;
        this.attemptTracker = attemptTracker;
    }

    // Tries hosts one after another while running and the policies allow it, then reports the outcome
    @Override // java.lang.Runnable
    public void run() {
        boolean canBeExecuted;
        ExponentialBackoffPolicy exponentialBackoffPolicy = this.networkTask.getExponentialBackoffPolicy();
        Intrinsics.checkNotNullExpressionValue(exponentialBackoffPolicy,
                decrypt_string.decrypt(new int[]{60653, 131, 136, 153, 154, 130, 159, 134, 185, 140, 158, 134, 195, 136,
                149, 157, 130, 131, 136, 131, 153, 132, 140, 129, 175, 140, 142, 134, 130, 139, 139, 189, 130, 129, 132,
                142, 148}));
        IExecutionPolicy iExecutionPolicy = this.networkTask.getConnectionExecutionPolicy();
        Intrinsics.checkNotNullExpressionValue(iExecutionPolicy,
                decrypt_string.decrypt(new int[]{23894, 56, 51, 34, 33, 57, 36, 61, 2, 55, 37, 61, 120, 53, 57, 56, 56,
                51, 53, 34, 63, 57, 56, 19, 46, 51, 53, 35, 34, 63, 57, 56, 6, 57, 58, 63, 53, 47}));
        boolean gatesPassed = true;
        // && short-circuits, so the backoff policy is not consulted when the sender is stopped or
        // the connection policy refuses.
        if (this.hostRequestSender.isRunning() && iExecutionPolicy.canBeExecuted() && exponentialBackoffPolicy.canBeExecuted(this.networkTask.getRetryPolicyConfig())) {
            // Stays null when no attempt runs, for example when onCreateNetworkTask returns false
            // or backoff refuses on the first pass; then no final report is sent.
            Boolean attemptSucceeded = null;
            boolean shouldTryNextHost = this.networkTask.onCreateNetworkTask();
            while (this.hostRequestSender.isRunning() && shouldTryNextHost) {
                // Sender state and backoff are rechecked before every host, so a stop or a backoff
                // refusal ends the loop between attempts.
                canBeExecuted = exponentialBackoffPolicy.canBeExecuted(this.networkTask.getRetryPolicyConfig());
                if (!canBeExecuted) {
                    break;
                }
                attemptSucceeded = Boolean.valueOf(this.attemptTracker.a(this.networkTask));
                // A success ends the loop. A failure continues only if shouldTryNextHost returns
                // true; for example, a failed first attempt followed by true leads to a second
                // attempt.
                shouldTryNextHost = !attemptSucceeded.booleanValue() && this.networkTask.shouldTryNextHost();
                exponentialBackoffPolicy.onHostAttemptFinished(attemptSucceeded.booleanValue());
            }
            if (attemptSucceeded != null) {
                exponentialBackoffPolicy.onAllHostsAttemptsFinished(attemptSucceeded.booleanValue());
            }
        } else {
            gatesPassed = false;
        }
        // gatesPassed is still true when onCreateNetworkTask returned false, so that path gets no
        // onShouldNotExecute call.
        if (!gatesPassed) {
            this.networkTask.onShouldNotExecute();
        }
    }
}
