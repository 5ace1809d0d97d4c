package com.bytedance.sdk.openadsdk.ttderive;

/** A derived (Lottie) ad's animation: where its JSON lies and whether it loops. */
public class LottieConfig {
    private final String url;
    private final boolean loop;

    public LottieConfig(String url, boolean loop) {
        this.url = url;
        this.loop = loop;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLoop() {
        return loop;
    }
}
