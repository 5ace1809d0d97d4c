package com.yandex.metrica.networktasks.impl;

import com.yandex.metrica.networktasks.api.NetworkTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs network tasks one at a time on its own thread until stopped. */
public class c {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean running = true;

    public boolean isRunning() {
        return running;
    }

    public Future<?> submit(NetworkTask task) {
        return executor.submit(new e().a(task, this));
    }

    public void stop() {
        running = false;
        executor.shutdown();
    }
}
