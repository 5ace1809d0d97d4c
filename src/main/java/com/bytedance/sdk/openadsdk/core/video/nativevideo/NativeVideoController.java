package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.controller.ControllerCallback;
import com.bykv.vk.openvk.component.video.api.controller.IVideoController;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerInfo;
import com.bykv.vk.openvk.component.video.api.render.RenderCallback;
import com.bykv.vk.openvk.component.video.api.render.RenderHost;
import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipView;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * The controls around an ad video: a frame holding the render view the player draws into, the
 * page's own layout, a cover, a play/pause button, a loading spinner, a seek bar, a replay button
 * and the metered-network tip. Its buttons and seek bar report to the player through
 * {@link ControllerCallback}; the render view's surface events go to the player's
 * {@link RenderCallback}.
 */
public class NativeVideoController implements IVideoController, RenderHost, VideoPlayerInfo {
    private final Context context;
    private final FrameLayout root;
    private final SSRenderTextureView renderView;
    private final View cover;
    private final TextView playButton;
    private final TextView replayButton;
    private final ProgressBar loading;
    private final SeekBar seekBar;
    private final NetworkTipView networkTip;
    private final EnumSet<Flag> flags;
    private final boolean live;
    private final AdModel adModel;
    private final ClickController clickHandler;
    private ControllerCallback callback;
    private ViewGroup fullScreenParent;
    private ViewGroup container;
    private boolean completed;
    private boolean playing;
    private boolean soundOn = true;
    private long seekPosition;
    private int videoWidth;
    private int videoHeight;

    public NativeVideoController(Context context, View layout, boolean live, EnumSet<Flag> flags, AdModel adModel,
                                 RenderCallback renderCallback, ClickController clickHandler) {
        this.context = context;
        this.live = live;
        this.flags = flags == null ? EnumSet.of(Flag.DEFAULT) : flags;
        this.adModel = adModel;
        this.clickHandler = clickHandler;
        this.root = new FrameLayout(context);
        this.renderView = new SSRenderTextureView(context);
        renderView.setRenderCallback(renderCallback);
        root.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onVideoViewClick(NativeVideoController.this, v, true, true);
                }
            }
        });
        if (layout != null) {
            root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.cover = new View(context);
        cover.setBackgroundColor(Color.BLACK);
        root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.playButton = createButton("Play", Gravity.CENTER);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPlayPauseClick(NativeVideoController.this, v);
                }
            }
        });
        this.replayButton = createButton("Replay", Gravity.CENTER);
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replayButton.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onPlayPauseClick(NativeVideoController.this, v);
                }
            }
        });
        this.loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setVisibility(live ? View.GONE : View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (callback != null && fromUser) {
                    callback.onProgressChanged(NativeVideoController.this, progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (callback != null) {
                    callback.onProgressStartTracking(NativeVideoController.this, bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (callback != null) {
                    callback.onProgressSeek(NativeVideoController.this, bar.getProgress());
                }
            }
        });
        root.addView(seekBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        this.networkTip = new NetworkTipView(context);
        root.addView(networkTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (renderCallback instanceof NetworkTipView.ActionListener) {
            networkTip.setActionListener((NetworkTipView.ActionListener) renderCallback);
        }
    }

    private TextView createButton(String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.argb(153, 0, 0, 0));
        button.setPadding(24, 12, 24, 12);
        button.setVisibility(View.GONE);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    @Override
    public IRenderView getRenderView() {
        return renderView;
    }

    public View getView() {
        return root;
    }

    public boolean isLive() {
        return live;
    }

    public boolean hasFlag(Flag flag) {
        return flags.contains(flag);
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public ClickController getClickHandler() {
        return clickHandler;
    }

    /** True once the controls are in a window, so the render view can get a surface. */
    public boolean isViewAttached() {
        return root.getParent() != null && root.getWindowToken() != null;
    }

    /** Puts the controls into the given container (once; a second call with the same one is kept). */
    public void attachTo(ViewGroup container) {
        if (container == null || root.getParent() == container) {
            return;
        }
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        this.container = container;
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setVisibility(View.VISIBLE);
    }

    /** Back to the state before playing: cover shown, no progress, no replay or tip. */
    public void resetState() {
        completed = false;
        playing = false;
        seekPosition = 0;
        seekBar.setProgress(0);
        replayButton.setVisibility(View.GONE);
        networkTip.hide();
        loading.setVisibility(View.GONE);
    }

    public void showCover() {
        cover.setVisibility(View.VISIBLE);
    }

    public void setCoverVisibility(int visibility) {
        cover.setVisibility(visibility);
    }

    public void setBottomBarVisibility(int visibility) {
        seekBar.setVisibility(live ? View.GONE : visibility);
    }

    /** The video's own size; the render view keeps the video's aspect inside the frame. */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        if (width <= 0 || height <= 0) {
            return;
        }
        int frameWidth = root.getWidth();
        int frameHeight = root.getHeight();
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        float scale = Math.min(frameWidth / (float) width, frameHeight / (float) height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * scale),
                (int) (height * scale), Gravity.CENTER);
        renderView.setLayoutParams(params);
    }

    /** showPlay: the player is paused and the play button shows; otherwise it hides. */
    public void updatePlayButton(boolean showPlay, boolean animate) {
        playing = !showPlay;
        playButton.setText(showPlay ? "Play" : "Pause");
        playButton.setVisibility(showPlay ? View.VISIBLE : View.GONE);
    }

    public void setPlayingState(boolean isPlaying, boolean animate) {
        playing = isPlaying;
        playButton.setText(isPlaying ? "Pause" : "Play");
    }

    /** Shows the play/pause button for the current state. */
    public void refreshControls() {
        playButton.setText(playing ? "Pause" : "Play");
        playButton.setVisibility(View.VISIBLE);
    }

    public void showControls(boolean show) {
        playButton.setVisibility(show ? View.VISIBLE : View.GONE);
        setBottomBarVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Flips the controls' visibility after a tap on the video. */
    public void toggleControls(boolean show, boolean bottomBar, boolean animate) {
        playButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (bottomBar) {
            setBottomBarVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void updateSoundState(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void updateProgress(long position, long duration) {
        if (duration > 0) {
            seekBar.setProgress((int) Math.min(100, position * 100 / duration));
        }
    }

    public void setProgressPercent(int percent) {
        seekBar.setProgress(Math.max(0, Math.min(100, percent)));
    }

    public void setSeekPosition(long position) {
        this.seekPosition = position;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    /** A seek needs the views reset first when the video had completed (state 6, 8 or 9: stopped). */
    public boolean isSeekResetNeeded(int state) {
        return completed || state == 6 || state == 8 || state == 9;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void showReplay() {
        replayButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
    }

    public void hideCompleteView() {
        replayButton.setVisibility(View.GONE);
    }

    /** Nothing is drawn over the video but the tip, which this hides. */
    public void hideOverlay() {
        networkTip.hide();
    }

    /** The end card is the replay view here: showing it shows replay (when allowed). */
    public void showEndCard(AdModel ad, WeakReference<Context> contextRef, boolean allowReplay) {
        completed = true;
        if (allowReplay) {
            showReplay();
        }
    }

    public void hideEndCard() {
        hideCompleteView();
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Shows the metered-network tip with the video's size; the player hears the choice. Returns
     * whether the tip is shown (not for orientation 0, the first play that the player allows).
     */
    public boolean showNetworkTip(int orientation, long videoSize, boolean pauseFirst) {
        if (orientation == 0) {
            return false;
        }
        networkTip.show(videoSize);
        return true;
    }

    /** Moves the controls to the window's content view. */
    public void enterFullScreen(ViewGroup container) {
        View top = root.getRootView();
        ViewGroup content = top == null ? null : (ViewGroup) top.findViewById(android.R.id.content);
        if (content == null || root.getParent() == content) {
            return;
        }
        fullScreenParent = container;
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Back from full screen into the given (or the earlier) container. */
    public void exitFullScreen(ViewGroup container) {
        ViewGroup target = container != null ? container : fullScreenParent;
        fullScreenParent = null;
        if (target == null) {
            return;
        }
        attachTo(target);
    }

    public void release() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        callback = null;
        container = null;
    }
}
