package com.yandex.metrica.networktasks.api;

import com.yandex.metrica.networktasks.impl.b;

import java.util.List;

/**
 * One upload to a list of hosts, tried in order until one answers. Holds the body, the policies
 * and the outcome.
 */
public class NetworkTask {
    /** Backoff settings: the longest wait and the multiplier, in seconds. */
    public static final class RetryPolicyConfig {
        public final int maxIntervalSeconds;
        public final int exponentialMultiplier;

        public RetryPolicyConfig(int maxIntervalSeconds, int exponentialMultiplier) {
            this.maxIntervalSeconds = maxIntervalSeconds;
            this.exponentialMultiplier = exponentialMultiplier;
        }
    }

    public enum State { PENDING, EXECUTING, SUCCESS, FAILED, SHOULD_NOT_EXECUTE }

    private final List<String> hosts;
    private final byte[] body;
    private final IExecutionPolicy executionPolicy;
    private final ExponentialBackoffPolicy backoffPolicy;
    private final RetryPolicyConfig retryPolicyConfig;
    private int hostIndex;
    private volatile State state = State.PENDING;
    private volatile int responseCode;

    public NetworkTask(List<String> hosts, byte[] body, IExecutionPolicy executionPolicy,
            ExponentialBackoffPolicy backoffPolicy, RetryPolicyConfig retryPolicyConfig) {
        this.hosts = hosts;
        this.body = body;
        this.executionPolicy = executionPolicy;
        this.backoffPolicy = backoffPolicy;
        this.retryPolicyConfig = retryPolicyConfig;
    }

    public IExecutionPolicy getConnectionExecutionPolicy() {
        return executionPolicy;
    }

    public ExponentialBackoffPolicy getExponentialBackoffPolicy() {
        return backoffPolicy;
    }

    public RetryPolicyConfig getRetryPolicyConfig() {
        return retryPolicyConfig;
    }

    /** Starts a round at the first host; false when there is no host to try. */
    public boolean onCreateNetworkTask() {
        hostIndex = 0;
        state = State.EXECUTING;
        return !hosts.isEmpty();
    }

    /** Moves to the next host; false when every host was tried. */
    public boolean shouldTryNextHost() {
        if (hostIndex + 1 < hosts.size()) {
            hostIndex++;
            return true;
        }
        state = State.FAILED;
        return false;
    }

    public void onShouldNotExecute() {
        state = State.SHOULD_NOT_EXECUTE;
    }

    /** The current host's URL, with a plain-http scheme moved to https by b. */
    public String getUrl() {
        return new b(hosts.get(hostIndex)).a();
    }

    public byte[] getBody() {
        return body;
    }

    public void onRequestComplete(int code) {
        responseCode = code;
        if (code >= 200 && code < 300) {
            state = State.SUCCESS;
        }
    }

    public State getState() {
        return state;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
