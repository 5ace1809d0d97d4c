package com.bytedance.sdk.openadsdk.core.component.splash.load.model;

import com.bytedance.sdk.openadsdk.core.component.splash.ad.model.AdSource;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.image.VideoResponse;

import java.util.Map;

/**
 * A splash material that a source (network or video) fetched: the ad it belongs to, the fetched
 * response (the page's primary response), the video fetched beside it (secondary response), and
 * the request's facts and timings.
 */
public class SplashNetResult extends AdSource {

    private final AdModel adModel;
    private final int slotType;
    private String requestId;
    private String requestTag;
    private Map<String, String> headers;
    private int statusCode;
    private String preferredValue;
    private long sendTime;
    private long receiveTime;
    private long totalTime;
    private boolean partial;
    private boolean complete = true;
    private boolean cacheHit;
    private Object mediaSource;
    private String videoUrl;

    public SplashNetResult(AdModel adModel, int slotType) {
        this.adModel = adModel;
        this.slotType = slotType;
    }

    public SplashNetResult(VideoResponse response, AdModel adModel, int slotType) {
        super(response);
        this.adModel = adModel;
        this.slotType = slotType;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getSlotType() {
        return slotType;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /** The video fetched beside the main material. */
    public void setVideoResponse(VideoResponse response) {
        this.secondaryResponse = response;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    /** The tag of the load that fetched this material (the request's tag). */
    public void setLoadTag(String loadTag) {
        this.requestTag = loadTag;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getPreferredValue() {
        return preferredValue;
    }

    public void setPreferredValue(String preferredValue) {
        this.preferredValue = preferredValue;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /** True for the early answer given while the material is still arriving. */
    public boolean isPartial() {
        return partial;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /** True when the video was already in the cache. */
    public boolean isCacheHit() {
        return cacheHit;
    }

    public void setCacheHit(boolean cacheHit) {
        this.cacheHit = cacheHit;
    }

    public Object getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(Object mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** The video URL to stream from when the video is played without a preload. */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
