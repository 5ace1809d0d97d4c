package com.wrapper;

import android.view.MotionEvent;

import java.util.Map;

/**
 * The names an ad host passes to and gets back from the interactive ad views (AdView,
 * SplashAdView): the keys of the parameter map, the action callback and the touch event it
 * carries.
 */
public class ZkViewSDK {

    /** Names and kinds the views use. Names are the variable and view names a layout declares. */
    public static class Constants {
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_INT = 2;
        public static final int TYPE_VIEW = 3;

        public static final String KEY_COUNTDOWN = "countdown";
        public static final String KEY_COUNTDOWN_ENABLED = "countdown_enabled";
        public static final String KEY_INT_OPTION = "int_option";
        public static final String KEY_POSITIVE_VALUE = "positive_value";
        public static final String KEY_LOCAL_IMAGE = "local_image";

        public static final String PARAM_COUNTDOWN_MS = "countdown_ms";
        public static final String PARAM_IMAGE_INDEX = "image_index";
        public static final String PARAM_IMAGE_NAME = "image_name";
        public static final String PARAM_ELAPSED = "elapsed";
    }

    /** A key of the parameter map: the layout name it fills and the kind of value it takes. */
    public static class KEY {
        public static final KEY KEY_AD_ID = new KEY("ad_id", -1);
        public static final KEY KEY_USER_ID = new KEY("user_id", -1);
        public static final KEY KEY_SKIP_TIME = new KEY("skip_time", -1);

        public final String key;
        public final int keyType;

        public KEY(String key, int keyType) {
            this.key = key;
            this.keyType = keyType;
        }
    }

    /** Keys of the map handed to ActionCallBack.preLoadInfo. */
    public static class PreloadKey {
        public static final String SKIP_DELAY = "skip_delay";
    }

    /** The touch that led to an action, in the host view's coordinates. */
    public static class Event {
        public MotionEvent downEvent;
        public MotionEvent upEvent;
        public int downX;
        public int downY;
        public long downTime;
        public int upX;
        public int upY;
        public long upTime;
    }

    /** What the host is told; extras is the map it gave the view. */
    public interface ActionCallBack {
        void onLoadSuccess(Map extras, String id, int type, Map params);

        void onLoadFailed(Map extras, String error, Map params);

        void preLoadInfo(Map extras, Map info);

        void doAdClick(Map extras, String name, Event event, int clickKind, String label, int type, Map params);

        void doAction(Map extras, String name, Event event, String label, int type, Map params);

        void doOtherAction(Map extras, String action, Event event, int type, Map params);

        void onSceneExpose(Map extras, String scene, String name, int type, Map params);

        void onVideoStart(Map extras, String name, int type, int duration, Map params);

        void onVideoPlayEnd(Map extras, String name, int type, int position, int duration, Map params);

        void onVideoProgress(Map extras, String name, int type, int position, int duration, Map params);

        void onVideoPause(Map extras, String name, int type, int position, int duration, Map params);
    }
}
