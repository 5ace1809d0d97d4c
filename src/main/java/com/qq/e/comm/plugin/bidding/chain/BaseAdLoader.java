package com.qq.e.comm.plugin.bidding.chain;

/**
 * The common part of the bidding chains a page loader runs (competition, load queue, waterfall):
 * the listener they report to, and the end step each of them defines.
 */
public abstract class BaseAdLoader<T> {
    protected final AdLoaderListener<T> listener;

    protected BaseAdLoader(AdLoaderListener<T> listener) {
        this.listener = listener;
    }

    /** Ends the chain and tells the listener the winner (queue chains). */
    protected void notifyResult() {
        complete();
    }

    /** Ends the chain and tells the listener the winner (bidding chains). */
    protected void complete() {
    }
}
