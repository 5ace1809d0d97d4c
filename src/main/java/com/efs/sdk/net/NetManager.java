package com.efs.sdk.net;

/** Entry of the net-metric collector: its switches for headers and bodies. */
public final class NetManager {
    private static final NetConfigManager configManager = new NetConfigManager();

    /** Which parts of a call are kept; headers are kept by default, bodies are not. */
    public static final class NetConfigManager {
        private volatile boolean requestHeader = true;
        private volatile boolean requestBody;
        private volatile boolean responseHeader = true;
        private volatile boolean responseBody;

        public boolean getNetRequestHeaderCollectState() {
            return requestHeader;
        }

        public boolean getNetRequestBodyCollectState() {
            return requestBody;
        }

        public boolean getNetResponseHeaderCollectState() {
            return responseHeader;
        }

        public boolean getNetResponseBodyCollectState() {
            return responseBody;
        }

        public void setCollectStates(boolean requestHeader, boolean requestBody, boolean responseHeader,
                boolean responseBody) {
            this.requestHeader = requestHeader;
            this.requestBody = requestBody;
            this.responseHeader = responseHeader;
            this.responseBody = responseBody;
        }
    }

    private NetManager() {
    }

    public static NetConfigManager getNetConfigManager() {
        return configManager;
    }
}
