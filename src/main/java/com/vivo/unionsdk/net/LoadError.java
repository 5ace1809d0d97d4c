package com.vivo.unionsdk.net;

import com.vivo.unionsdk.request.StatusInfo;

/**
 * Why a request failed: 0 connection error, 1 unparsable reply, 2 bad status.
 */
public class LoadError extends StatusInfo {
    public LoadError(int code) {
        super(code);
    }
}
