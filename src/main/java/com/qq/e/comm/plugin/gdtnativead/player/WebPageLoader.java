package com.qq.e.comm.plugin.gdtnativead.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.preload.view.ProductType;
import com.qq.e.comm.plugin.preload.view.VideoPlayerView;

/**
 * The layout that loads and plays a native ad's video: it holds the player view, knows the video's
 * file key (its md5) and how the video starts (muted, looping, loading at once).
 */
public class WebPageLoader extends FrameLayout {
    private final VideoPlayerView player;
    private final int mode;
    private final String md5;
    private ReportParams reportParams;
    private boolean muted;
    private boolean looping;
    private boolean autoLoad;

    public WebPageLoader(Context context, int mode, String md5, boolean direct, boolean fillParent) {
        super(context);
        this.mode = mode;
        this.md5 = md5;
        this.player = new VideoPlayerView(context, direct ? ProductType.DIRECT : ProductType.FEED);
        addView(player, fillParent ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public VideoPlayerView getPlayer() {
        return player;
    }

    public void setReportCallback(ReportParams params) {
        this.reportParams = params;
    }

    /** Whether the video starts muted, and whether it starts again when it ends. */
    public void setFlags(boolean muted, boolean looping) {
        this.muted = muted;
        this.looping = looping;
        if (muted) {
            player.mute();
        } else {
            player.unmute();
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }
}
