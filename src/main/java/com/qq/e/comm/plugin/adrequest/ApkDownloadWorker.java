package com.qq.e.comm.plugin.adrequest;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * The extra touch area the config gives an ad's controls (the close button), in pixels on each
 * side, and the config code of an interaction kind for an ad (0 when unset).
 */
public class ApkDownloadWorker {

    public enum Area {
        CLOSE_BUTTON("close_button_padding");

        final String key;

        Area(String key) {
            this.key = key;
        }
    }

    public enum Kind {
        CLICK("click_mode");

        final String key;

        Kind(String key) {
            this.key = key;
        }
    }

    public static class Insets {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        Insets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public static class Result {
        public final int code;

        Result(int code) {
            this.code = code;
        }
    }

    public static Insets getInsets(Area area, AdData2 ad) {
        int padding = Math.max(0, PluginRuntime.getInstance().getDataStore().getInt(area.key, posId(ad), 0));
        return new Insets(padding, padding, padding, padding);
    }

    public static Result query(Kind kind, AdData2 ad) {
        return new Result(PluginRuntime.getInstance().getDataStore().getInt(kind.key, posId(ad), 0));
    }

    private static String posId(AdData2 ad) {
        return ad == null ? null : ad.getPosId();
    }
}
