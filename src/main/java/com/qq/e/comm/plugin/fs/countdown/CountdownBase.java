package com.qq.e.comm.plugin.fs.countdown;

import com.qq.e.comm.plugin.dialog2.RoundTextView;

/**
 * A countdown shown in a text view, driven by the play progress in milliseconds: until the
 * progress reaches getDuration() the view is refreshed, then onCountdownFinished runs once.
 */
public abstract class CountdownBase {
    protected final RoundTextView view;
    protected boolean started;
    private boolean finished;

    protected CountdownBase(RoundTextView view) {
        this.view = view;
    }

    public abstract int getDuration();

    protected abstract void onCountdownFinished();

    protected abstract void refresh();

    public boolean isFinished() {
        return finished;
    }

    public void setProgress(int progress) {
        updateProgress(progress);
    }

    public void updateProgress(long progress) {
        if (finished) {
            return;
        }
        if (progress >= getDuration()) {
            finished = true;
            onCountdownFinished();
            return;
        }
        started = true;
        refresh();
    }

    /** Whole seconds left until getDuration(), rounded up (1 ms left shows 1). */
    protected int computeSeconds(long progress) {
        long left = getDuration() - progress;
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }
}
