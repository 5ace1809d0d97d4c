package com.qq.e.comm.plugin.dispatch.confirm;

import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;

import java.util.concurrent.atomic.AtomicBoolean;

/** Wraps a chain's download action so that the confirmation reaches it at most once. */
public class ConfirmingDownloadAction implements DownloadAction {
    private final DownloadAction action;
    private final AtomicBoolean confirmed = new AtomicBoolean(false);

    public ConfirmingDownloadAction(DownloadAction action) {
        this.action = action;
    }

    @Override
    public StateListener getApkInfo() {
        return action == null ? null : action.getApkInfo();
    }

    @Override
    public void showErrorMessage(ReportInfo reportInfo) {
        if (action != null) {
            action.showErrorMessage(reportInfo);
        }
    }

    @Override
    public void confirm() {
        if (action != null && confirmed.compareAndSet(false, true)) {
            action.confirm();
        }
    }
}
