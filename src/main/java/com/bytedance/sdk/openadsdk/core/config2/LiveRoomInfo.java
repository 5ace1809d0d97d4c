package com.bytedance.sdk.openadsdk.core.config2;

/**
 * The live room an ad leads to: room, anchor and the request that found it.
 */
public class LiveRoomInfo {

    private String roomId;
    private String anchorId;
    private String requestId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
