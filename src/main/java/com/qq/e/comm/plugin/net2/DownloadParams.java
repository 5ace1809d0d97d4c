package com.qq.e.comm.plugin.net2;

import com.qq.e.comm.plugin.adrequest.AdType;

/** The load context an ad request is made with. */
public class DownloadParams extends LoadContext {
    public DownloadParams(AdType adType, String posId) {
        super(adType, posId);
    }
}
