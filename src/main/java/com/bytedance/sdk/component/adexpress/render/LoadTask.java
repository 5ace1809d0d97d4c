package com.bytedance.sdk.component.adexpress.render;

/** One way of rendering an ad, tried in turn by a render chain. */
public interface LoadTask {
    /** The chain a task reports to: its shared finished flag, its listener, and the next task. */
    interface LoadState {
        boolean isFinished();

        void setFinished(boolean finished);

        LoadListener getListener();

        /** True when a task after the given one can take over. */
        boolean canFallback(LoadTask task);

        /** Hands over to the task after the given one. */
        void fallback(LoadTask task);
    }

    boolean scheduleRender(LoadState state);

    void onDetach();
}
