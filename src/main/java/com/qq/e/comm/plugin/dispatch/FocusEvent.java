package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.AdData2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One user interaction with an ad (a click, a touch, a focus change) with what was known when it
 * happened: where it happened, which view and action, and the click details that reports carry.
 */
public class FocusEvent {
    public final AdData2 ad;
    /** The landing URL or key the interaction leads to. */
    public String url;
    public int x;
    public int y;
    public int type;
    public int pressure;
    public int state;
    public int offsetX;
    public int offsetY;
    public int actionType;
    /** Where the interaction came from, such as the touch info of the view. */
    public String source;
    public int clickArea;
    public int clickInfo;
    public int clickExtra;
    public int clickFlag;
    public int clickSource;
    public int reportFlag;
    public int clickPayload;
    public int clickParams;
    public boolean hasDuration;
    public boolean fromMiniWindow;
    public int index = -999;
    public int viewType;
    public int priority;
    public int slot = -1;
    public float[] floatValues;
    public int[] intValues;
    public long longValue = -999L;
    public long timestamp = -999L;
    public boolean flag;
    public JSONObject json;
    public JSONArray positions;

    public FocusEvent(AdData2 ad) {
        this.ad = ad;
    }

    /** The ad as the full-screen flows read it (null when the event's ad is not an AdData). */
    public AdData getAd() {
        return ad instanceof AdData ? (AdData) ad : null;
    }
}
