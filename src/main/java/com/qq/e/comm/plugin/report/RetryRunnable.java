/*
 * Sends a report through ReportSender, clears the manager's loading flag, then continues the load,
 * in that order.
 */
package com.qq.e.comm.plugin.report;

class RetryRunnable implements Runnable {

    final AdLoadManager manager;

    RetryRunnable(AdLoadManager adLoadManager) {
        manager = adLoadManager;
    }

    @Override
    public void run() {
        ReportSender.getInstance().report();
        manager.setLoading(false);
        AdLoadManager.continueLoad(manager);
    }
}
