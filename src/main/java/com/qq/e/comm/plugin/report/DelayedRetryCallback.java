/*
 * Load-complete listener that, when notified, reports its stored index as unavailable by calling
 * dispatchAvailability with false.
 */
package com.qq.e.comm.plugin.report;

/**
 * 完成时以不可用状态通知指定索引的可用性结果
 */
class DelayedRetryCallback implements AdLoadManager.LoadCompleteListener {

    final AdLoadManager manager;

    final int index;

    DelayedRetryCallback(AdLoadManager adLoadManager, int index) {
        manager = adLoadManager;
        this.index = index;
    }

    @Override
    public void onComplete() {
        AdLoadManager.dispatchAvailability(manager, index, false);
    }
}
