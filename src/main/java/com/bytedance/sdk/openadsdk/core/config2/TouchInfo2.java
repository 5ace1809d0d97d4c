package com.bytedance.sdk.openadsdk.core.config2;

import android.view.View;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One touch on an ad view: where and when the finger went down and up (in view points and pixels),
 * the last position seen, the tool and input device, and whether it was the click of a reward.
 */
public class TouchInfo2 {

    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private float lastX;
    private float lastY;
    private long downTime;
    private long upTime;
    private int downPixelX;
    private int downPixelY;
    private int downPointX;
    private int downPointY;
    private int toolType;
    private int deviceId;
    private int source;
    private boolean rewardClick;
    private boolean touched;
    private final JSONArray touchPoints = new JSONArray();

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public float getUpX() {
        return upX;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public float getUpY() {
        return upY;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    public float getLastX() {
        return lastX;
    }

    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public float getLastY() {
        return lastY;
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getDownPixelX() {
        return downPixelX;
    }

    public void setDownPixelX(int downPixelX) {
        this.downPixelX = downPixelX;
    }

    public int getDownPixelY() {
        return downPixelY;
    }

    public void setDownPixelY(int downPixelY) {
        this.downPixelY = downPixelY;
    }

    public int getDownPointX() {
        return downPointX;
    }

    public void setDownPointX(int downPointX) {
        this.downPointX = downPointX;
    }

    public int getDownPointY() {
        return downPointY;
    }

    public void setDownPointY(int downPointY) {
        this.downPointY = downPointY;
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isRewardClick() {
        return rewardClick;
    }

    public void setRewardClick(boolean rewardClick) {
        this.rewardClick = rewardClick;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    /** The points the finger passed, as [x, y, time] arrays. */
    public JSONArray getTouchPoints() {
        return touchPoints;
    }

    // The views of an ad that count clicks, and how the ad is shown, acted on and touched, as the
    // click controller sets them.
    private final List<View> clickViews = new ArrayList<>();
    private int displayType;
    private int actionType;
    private int touchType;

    public void addClickView(View view) {
        if (view != null && !clickViews.contains(view)) {
            clickViews.add(view);
        }
    }

    public void removeClickView(View view) {
        clickViews.remove(view);
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getTouchType() {
        return touchType;
    }

    public void setTouchType(int touchType) {
        this.touchType = touchType;
    }
}
