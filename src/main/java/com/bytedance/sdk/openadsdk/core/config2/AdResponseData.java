package com.bytedance.sdk.openadsdk.core.config2;

import android.util.SparseArray;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.interaction.ClickDispatcher;

import org.json.JSONObject;

/**
 * One click on a rendered ad as the renderer reports it: the touch (down and up points and
 * times, the points in between), the clicked element (its position, size, tag and ids) and extra
 * data. The element's tag also names the link the click asks for (link).
 */
public class AdResponseData extends ClickInfo {
    public final float downX;
    public final float downY;
    public final float upX;
    public final float upY;
    public final long downTime;
    public final long upTime;
    public final int locationX;
    public final int locationY;
    public final int width;
    public final int height;
    public final JSONObject extraData;
    public final JSONObject touchExtra;
    public final String clickTag;
    public final String link;
    public final String sourceClickId;
    public final String viewTag;
    public final String inlineComplianceClick;
    public final SparseArray<ClickDispatcher.Segment> touchPoints;
    public final Object widgetInfo;
    public final Object clickTarget;
    public final Object clickSource;
    public final Object viewId;

    private AdResponseData(Builder b) {
        downX = b.downX;
        downY = b.downY;
        upX = b.upX;
        upY = b.upY;
        downTime = b.downTime;
        upTime = b.upTime;
        locationX = b.locationX;
        locationY = b.locationY;
        width = b.width;
        height = b.height;
        extraData = b.extraData;
        touchExtra = b.touchExtra;
        clickTag = b.clickTag;
        link = b.clickTag;
        sourceClickId = b.sourceClickId;
        viewTag = b.viewTag;
        inlineComplianceClick = b.inlineComplianceClick;
        touchPoints = b.touchPoints;
        widgetInfo = b.widgetInfo;
        clickTarget = b.clickTarget;
        clickSource = b.clickSource;
        viewId = b.viewId;
    }

    public static class Builder {
        private float downX;
        private float downY;
        private float upX;
        private float upY;
        private long downTime;
        private long upTime;
        private int locationX;
        private int locationY;
        private int width;
        private int height;
        private JSONObject extraData;
        private JSONObject touchExtra;
        private String clickTag;
        private String sourceClickId;
        private String viewTag;
        private String inlineComplianceClick;
        private SparseArray<ClickDispatcher.Segment> touchPoints;
        private Object widgetInfo;
        private Object clickTarget;
        private Object clickSource;
        private Object viewId;

        public Builder downX(float v) {
            downX = v;
            return this;
        }

        public Builder setDownX(float v) {
            return downX(v);
        }

        public Builder downY(float v) {
            downY = v;
            return this;
        }

        public Builder setDownY(float v) {
            return downY(v);
        }

        public Builder upX(float v) {
            upX = v;
            return this;
        }

        public Builder setUpX(float v) {
            return upX(v);
        }

        public Builder upY(float v) {
            upY = v;
            return this;
        }

        public Builder setUpY(float v) {
            return upY(v);
        }

        public Builder downTime(long v) {
            downTime = v;
            return this;
        }

        public Builder setDownTime(long v) {
            return downTime(v);
        }

        public Builder upTime(long v) {
            upTime = v;
            return this;
        }

        public Builder setUpTime(long v) {
            return upTime(v);
        }

        public Builder locationX(int v) {
            locationX = v;
            return this;
        }

        public Builder locationY(int v) {
            locationY = v;
            return this;
        }

        public Builder width(int v) {
            width = v;
            return this;
        }

        public Builder height(int v) {
            height = v;
            return this;
        }

        /** Adds the keys of json to the extra data (a later call adds to an earlier one). */
        public Builder extraData(JSONObject json) {
            if (json == null) {
                return this;
            }
            if (extraData == null) {
                extraData = new JSONObject();
            }
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    extraData.put(key, json.opt(key));
                } catch (Exception ignored) {
                }
            }
            return this;
        }

        public Builder setExtra(JSONObject json) {
            return extraData(json);
        }

        public Builder touchExtra(JSONObject v) {
            touchExtra = v;
            return this;
        }

        public Builder clickTag(String v) {
            clickTag = v;
            return this;
        }

        public Builder sourceClickId(String v) {
            sourceClickId = v;
            return this;
        }

        public Builder viewTag(String v) {
            viewTag = v;
            return this;
        }

        public Builder inlineComplianceClick(String v) {
            inlineComplianceClick = v;
            return this;
        }

        public Builder touchEvents(SparseArray<ClickDispatcher.Segment> v) {
            touchPoints = v;
            return this;
        }

        public Builder setWidgetInfo(Object v) {
            widgetInfo = v;
            return this;
        }

        public Builder setClickTarget(Object v) {
            clickTarget = v;
            return this;
        }

        public Builder setClickSource(Object v) {
            clickSource = v;
            return this;
        }

        public Builder setViewId(Object v) {
            viewId = v;
            return this;
        }

        public AdResponseData build() {
            return new AdResponseData(this);
        }
    }
}
