package com.bytedance.sdk.openadsdk.core.tracking;

/**
 * One tracking request of a loaded ad (the app download's tracking URL): slot, kind, request id,
 * package and URL; immediate tells whether it is sent at once.
 */
public class TrackingEvent {
    private final boolean immediate;
    private String slotId;
    private int type;
    private String requestId;
    private String packageName;
    private String url;

    public TrackingEvent(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
