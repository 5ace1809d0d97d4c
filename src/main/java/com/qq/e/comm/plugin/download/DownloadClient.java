package com.qq.e.comm.plugin.download;

import java.util.concurrent.ExecutorService;

/** A download configuration built once and shared by the downloads that use it. */
public class DownloadClient implements DownloadConfig {
    private final ExecutorService executor;
    private final int connectTimeout;
    private final int readTimeout;
    private final int retryCount;
    private final boolean optionEnabled;

    private DownloadClient(Builder builder) {
        this.executor = builder.executor;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.retryCount = builder.retryCount;
        this.optionEnabled = builder.optionEnabled;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    /** Whether downloads of this client may be split into several segments. */
    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public static class Builder {
        private ExecutorService executor;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private int retryCount = 2;
        private boolean optionEnabled = true;

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setConnectTimeout(int ms) {
            this.connectTimeout = ms;
            return this;
        }

        public Builder setReadTimeout(int ms) {
            this.readTimeout = ms;
            return this;
        }

        public Builder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public Builder setOptionEnabled(boolean enabled) {
            this.optionEnabled = enabled;
            return this;
        }

        public DownloadClient build() {
            return new DownloadClient(this);
        }
    }
}
