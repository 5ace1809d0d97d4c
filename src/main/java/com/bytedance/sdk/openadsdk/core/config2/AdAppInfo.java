package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.bridge.api.model.MediaMeta;

/**
 * One picture, video or app package of an ad: its URL (a download URL for a package), local
 * path, size and duration, and the app info text it came with.
 */
public class AdAppInfo {

    private String url;
    private String path;
    private int width;
    private int height;
    private double duration;
    private String info;

    /** The picture of an ad as the app gets it. */
    public static MediaMeta createImage(int width, int height, String url, double duration) {
        return new MediaMeta(width, height, url, duration);
    }

    /** The app's view of image; null for null. */
    public static MediaMeta toMediaMeta(AdAppInfo image) {
        return image == null ? null : createImage(image.width, image.height, image.url, image.duration);
    }

    /** 2 for an ad whose app info holds an app package to download, else 1; 0 for no ad. */
    public static int getType(AdModel model) {
        if (model == null) {
            return 0;
        }
        AdAppInfo first = model.getAppInfoList() == null || model.getAppInfoList().isEmpty()
                ? null : model.getAppInfoList().get(0);
        return first != null && !TextUtils.isEmpty(first.getDownloadUrl()) ? 2 : 1;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
