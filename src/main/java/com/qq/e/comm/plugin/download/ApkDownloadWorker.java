package com.qq.e.comm.plugin.download;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** A Future whose work runs at once on the calling thread, for when there is no pool. */
class ApkDownloadWorker<T> implements Future<T> {
    private T result;
    private Throwable error;

    ApkDownloadWorker(Callable<T> task) {
        try {
            result = task.call();
        } catch (Throwable t) {
            error = t;
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public T get() throws ExecutionException {
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
