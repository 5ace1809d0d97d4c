/*
 * Implements DFA by sending load requests to a dedicated HandlerThread, where ApkInstaller.load
 * and all its file checks run away from the caller's thread. startInstall runs
 * ApkInstaller.install on the caller's own thread. Both methods report to the listener given at
 * construction.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.pi.DFA;

public final class ApkLoader implements DFA {
    private ApkInstaller installer;
    private Handler handler;
    private HandlerThread handlerThread;

    private IGDTApkListener listener;

    public ApkLoader(IGDTApkListener iGDTApkListener) {
        this.installer = new ApkInstaller();
        this.listener = iGDTApkListener;
        this.handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{40855, 208, 211, 195, 214, 231, 252, 211, 242, 251, 242, 240, 246, 227, 242}));
        // The thread must be started before getLooper is called, because the Handler below needs
        // its looper.
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // The message content is ignored. Any message that arrives triggers one full load.
                ApkLoader.this.installer.load(listener);
                ApkLoader.this.handler.removeCallbacks(null);
            }
        };
    }

    @Override // com.qq.e.comm.pi.DFA
    public final void loadGDTApk() {
        Handler handler = this.handler;
        if (handler != null) {
            // Each call queues one message, so repeated calls run load that many times, one after
            // another, on the handler thread.
            handler.sendEmptyMessage(0);
        }
    }

    @Override // com.qq.e.comm.pi.DFA
    public final void startInstall(Context context, GDTApk gDTApk) {
        ApkInstaller apkInstaller = this.installer;
        if (apkInstaller != null) {
            apkInstaller.install(context, gDTApk, this.listener);
        }
    }
}
