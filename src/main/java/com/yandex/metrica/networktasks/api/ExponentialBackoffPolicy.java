package com.yandex.metrica.networktasks.api;

import com.yandex.metrica.networktasks.impl.g;

/**
 * Spaces out failed rounds: after n failed rounds in a row the next round waits
 * min(maxInterval, multiplier * (2^n - 1)) seconds. A successful round resets the count.
 */
public class ExponentialBackoffPolicy {
    private final g timePassedChecker;
    private int failedRounds;
    private long lastRoundSeconds;

    public ExponentialBackoffPolicy() {
        this(new g());
    }

    public ExponentialBackoffPolicy(g timePassedChecker) {
        this.timePassedChecker = timePassedChecker;
    }

    public synchronized boolean canBeExecuted(NetworkTask.RetryPolicyConfig config) {
        if (failedRounds == 0 || config == null) {
            return true;
        }
        long wait = Math.min(config.maxIntervalSeconds,
                (long) config.exponentialMultiplier * ((1L << Math.min(failedRounds, 30)) - 1));
        return timePassedChecker.a(lastRoundSeconds, wait, "backoff");
    }

    public void onHostAttemptFinished(boolean success) {
    }

    public synchronized void onAllHostsAttemptsFinished(boolean success) {
        failedRounds = success ? 0 : failedRounds + 1;
        lastRoundSeconds = System.currentTimeMillis() / 1000;
    }
}
