package com.bytedance.sdk.component.adexpress.render;

import java.util.ArrayList;
import java.util.List;

/** Runs render tasks in order: the first one renders, and each failure falls back to the next. */
public class RenderChain implements LoadTask.LoadState {
    private final List<LoadTask> tasks;
    private final LoadListener listener;
    private volatile boolean finished;

    public RenderChain(List<LoadTask> tasks, LoadListener listener) {
        this.tasks = new ArrayList<>(tasks);
        this.listener = listener;
    }

    public void start() {
        if (!tasks.isEmpty()) {
            tasks.get(0).scheduleRender(this);
        } else if (listener != null) {
            finished = true;
            listener.onLoadFail(-1);
        }
    }

    /** Detaches every task. */
    public void release() {
        for (LoadTask task : tasks) {
            task.onDetach();
        }
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public LoadListener getListener() {
        return listener;
    }

    @Override
    public boolean canFallback(LoadTask task) {
        int index = tasks.indexOf(task);
        return index >= 0 && index < tasks.size() - 1;
    }

    @Override
    public void fallback(LoadTask task) {
        int index = tasks.indexOf(task);
        if (index >= 0 && index < tasks.size() - 1) {
            tasks.get(index + 1).scheduleRender(this);
        }
    }
}
