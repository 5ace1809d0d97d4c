package com.bytedance.sdk.openadsdk.core.config2;

/**
 * One picture or video cover of an ad: its URL, size, cover URL and image mode.
 */
public class AppSummary {

    private String url;
    private int width;
    private int height;
    private String coverUrl;
    private int imageMode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    /** A usable summary has a URL. */
    public boolean isValid() {
        return url != null && !url.isEmpty();
    }

}
