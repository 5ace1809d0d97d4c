package com.qq.e.comm.plugin.adrequest;

/** The placement, ad type and session that a request to the ad server is about. */
public class RequestContext {
    public final String posId;
    public final AdType adType;
    public final String sessionId;

    public RequestContext(String posId, AdType adType, String sessionId) {
        this.posId = posId;
        this.adType = adType;
        this.sessionId = sessionId;
    }
}
