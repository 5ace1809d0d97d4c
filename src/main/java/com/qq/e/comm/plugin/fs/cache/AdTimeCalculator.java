package com.qq.e.comm.plugin.fs.cache;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * When an ad's landing page may start loading during its video, in milliseconds of playback: the
 * configured share (percent, 100 when unset) of the video's duration.
 */
public class AdTimeCalculator {

    public static long calculate(long durationMillis, AdData2 adData) {
        String posId = adData == null ? null : adData.getPosId();
        int percent = PluginRuntime.getInstance().getDataStore().getInt("page_load_percent", posId, 100);
        percent = Math.max(0, Math.min(100, percent));
        return durationMillis * percent / 100;
    }
}
