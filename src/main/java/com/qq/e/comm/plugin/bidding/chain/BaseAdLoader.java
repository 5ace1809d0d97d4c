package com.qq.e.comm.plugin.bidding.chain;

import android.os.Handler;
import android.os.Looper;

/**
 * The common part of the bidding chains a page loader runs (competition, load queue, waterfall):
 * the listener they report to, the handler they schedule on, and the end step each defines.
 */
public abstract class BaseAdLoader<T> {
    protected final AdLoaderListener<T> listener;
    /** The main-thread handler the chains schedule their timeouts and batches on. */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** The token of this chain's scheduled runnables, so they can be removed together. */
    protected final Object token = new Object();
    protected final Object handlerToken = token;

    protected BaseAdLoader(AdLoaderListener<T> listener) {
        this.listener = listener;
    }

    /** The page load timed out (AbstractPageLoader): the chain ends now with what it has. */
    public void onTimeout() {
        notifyResult();
    }

    /** Ends the chain and tells the listener the winner (queue chains). */
    protected void notifyResult() {
        complete();
    }

    /** Ends the chain and tells the listener the winner (bidding chains). */
    protected void complete() {
    }
}
