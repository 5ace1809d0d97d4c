package com.qq.e.comm.pi;

import android.content.Context;

import com.qq.e.ads.dfa.GDTApk;

/** The plugin's "downloaded but not installed" service, called by the host. */
public interface DFA {
    void loadGDTApk();

    void startInstall(Context context, GDTApk apk);
}
