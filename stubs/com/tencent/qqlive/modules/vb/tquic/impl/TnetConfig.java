// Stand-in for the QUIC transport library's connection settings (native QUIC transport, not in the tree).
// Holds the two timeouts that QuicNetworkTask sets.
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetConfig {
    private final int connectTimeoutMillis;
    private final int totalTimeoutMillis;

    private TnetConfig(Builder builder) {
        connectTimeoutMillis = builder.connectTimeoutMillis;
        totalTimeoutMillis = builder.totalTimeoutMillis;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public int getTotalTimeoutMillis() {
        return totalTimeoutMillis;
    }

    public static class Builder {
        private int connectTimeoutMillis;
        private int totalTimeoutMillis;

        public Builder setConnectTimeoutMillis(int millis) {
            connectTimeoutMillis = millis;
            return this;
        }

        public Builder setTotalTimeoutMillis(int millis) {
            totalTimeoutMillis = millis;
            return this;
        }

        public TnetConfig build() {
            return new TnetConfig(this);
        }
    }
}
