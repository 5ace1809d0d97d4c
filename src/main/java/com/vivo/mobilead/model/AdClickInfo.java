package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;

/**
 * One click on an ad view as it is reported: the touch's first and last points on screen, whether
 * it counts as a click on the ad itself (clickFlag), where it came from (source), and what
 * NativeManager says about the clicked view (jump, area).
 */
public class AdClickInfo {

    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public boolean clickFlag;
    public int source;
    public int clickType;
    public String jump;
    /** Visible area of the clicked view, in square pixels (NativeManager.getArea). */
    public int area;
    public double offsetX = -1.0d;
    public double offsetY = -1.0d;
    public int alphaPercent;
    public String alphaPercentText;
    public String bounds;
    public String reportedBounds;
    /** Height a view must reach for the click to count; -1 means no limit. */
    public int heightThreshold = -1;

    public static AdClickInfo create(int downX, int downY, int upX, int upY, boolean clickFlag, int source) {
        AdClickInfo info = new AdClickInfo();
        info.downX = downX;
        info.downY = downY;
        info.upX = upX;
        info.upY = upY;
        info.clickFlag = clickFlag;
        info.source = source;
        return info;
    }

    /** Fills jump and area from NativeManager for the clicked view. */
    public AdClickInfo withView(View view) {
        return withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
    }

    public AdClickInfo build(View view) {
        return withView(view);
    }

    public AdClickInfo withJump(String jump) {
        this.jump = jump;
        return this;
    }

    public AdClickInfo setJump(String jump) {
        return withJump(jump);
    }

    public AdClickInfo setJumpType(String jump) {
        return withJump(jump);
    }

    public AdClickInfo setHandlerJump(String jump) {
        return withJump(jump);
    }

    public AdClickInfo withArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickInfo setArea(int area) {
        return withArea(area);
    }

    public AdClickInfo withClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickInfo withOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdClickInfo withOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdClickInfo setPrimaryMetric(double value) {
        return withOffsetX(value);
    }

    public AdClickInfo setSecondaryMetric(double value) {
        return withOffsetY(value);
    }

    public AdClickInfo setTouchRawX(int x) {
        this.downX = x;
        return this;
    }

    public AdClickInfo setTouchRawY(int y) {
        this.downY = y;
        return this;
    }

    public AdClickInfo setTouchX(int x) {
        this.upX = x;
        return this;
    }

    public AdClickInfo setTouchY(int y) {
        this.upY = y;
        return this;
    }

    public AdClickInfo setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public AdClickInfo setRequestMethod(int source) {
        this.source = source;
        return this;
    }

    // What the template, web and small-card click paths add to a click.
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public int slideType;
    public int slideAngleFlag = -1;
    public double slideDistance;
    public int minSlideDistance;
    public com.vivo.ad.model.AdBaseInfo ad;
    public int areaType;
    /** The clicked area's code, and its text form as the template and slide paths give it. */
    public int clickArea;
    public String clickAreaText;
    public View view;
    public View clickView;
    public View componentView;
    public int scene;
    public boolean autoClick;
    public String adId;
    public String downloadPath;
    public BackUrlInfo backUrlInfo;
    public int sourceType;
    public int position;
    public boolean s2s;
    public int actionResult;
    public int clickScene;
    public com.vivo.mobilead.model.constant.ClickConfig clickConfig;
    public String jumpData;
    public int jumpResult;
    public String sourceAppend;
    public String reportAdType;
    public int renderType;
    public String thirdPartyParam;
    public int viewWidth;
    public int viewHeight;

    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdClickInfo setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdClickInfo setSlideType(int slideType) {
        this.slideType = slideType;
        return this;
    }

    public AdClickInfo setSlideAngleFlag(int slideAngleFlag) {
        this.slideAngleFlag = slideAngleFlag;
        return this;
    }

    public AdClickInfo setSlideDistance(double slideDistance) {
        this.slideDistance = slideDistance;
        return this;
    }

    public AdClickInfo setMinSlideDistance(int minSlideDistance) {
        this.minSlideDistance = minSlideDistance;
        return this;
    }

    public AdClickInfo setAd(com.vivo.ad.model.AdBaseInfo ad) {
        this.ad = ad;
        return this;
    }

    public AdClickInfo setAreaType(int areaType) {
        this.areaType = areaType;
        return this;
    }

    /** The area as text; its trailing digits, if any, are the area code. */
    public AdClickInfo setClickArea(String clickArea) {
        this.clickAreaText = clickArea;
        if (clickArea != null) {
            int i = clickArea.length();
            while (i > 0 && Character.isDigit(clickArea.charAt(i - 1))) {
                i--;
            }
            if (i < clickArea.length() && clickArea.length() - i < 10) {
                this.clickArea = Integer.parseInt(clickArea.substring(i));
            }
        }
        return this;
    }

    public AdClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        this.clickAreaText = String.valueOf(clickArea);
        return this;
    }

    public AdClickInfo setView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo setClickView(View clickView) {
        this.clickView = clickView;
        return this;
    }

    public AdClickInfo setComponentView(View componentView) {
        this.componentView = componentView;
        return this;
    }

    public AdClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdClickInfo setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public AdClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdClickInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdClickInfo setS2S(boolean s2s) {
        this.s2s = s2s;
        return this;
    }

    public AdClickInfo setActionResult(int actionResult) {
        this.actionResult = actionResult;
        return this;
    }

    public AdClickInfo setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public AdClickInfo setClickConfig(com.vivo.mobilead.model.constant.ClickConfig clickConfig) {
        this.clickConfig = clickConfig;
        return this;
    }

    public AdClickInfo setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    public AdClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdClickInfo setReportAdType(String reportAdType) {
        this.reportAdType = reportAdType;
        return this;
    }

    public AdClickInfo setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    /** The click's touch points, area and outcome as report parameters (name to value). */
    public java.util.Map<String, String> getReportParams() {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("downX", String.valueOf(downX));
        params.put("downY", String.valueOf(downY));
        params.put("upX", String.valueOf(upX));
        params.put("upY", String.valueOf(upY));
        params.put("clickFlag", clickFlag ? "1" : "0");
        params.put("scene", String.valueOf(scene));
        if (clickAreaText != null) {
            params.put("clickArea", clickAreaText);
        }
        if (jump != null) {
            params.put("jump", jump);
        }
        params.put("jumpResult", String.valueOf(jumpResult));
        if (slideAngleFlag != -1) {
            params.put("slideAngle", String.valueOf(slideAngleFlag));
            params.put("slideDistance", String.valueOf(slideDistance));
        }
        return params;
    }

    public AdClickInfo setClickType(int clickType) {
        return withClickType(clickType);
    }

    /** The jump NativeManager gave for the clicked view (as setJump). */
    public AdClickInfo setJumpResult(String jump) {
        return withJump(jump);
    }
}
