package com.bytedance.sdk.openadsdk.core.component.splash.load.model;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.net.MaterialRequest;

/**
 * What a splash material source needs to fetch one ad's material: the ad, its slot and ad type,
 * the request it belongs to, the size the material is shown at, and the image request.
 */
public class SplashParams {

    private final AdModel adModel;
    private final int slotType;
    private final int adType;
    private String requestId;
    private String requestTag;
    private int width;
    private int height;
    private boolean videoMode;
    private MaterialRequest materialRequest;

    public SplashParams(AdModel adModel, int slotType, int adType) {
        this.adModel = adModel;
        this.slotType = slotType;
        this.adType = adType;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getSlotType() {
        return slotType;
    }

    public int getAdType() {
        return adType;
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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** True when the video is fetched the splash-optimised way (request kind 2, else 3). */
    public boolean isVideoMode() {
        return videoMode;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public MaterialRequest getMaterialRequest() {
        return materialRequest;
    }

    public void setMaterialRequest(MaterialRequest materialRequest) {
        this.materialRequest = materialRequest;
    }

    /** The ad's video, or null for an ad without one. */
    public VideoInfo2 getVideoInfo() {
        return adModel == null ? null : VideoInfoWrapper.getOrCreatePrimaryVideo(adModel);
    }

    public String getVideoUrl() {
        return adModel == null ? null : VideoInfoWrapper.getVideoUrl(adModel);
    }
}
