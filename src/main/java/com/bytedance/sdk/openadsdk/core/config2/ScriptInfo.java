package com.bytedance.sdk.openadsdk.core.config2;

/**
 * A script that an ad page runs.
 */
public class ScriptInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
