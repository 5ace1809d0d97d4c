/*
 * Runs one chain as a Runnable. It raises the shared running counter and reports whether an APK's
 * package is installed. It then lets the chain handle the context, reports the time since
 * ctx.startTime as event 2300007, lowers the counter and fires an analytics trigger.
 */
package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.cache4.report2.ReportSender;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsTrigger;

final class ChainTask implements Runnable {
    final ChainNode chain;
    final DownloadAction action;
    final DispatchContext ctx;

    ChainTask(DispatchContext ctx, ChainNode chain, DownloadAction action) {
        this.ctx = ctx;
        this.chain = chain;
        this.action = action;
    }

    @Override
    public void run() {
        ChainRunner.getRunningCount().incrementAndGet();
        if (ctx.isApk) {
            // Checked before the chain runs, so it reflects the state before any install step.
            ReportSender.report(ApkPackageUtils.isInstalled(ctx.packageName) ? 4001019 : 4001020, ctx.extraInfo);
        }
        this.chain.handle(ctx, action);
        DispatchStats.report(2300007, ctx.startTime, ctx);
        ChainRunner.getRunningCount().decrementAndGet();
        EdgeAnalyticsTrigger.trigger(8, ctx.ad);
    }
}
