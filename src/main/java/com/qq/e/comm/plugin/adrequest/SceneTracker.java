package com.qq.e.comm.plugin.adrequest;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** Tags an ad with the scene it is shown in; the record's code goes with the scene's reports. */
public class SceneTracker {

    public enum Scene {
        INTERSTITIAL(1);

        final int code;

        Scene(int code) {
            this.code = code;
        }
    }

    public static class Record {
        public final int code;
        public final AdData2 ad;

        Record(int code, AdData2 ad) {
            this.code = code;
            this.ad = ad;
        }
    }

    public static Record create(Scene scene, AdData2 ad) {
        return new Record(scene.code, ad);
    }
}
