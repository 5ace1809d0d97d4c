package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.PlayerView;
import com.qq.e.comm.plugin.preload.view.VideoPlayer;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

/**
 * The video slot of a rendered layout: a frame the ad's player loader is attached to (found by tag
 * in the rendered tree, or made by a landing page as its header), which hands the player's
 * progress and state changes on to one listener.
 */
public class ViewComponent2 extends BaseComponentView<ViewComponent2.Container> {

    /** When set, native videos keep their own progress timer even for ads with ext JSON. */
    public static boolean forceIndependentTimer = false;

    /** Hears the player in the slot. */
    public interface PlayListener {
        void onProgress(int interval);

        void onPlayStateChange(FrameInfo frameInfo, int state);
    }

    /** A play listener handed in by a host that shows the layout in a dialog. */
    public interface Callback extends PlayListener {
    }

    public static class Builder implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new ViewComponent2(dlContext);
        }
    }

    ViewComponent2(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected Container create(DlContext context) {
        return new Container(context.getContext());
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    /** Inner edges in pixels: left, top, right, bottom. */
    public void setPadding(int[] edges) {
        setEdges(edges);
    }

    /** The frame the player's loader goes into; it reports the player to its listener. */
    public static class PlayerHolder extends FrameLayout implements PlayerView {

        private PlayListener playListener;
        private FrameLayout loader;

        public PlayerHolder(Context context) {
            super(context);
        }

        public void setPlayListener(PlayListener listener) {
            this.playListener = listener;
        }

        public PlayerView getPlayerView() {
            return this;
        }

        @Override
        public void attachLoader(FrameLayout loader) {
            this.loader = loader;
        }

        public FrameLayout getLoader() {
            return loader;
        }

        /** The player in the slot: the loader when it plays, else the first view in it that does. */
        public VideoPlayer getPlayer() {
            if (loader instanceof VideoPlayer) {
                return (VideoPlayer) loader;
            }
            VideoPlayer found = findPlayer(loader);
            return found != null ? found : findPlayer(this);
        }

        private static VideoPlayer findPlayer(ViewGroup group) {
            if (group == null) {
                return null;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof VideoPlayer) {
                    return (VideoPlayer) child;
                }
                if (child instanceof ViewGroup) {
                    VideoPlayer inner = findPlayer((ViewGroup) child);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
            return null;
        }

        /** The player's progress, in the interval it reports. */
        public void dispatchProgress(int interval) {
            if (playListener != null) {
                playListener.onProgress(interval);
            }
        }

        public void dispatchPlayState(FrameInfo frameInfo, int state) {
            if (playListener != null) {
                playListener.onPlayStateChange(frameInfo, state);
            }
        }
    }

    /** The host view of the component. */
    public static class Container extends PlayerHolder implements ComponentHost<ViewComponent2> {

        public Container(Context context) {
            super(context);
        }

        /** Back to where the layout put it, after a landing page moved or hid it. */
        public void reset() {
            animate().cancel();
            setTranslationX(0);
            setTranslationY(0);
            setVisibility(VISIBLE);
        }
    }
}
