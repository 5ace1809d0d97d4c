package com.bytedance.sdk.openadsdk.core.config2;

/**
 * Where an ad's video comes from.
 */
public class VideoSource {

    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
