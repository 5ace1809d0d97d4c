package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/**
 * What a template render reports: success, the content size in dp, a code and message, the
 * template type it rendered and, for video templates, the view the video is to be played in.
 */
public class RenderResult {
    private boolean success;
    private double width;
    private double height;
    private int code;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private int templateType;
    private View videoContainer;

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public View getVideoContainer() {
        return videoContainer;
    }

    public void setVideoContainer(View videoContainer) {
        this.videoContainer = videoContainer;
    }
}
