package com.bytedance.sdk.component.adexpress.render;

/** One express ad to render: its slot, the render timeout and whether its web view is pooled for reuse. */
public class AdRequest {
    /** Timings and outcome of one render. */
    public static class RenderStats {
        private volatile boolean webViewReused;
        private volatile long loadStart;
        private volatile long successTime;
        private volatile int errorCode;
        private volatile String errorMessage;

        public void setWebViewReused(boolean reused) {
            this.webViewReused = reused;
        }

        public void onLoadStart() {
            loadStart = System.currentTimeMillis();
        }

        public void markSuccess() {
            successTime = System.currentTimeMillis();
        }

        public void notifyError(int code, String message) {
            this.errorCode = code;
            this.errorMessage = message;
        }
    }

    private final String slotId;
    private final int timeout;
    private final boolean recycleMode;
    private final RenderStats renderStats = new RenderStats();

    public AdRequest(String slotId, int timeout, boolean recycleMode) {
        this.slotId = slotId;
        this.timeout = timeout;
        this.recycleMode = recycleMode;
    }

    public String getSlotId() {
        return slotId;
    }

    /** Milliseconds a render may take; negative fails at once. */
    public int getTimeout() {
        return timeout;
    }

    public boolean isRecycleMode() {
        return recycleMode;
    }

    public RenderStats getRenderStats() {
        return renderStats;
    }
}
