package com.qq.e.ads.dfa;

import com.qq.e.comm.util.AdError;

/** Receives the downloaded-not-installed app found, or an error. */
public interface IGDTApkListener {
    void onApkLoad(GDTApk apk);

    void onError(AdError error);
}
