package com.qq.e.comm.plugin.dl;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.dynamiclayout.ViewComponent2;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.ProgressListener;
import com.qq.e.comm.plugin.preload.view.ScaleMode;
import com.qq.e.comm.plugin.preload.view.VideoCallback;
import com.qq.e.comm.plugin.preload.view.VideoPlayer;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.container.ComponentLayout;

/**
 * Component that forwards commands to its view and reports playback events through the FSCallback
 * found for the bound data. It sends the request from buildFocusEvent() at most once per instance.
 */
class e0 extends BaseComponentView<e0.c> {

    private static final String TAG = "e0";
    private AdData2 adData;
    private FSCallback callback;
    private boolean actionSent = false;

    private e0(DlContext dlContext) {
        super(dlContext);
    }

    /** What the player in the view does, as this component hears it. */
    interface PlayListener {
        /** The played share of the video (0 to 1). */
        void onProgress(float media_progress);

        /** Playing again after a pause. */
        void onResume();

        /** Paused. */
        void onPause();

        /** Played to its end. */
        void last();

        /** Started for the first time. */
        void first();
    }

    /** A flag attribute: true, a non-zero number or the text "true" / "1". */
    private static boolean flag(AttributeValue value) {
        Object raw = value.getObjectValue();
        if (raw instanceof Boolean) {
            return (Boolean) raw;
        }
        if (raw instanceof Number) {
            return ((Number) raw).intValue() != 0;
        }
        return raw != null && ("true".equalsIgnoreCase(raw.toString()) || "1".equals(raw.toString()));
    }

    @Override
    protected boolean handleAction(String command, AttributeValue value) {
        // Switching on hashCode only narrows the choice, and equals confirms the command. A
        // colliding or unknown command falls through to super.handleAction.
        switch (command.hashCode()) {
            case -1476942025:
                if (command.equals(decrypt_string.decrypt(new int[]{27625, 139, 136, 138, 130, 171, 142, 170, 134, 133, 134, 155}))) {
                    view.setAutoPlay(flag(value));
                    return true;
                }
                break;
            case 32530252:
                if (command.equals(decrypt_string.decrypt(new int[]{62624, 210, 207, 215, 243, 208, 193, 195, 197}))) {
                    view.setCoverUrl(value.getStringValue());
                    return true;
                }
                break;
            case 1834668881:
                if (command.equals(decrypt_string.decrypt(new int[]{22728, 164, 161, 166, 173, 134, 189, 165, 152, 169, 175, 173, 139, 169, 186, 172}))) {
                    view.seekTo(value.getIntValue());
                    return true;
                }
                break;
            case -1856306106:
                if (command.equals(decrypt_string.decrypt(new int[]{55921, 1, 16, 22, 20, 50, 16, 3, 21, 57, 20, 24, 22, 25, 5}))) {
                    view.setVolume(value.getExpr().getDoubleValue());
                    return true;
                }
                break;
            case 1573:
                if (command.equals(decrypt_string.decrypt(new int[]{58637, 60, 59}))) {
                    view.setMuted(flag(value));
                    return true;
                }
                break;
            case 531160335:
                if (command.equals(decrypt_string.decrypt(new int[]{57692, 62, 61, 63, 55, 8, 57, 36, 40, 31, 51, 48, 51, 46}))) {
                    view.setLooping(flag(value));
                    return true;
                }
                break;
            case 1756:
                if (command.equals(decrypt_string.decrypt(new int[]{57270, 129, 133}))) {
                    view.setControlsDisabled(flag(value));
                    return true;
                }
                break;
            case 1755:
                if (command.equals(decrypt_string.decrypt(new int[]{24160, 87, 82}))) {
                    view.setSpeed((float) value.getExpr().getDoubleValue());
                    return true;
                }
                break;
            case 1754:
                if (command.equals(decrypt_string.decrypt(new int[]{41231, 56, 62}))) {
                    view.setDataSource(value.getStringValue());
                    return true;
                }
                break;
            case -299431109:
                if (command.equals(decrypt_string.decrypt(new int[]{61171, 131, 146, 148, 150, 176, 146, 129, 151, 160, 155, 156, 132, 186, 157, 151, 150, 139, 186, 157, 135, 150, 129, 133, 146, 159}))) {
                    view.setScaleMode(value.getIntValue());
                    return true;
                }
                break;
            case -1169023802:
                if (command.equals(decrypt_string.decrypt(new int[]{1582, 79, 74, 99, 65, 74, 75, 66}))) {
                    // callback is looked up only when the cast value is non-null. A null value leaves
                    // any previously found callback in place.
                    adData = (AdData2) value.getObjectValue();
                    if (null != adData) {
                        callback = ComponentRegistry.get(adData.getRequestId(), FSCallback.class);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.handleAction(command, value);
    }

    /**
     * Every field value here is fixed except the view type, which takes the component's index as
     * it is when the request is built.
     */
    private FocusEvent buildFocusEvent() {
        FocusEvent request = new FocusEvent(adData);
        request.actionType = 4;
        request.clickSource = 5;
        request.viewType = getIndex();
        request.slot = -1;
        request.clickArea = -1;
        request.hasDuration = true;
        return request;
    }

    private void fireComplete() {
        if (null != callback) {
            callback.completeEvent().fire();
        }
    }

    /**
     * actionSent latches so the request goes out at most once. It is set only when callback
     * exists, so calls made before callback is bound do not use up that one send.
     */
    private void sendActionOnce() {
        if (!actionSent) {
            if (null != callback) {
                actionSent = true;
                callback.actionEvent().post(buildFocusEvent());
            }
        }
    }

    /**
     * Progress is dropped while callback is null.
     */
    private void postProgress(float media_progress) {
        if (null != callback) {
            callback.valueEvent().post(media_progress);
        }
    }

    @Override
    protected e0.c create(DlContext dlContext) {
        e0.c view = new e0.c(dlContext.getContext());
        // Every callback except progress goes through sendActionOnce(). last() calls fireComplete()
        // after sendActionOnce(), so the request is sent before fireComplete() runs.
        view.setListener(new e0.PlayListener() {
            @Override
            public void onProgress(float media_progress) {
                e0.this.postProgress(media_progress);
            }

            @Override
            public void onResume() {
                SdkLogger.log(e0.TAG, decrypt_string.decrypt(new int[]{42009, 119, 124, 97, 109, 73, 120, 126, 124}));
                e0.this.sendActionOnce();
            }

            @Override
            public void onPause() {
                SdkLogger.log(e0.TAG, decrypt_string.decrypt(new int[]{64655, 255, 253, 234, 223, 238, 232, 234}));
                e0.this.sendActionOnce();
            }

            @Override
            public void last() {
                SdkLogger.log(e0.TAG, decrypt_string.decrypt(new int[]{39146, 134, 139, 153, 158, 202, 131050, 117988, 120554, 65695, 120428}));
                e0.this.sendActionOnce();
                e0.this.fireComplete();
            }

            @Override
            public void first() {
                SdkLogger.log(e0.TAG, decrypt_string.decrypt(new int[]{588, 42, 37, 62, 63, 56, 108, 91468, 86017, 105017, 85194}));
                e0.this.sendActionOnce();
            }
        });
        return view;
    }

    static class b implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new e0(dlContext);
        }
    }

    /**
     * The video view: a slot the host attaches the player's loader to (as for the layout's video
     * slot). The commanded settings are kept and applied to the player once it is there; its
     * callbacks reach the component's listener.
     */
    static class c extends ViewComponent2.PlayerHolder implements ComponentHost<e0> {
        private e0 component;
        private e0.PlayListener listener;
        private final ImageView cover;
        private String dataSource;
        /** The source the player holds: its own when bound, then the last one handed to it. */
        private String playerSource;
        private boolean autoPlay;
        private boolean muted;
        private boolean looping;
        private boolean controlsDisabled;
        private float speed = 1f;
        private int scaleMode = -1;
        private int seekTo = -1;
        private boolean started;
        private VideoPlayer player;

        public c(Context context) {
            super(context);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(cover, new FrameLayout.LayoutParams(-1, -1));
        }

        void setListener(e0.PlayListener listener) {
            this.listener = listener;
        }

        void setAutoPlay(boolean autoPlay) {
            boolean turnedOn = autoPlay && !this.autoPlay;
            this.autoPlay = autoPlay;
            if (turnedOn && player != null && player == getPlayer()) {
                player.play();
            }
        }

        void setCoverUrl(String url) {
            if (url != null && url.length() > 0) {
                ImageLoader.getInstance().load(url, cover);
            }
        }

        void seekTo(int msec) {
            this.seekTo = msec;
            applySettings();
        }

        /** A volume of 0 or less mutes the video, anything else unmutes it. */
        void setVolume(double volume) {
            setMuted(volume <= 0);
        }

        void setMuted(boolean muted) {
            this.muted = muted;
            applySettings();
        }

        void setLooping(boolean looping) {
            this.looping = looping;
        }

        void setControlsDisabled(boolean disabled) {
            this.controlsDisabled = disabled;
            applySettings();
        }

        void setSpeed(float speed) {
            this.speed = speed;
            applySettings();
        }

        void setDataSource(String url) {
            this.dataSource = url;
            applySettings();
        }

        /** An index into ScaleMode (DEFAULT, COVER, CENTER_CROP); others are ignored. */
        void setScaleMode(int mode) {
            this.scaleMode = mode;
            applySettings();
        }

        @Override
        public void attachLoader(FrameLayout loader) {
            super.attachLoader(loader);
            applySettings();
        }

        /** Applies the settings to the player in the slot (binding to it the first time). */
        void applySettings() {
            VideoPlayer current = getPlayer();
            if (current == null) {
                return;
            }
            boolean bound = current != player;
            if (bound) {
                player = current;
                playerSource = current.getDataSource();
                bindPlayer(current);
            }
            boolean changedSource = dataSource != null && !dataSource.equals(playerSource);
            if (changedSource) {
                playerSource = dataSource;
                current.setDataSource(dataSource);
            }
            if (autoPlay && (bound || changedSource)) {
                current.play();
            }
            if (muted) {
                current.mute();
            } else {
                current.unmute();
            }
            current.setControlsDisabled(controlsDisabled);
            current.setSpeed(speed);
            if (scaleMode >= 0 && scaleMode < ScaleMode.values().length) {
                current.setScaleMode(ScaleMode.values()[scaleMode]);
            }
            if (seekTo >= 0) {
                current.seekTo(seekTo);
                seekTo = -1;
            }
        }

        private void bindPlayer(final VideoPlayer current) {
            current.setVideoCallback(new VideoCallback() {
                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                    cover.setVisibility(View.GONE);
                    if (listener == null) {
                        return;
                    }
                    if (!started) {
                        started = true;
                        listener.first();
                    } else {
                        listener.onResume();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (listener != null) {
                        listener.onPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (listener != null) {
                        listener.onResume();
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.last();
                    }
                    if (looping) {
                        current.seekTo(0);
                        current.play();
                    }
                }

                @Override
                public void onVideoError(int code, Exception e) {
                }

                @Override
                public void onBufferingStart() {
                }

                @Override
                public void onBufferingEnd() {
                }

                @Override
                public void onVideoRelease() {
                }
            });
            current.setProgressListener(new ProgressListener() {
                @Override
                public void onStateChanged(int position, int duration, int order) {
                    if (listener != null && duration > 0) {
                        listener.onProgress(Math.min(1f, position / (float) duration));
                    }
                }

                @Override
                public boolean onProgressUpdate(int played, FrameInfo info, float speed) {
                    return false;
                }

                @Override
                public void onReport(int state, int percent) {
                }
            });
        }

        /**
         * applySettings() runs only after the superclass has finished laying out.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            applySettings();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // component stays null until bind(e0) binds the component, so earlier visibility changes are
            // ignored.
            if (this.component != null) {
                component.onViewVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        public void bind(e0 component) {
            this.component = component;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // component is read without a null check, so bind(e0) must be called before the first measure.
            ComponentLayout<e0.c> layout = component.getLayout();
            Pair<Integer, Integer> measureSpec = layout.resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
            // The view always measures once with the adjusted specs. If getFixedMeasureSpecs returns sizes, it
            // measures a second time and the last call decides the result.
            super.onMeasure(measureSpec.first, measureSpec.second);
            // 是否有自定义计算逻辑
            Pair<Integer, Integer> size = layout.getFixedMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
            if (size != null) { // 使用自定义的布局方式
                super.onMeasure(size.first, size.second);
            }
        }
    }
}
