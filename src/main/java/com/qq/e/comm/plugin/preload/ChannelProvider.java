package com.qq.e.comm.plugin.preload;

import com.qq.e.comm.plugin.cache4.ReportManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The state of the current video play session that the players share: once it has finished
 * (completed, stopped or released) it stays finished; a player error is reported with its code.
 */
public class ChannelProvider {
    private static final ChannelProvider INSTANCE = new ChannelProvider();
    private final AtomicBoolean finished = new AtomicBoolean(false);

    public static ChannelProvider getInstance() {
        return INSTANCE;
    }

    public boolean isFinished() {
        return finished.get();
    }

    public void finish() {
        finished.set(true);
    }

    public void onError(int what) {
        ReportManager.report(1130129, null, Integer.valueOf(what));
    }
}
