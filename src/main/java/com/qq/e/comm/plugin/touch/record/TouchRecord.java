package com.qq.e.comm.plugin.touch.record;

/**
 * One touch on an ad view: when it went down and up (epoch ms), its pressure and size at UP, and
 * where the click that it made came from.
 */
public class TouchRecord {
    public long downTime;
    public long upTime;
    public float pressure;
    public float size;
    public int clickSource;

    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }
}
