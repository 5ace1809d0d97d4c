package com.ss.android.downloadlib.jump;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.DownloadExecutors;

/** A background step followed by a main-thread step: run(task, arg).then(next).execute(). */
public final class AsyncRunner<A, R> {

    /** One step: takes the previous result, gives the next one. */
    public interface Task<A, R> {
        R run(A args);
    }

    private final Task<A, R> first;
    private final A argument;
    private Task<R, ?> next;

    private AsyncRunner(Task<A, R> first, A argument) {
        this.first = first;
        this.argument = argument;
    }

    public static <A, R> AsyncRunner<A, R> run(Task<A, R> task, A argument) {
        return new AsyncRunner<>(task, argument);
    }

    /** The step run on the main thread with the first step's result. */
    public AsyncRunner<A, R> then(Task<R, ?> next) {
        this.next = next;
        return this;
    }

    public void execute() {
        DownloadExecutors.getInstance().executeWorker(new Runnable() {
            @Override
            public void run() {
                final R result = first.run(argument);
                if (next != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            next.run(result);
                        }
                    });
                }
            }
        });
    }
}
