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

        private volatile long parseStart;
        private volatile long parseEnd;
        private volatile long renderStart;
        private volatile int renderType;

        /** The dynamic render (type 2 or 3) started parsing its template. */
        public void onParseStart(int renderType) {
            this.renderType = renderType;
            parseStart = System.currentTimeMillis();
        }

        public void onParseEnd(int renderType) {
            parseEnd = System.currentTimeMillis();
        }

        /** The dynamic render started building its views. */
        public void onRenderStart(int renderType) {
            renderStart = System.currentTimeMillis();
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

    // What the dynamic (native) render reads: the template, the ad's render data, the view size and
    // the render options. The host fills them through the setters before it renders.
    private org.json.JSONObject templateJson;
    private org.json.JSONObject renderData;
    private double width;
    private int height;
    private int baseWidth;
    private String templateType;
    private long renderDelay;
    private int renderThreadMode;
    private String lottieData;
    private boolean useSensor;
    private boolean enabled;

    /** The template to render natively; TemplateCleaner.isValid tells whether it can be. */
    public org.json.JSONObject getTemplateJson() {
        return templateJson;
    }

    public AdRequest setTemplateJson(org.json.JSONObject templateJson) {
        this.templateJson = templateJson;
        return this;
    }

    /** The ad's data with the template, render info and layout the dynamic loader parses. */
    public org.json.JSONObject getRenderData() {
        return renderData;
    }

    public AdRequest setRenderData(org.json.JSONObject renderData) {
        this.renderData = renderData;
        return this;
    }

    /** The width the ad view may take (dp). */
    public double getWidth() {
        return width;
    }

    /** The height the ad view may take (dp). */
    public int getHeight() {
        return height;
    }

    public AdRequest setSize(double width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** The template's design width, which text sizes are scaled against. */
    public int getBaseWidth() {
        return baseWidth;
    }

    public AdRequest setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
        return this;
    }

    public String getTemplateType() {
        return templateType;
    }

    public AdRequest setTemplateType(String templateType) {
        this.templateType = templateType;
        return this;
    }

    /** Milliseconds to wait before the dynamic render starts. */
    public long getRenderDelay() {
        return renderDelay;
    }

    public AdRequest setRenderDelay(long renderDelay) {
        this.renderDelay = renderDelay;
        return this;
    }

    /** 1 parses the template on the calling thread, anything else on the express executor. */
    public int getRenderThreadMode() {
        return renderThreadMode;
    }

    public AdRequest setRenderThreadMode(int renderThreadMode) {
        this.renderThreadMode = renderThreadMode;
        return this;
    }

    public String getLottieData() {
        return lottieData;
    }

    public AdRequest setLottieData(String lottieData) {
        this.lottieData = lottieData;
        return this;
    }

    /** Whether widgets may listen to the device's motion sensors (shake, tilt). */
    public boolean canUseSensor() {
        return useSensor;
    }

    public AdRequest setUseSensor(boolean useSensor) {
        this.useSensor = useSensor;
        return this;
    }

    /** Whether the template's own text measuring (known template types) is on. */
    public boolean isEnabled() {
        return enabled;
    }

    public AdRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** The render's timings (parse and view-building starts) for the dynamic render. */
    public RenderStats getRenderTracker() {
        return renderStats;
    }
}
