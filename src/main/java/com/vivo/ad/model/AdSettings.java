package com.vivo.ad.model;

import java.io.Serializable;

/**
 * Per-ad state kept beside the parsed ad while it is shown: which one-time reports have gone out
 * and how the ad was rendered.
 */
public class AdSettings implements Serializable {
    private boolean reported;
    private boolean feedbackSubmitted;
    private boolean closeReported;
    private int renderType;
    private String key;

    public boolean hasReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isFeedbackSubmitted() {
        return feedbackSubmitted;
    }

    public void setFeedbackSubmitted(boolean feedbackSubmitted) {
        this.feedbackSubmitted = feedbackSubmitted;
    }

    public boolean isCloseReported() {
        return closeReported;
    }

    public void setCloseReported(boolean closeReported) {
        this.closeReported = closeReported;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
