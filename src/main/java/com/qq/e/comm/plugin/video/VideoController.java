/*
 * Drives one ad video for NativeVideoView2: attachPlayer builds a VideoPlayer from the prepared
 * views and forwards its callbacks to the VideoCallback given to setCallback. It also installs the
 * container's touch and visibility listeners, makes PlayerEventAdapter the template's data
 * listener and registers the container with TouchManager, whose tracker the other methods read and
 * update. Callbacks that arrive before setCallback are remembered through firstShow and
 * pendingStart and replayed when the callback is set. Query methods return defaults while no
 * player exists, and release destroys the template and player and unregisters the container.
 */
package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.VideoAdItem;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.dialog2.SpinnerView;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.DialogRewardView;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutPresenter;
import com.qq.e.comm.plugin.dynamiclayout.ParamsBuilder;
import com.qq.e.comm.plugin.gdtnativead.player.WebPageLoader;
import com.qq.e.comm.plugin.gdtnativead.player.webpage.EndCardProvider;
import com.qq.e.comm.plugin.interstitial.VideoCallback;
import com.qq.e.comm.plugin.interstitial.VideoControl;
import com.qq.e.comm.plugin.preload.view.PlayerView;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.codec.TouchManager;
import com.qq.e.comm.plugin.touch.ViewClickTracker;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ViewSizeChecker;
import com.qq.e.dl.factory.event.ComponentAttribute;

public class VideoController implements VideoControl {
    private final VideoAdItem adData;
    private final VideoContainer container;
    private final VideoOption videoOption;
    private VideoPlayer player;
    /**
     * Must be set through setVideoData before attachPlayer, since the auto-play listener and
     * PlayerEventAdapter use it.
     */
    private DialogRewardView videoData;
    private VideoCallback listener;
    /**
     * Set when player event 1001 arrives while no listener is set; setCallback replays it once and
     * clears it.
     */
    private boolean pendingStart;
    /**
     * Cached play limit; 0 means not yet read from the data store.
     */
    private int playLimit;
    // 第一次展示的时候记录日志
    private boolean firstShow = false;

    /**
     * Only the container, ad and options are kept; the player is built later in attachPlayer.
     */
    public VideoController(Context context, VideoContainer container,
                           VideoAdItem adData, VideoOption videoOption, ReportParams callback) {
        this.container = container;
        this.adData = adData;
        this.videoOption = videoOption;

    }

    private void registerPlayerListeners(DialogRewardView videoData) {
        //绑定触摸监听器
        container.setTouchListener(new VideoContainer.TouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent event) {
                // Every touch on the container is recorded in its tracker, which exists only after
                // attachPlayer has registered the container with TouchManager.
                ViewClickTracker tracker = TouchManager.getInstance().getTracker(container);
                if (tracker != null) {
                    tracker.recordTouch(event, false);
                }
            }
        });
        container.setVisibilityListener(new VideoContainer.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{8114, 252, 211, 198, 219, 196, 215, 230, 215, 223, 194, 222, 211, 198, 215, 228, 219, 215, 197, 241, 221, 220, 198, 192, 221, 222, 222, 215, 192}), decrypt_string.decrypt(new int[]{56776, 190, 161, 187, 161, 170, 161, 164, 161, 188, 177, 232, 171, 160, 169, 166, 175, 173, 172, 232}) + visible);
                // firstShow flips once, on the first visible change, so the first-show log is
                // written once.
                if (!firstShow && visible) {
                    firstShow = true;
                    SdkLogger.log(decrypt_string.decrypt(new int[]{8114, 252, 211, 198, 219, 196, 215, 230, 215, 223, 194, 222, 211, 198, 215, 228, 219, 215, 197, 241, 221, 220, 198, 192, 221, 222, 222, 215, 192}), decrypt_string.decrypt(new int[]{27541, 243, 252, 231, 230, 225, 181, 240, 237, 229, 250, 230, 224, 231, 240}));
                }
                // onReady is sent on every change to visible, not just the first.
                if (visible && listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onAutoPlayChanged(boolean autoPlay) {
                // Auto-play toggles the player's visibility when a player exists and is always
                // mirrored into the template as JSON.
                if (player != null) {
                    player.setVisibility(autoPlay);
                }
                videoData.updateData(new ParamsBuilder().putAutoPlay(autoPlay).toJson());
            }
        });
    }
    //动态布局事件处理 点击事件触发
    private void onPlayerEvent(FocusEvent obj, ComponentAttribute data) {
        //获取触摸管理类
        TouchManager tm = TouchManager.getInstance();
        ViewClickTracker container_object = tm.getTracker(container);
        if (container_object != null) {//更新触摸信息
            int code = obj.actionType;
            if (2 == code) { //点击code为 2的时候
                container_object.setSource(obj.source);
            } else if (5 == code) {
                container_object.setSensorReading(obj.intValues, obj.longValue);
            }
            container_object.setClickArea(obj.clickArea);
            container_object.setTouchCount(obj.actionType);
            container_object.setPositionIndex(obj.index);
            container_object.setElapsedTime(obj.timestamp);
            container_object.setEnabledFlag(obj.flag);
            container_object.setAcceleration(obj.floatValues);
            container_object.setShowFlag(obj.fromMiniWindow);
        }
        // This runs after the tracker update, so the touch info is read once this event's values
        // are stored.
        obj.source = tm.getTouchInfo(container);

        if (listener != null) {
            listener.onFocus(obj);
        }

        // A size check of the template root's parent runs only when the request type asks for it
        // and the template and root exist.
        if (adData.getRequestParams().needsSizeCheck() && videoData != null && videoData.getRootView() != null) {
            ViewSizeChecker.checkViewSize(((View) videoData.getRootView().getParent()));
        }
    }

    private int getPlayLimit() {
        if (playLimit == 0) {
            // Read lazily with default 10024; since 0 marks "not read", a stored value of 0 is
            // read again on every call.
            playLimit = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{15269, 204, 205, 214, 213, 213, 198, 204, 193}), 10024);
        }
        return playLimit;
    }

    @Override
    public View getView() {
        return container;
    }


    @Override
    public void onPlayProgress(long current, long total, int buffer) {
        if (player != null) {
            player.onPlayProgress(current, total, buffer);
        }
    }

    public void attachPlayer(DialogRewardView video,
                             PlayerView pv,
                             WebPageLoader p,
                             FrameLayout updateView,
                             EndCardProvider playerCard,
                             SpinnerView loadingView,
                             boolean lazyShow) {

        // A VideoPlayer is built only when both the player view and the loader exist; the listener
        // and touch setup below run regardless.
        if (pv != null && p != null) {
            player = new VideoPlayer(video, pv, p, updateView, playerCard,
                    loadingView, videoOption, adData, lazyShow,
                    new VideoCallback() {
                        @Override
                        public void onReady() {
                            if (listener != null) {
                                listener.onReady();
                            }
                        }

                        @Override
                        public void onPlayStart() {
                            if (listener != null) {
                                listener.onPlayStart();
                            }
                        }

                        @Override
                        public void onPause() {
                            if (listener != null) {
                                listener.onPause();
                            }
                        }

                        @Override
                        public void onPlayComplete(boolean autoHide) {
                            if (listener != null) {
                                listener.onPlayComplete(autoHide);
                            }
                        }

                        @Override
                        public void onError(String reason) {
                            if (listener != null) {
                                listener.onError(reason);
                            }
                        }

                        @Override
                        public void onFocus(FocusEvent obj) {
                            if (listener != null) {
                                listener.onFocus(obj);
                            }
                        }

                        @Override
                        public void onEvent(int id, int... args) {
                            // With a listener set, every event is forwarded; without one only id
                            // 1001 is remembered for setCallback, and others are dropped.
                            if (listener != null) {
                                listener.onEvent(id, args);
                            } else if (id == 1001) {
                                pendingStart = true;
                            }
                        }
                    });
            player.setReadyListener(new PlayerReadyListener() {
                @Override
                public void onReady() {
                    ConfigManager configManager = PluginRuntime.getInstance().getDataStore();
                    String traceId = adData.getTraceId();
                    // The ready notification triggers notifyPlayStart only when the per-trace
                    // value read with default 1 equals 1.
                    if (configManager.getInt(decrypt_string.decrypt(new int[]{46972, 18, 8, 10, 30, 31}),
                            traceId, 1) == 1) {
                        notifyPlayStart();
                    }
                }
            });
        }
        //绑定触摸事件监听
        registerPlayerListeners(video);
        //设置触摸 事件 客户的接收和相应
        video.setDataListener(new PlayerEventAdapter(video, adData));
        //设置渲染优先级
        adData.setRenderPriority(3);
        //触摸管理类
        TouchManager.getInstance().register(container, adData);
    }

    @Override
    public void setCallback(VideoCallback cb) {
        this.listener = cb;
        // When visibility already fired before a callback was set, the new callback gets onReady
        // at once.
        if (firstShow && cb != null) {       //说明预加载的时候，底层回调比设置监听早
            cb.onReady();
        }

        // The remembered 1001 event is replayed once with empty arguments and then cleared.
        if (pendingStart && listener != null) {
            listener.onEvent(1001, new int[0]);
            pendingStart = false;
        }
    }

    @Override
    public void updateUrl(String url) {
        if (player != null) {
            player.updateUrl(url);
        }
    }


    @Override
    public PlayerView getVideoInfo() {
        return player != null ? player.getPlayer() : null;
    }

    public void setVideoData(DialogRewardView videoData) {
        this.videoData = videoData;
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public int getBufferedTime() {
        return player == null ? 0 : player.getBufferedTime();
    }

    @Override
    public int getPlayState() {
        // 2 is returned as the play state while no player exists.
        return player == null ? 2 : player.getPlayState();
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void release() {
        // The template is destroyed before the player is released, and the container is
        // unregistered from TouchManager last.
        if (videoData != null) {
            videoData.destroy();
        }
        if (player != null) {
            player.release();
        }

        //触摸管理
        TouchManager.getInstance().unregister(container);
    }

    /**
     * The tracker is reset with touch count 0, position index -999 and the play limit as click
     * area; a FocusEvent carrying the same limit and the current touch info then goes to the
     * listener.
     */
    public void notifyPlayStart() {
        TouchManager tm = TouchManager.getInstance();
        ViewClickTracker container_object = tm.getTracker(container);
        if (container_object != null) {
            container_object.setTouchCount(0);
            container_object.setPositionIndex(-999);
            container_object.setClickArea(getPlayLimit());
        }
        FocusEvent obj = new FocusEvent(adData);
        obj.clickArea = (getPlayLimit());
        obj.source = tm.getTouchInfo(container);
        if (listener != null) {
            listener.onFocus(obj);
        }
    }

    /**
     * restart detaches the template and leaves the player unchanged.
     */
    public void restart() {
        if (videoData != null) {
            videoData.detach();
        }
    }

    /**
     * Maps template actions to player and listener calls and feeds every dispatched action into
     * onPlayerEvent.
     */
    private class PlayerEventAdapter extends ActionDispatcher {
        public PlayerEventAdapter(DynamicLayoutPresenter presenter,
                                  AdData2 adData) {
            super(presenter, adData);
        }

        @Override
        public void onCloseView(ComponentAttribute arg0) {
            // When the template is ready, the player is marked completed and the template
            // detached; otherwise completion is reported to the listener with autoHide true.
            if (videoData.isReady()) {
                if (player != null) {
                    player.setCompleted(true);
                }
                restart();
            } else {
                if (listener != null) {
                    listener.onPlayComplete(true);
                }
            }
        }

        @Override
        public void onRefresh(ComponentAttribute arg0) {
            if (listener != null) {
                listener.onPause();
            }
        }

        @Override
        public void onFocus(ComponentAttribute arg0) {
            if (listener != null) {
                listener.onPlayStart();
            }
        }

        @Override
        public void onResume(ComponentAttribute arg0) {
            // The player is paused before the template is attached again.
            if (player != null) {
                player.pause();
            }
            if (videoData != null) {
                videoData.attach();
            }
        }

        @Override
        public void flushForType(FocusEvent obj, ComponentAttribute data) {
            // The base dispatch runs first, then the event updates the touch tracker and reaches
            // the listener through onPlayerEvent.
            super.flushForType(obj, data);
            onPlayerEvent(obj, data);
        }
    }

}
