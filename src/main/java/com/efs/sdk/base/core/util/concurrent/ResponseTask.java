package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.http.AbsHttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a task and hands its result to the listeners: first onResponse, then onComplete.
 */
public class ResponseTask<T> {
    private final Task task;
    private final List<AbsHttpListener> listeners = new ArrayList<>();

    public ResponseTask(Task task) {
        this.task = task;
    }

    public final void addListener(AbsHttpListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public T execute() {
        T result = (T) task.execute();
        for (AbsHttpListener listener : listeners) {
            listener.onResponse(task, result);
        }
        for (AbsHttpListener listener : listeners) {
            listener.onComplete(task, result);
        }
        return result;
    }
}
