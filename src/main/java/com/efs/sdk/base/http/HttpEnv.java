package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.http.DefaultHttpUtil;

/** Holds the HTTP utility in use; the host app may set its own. */
public final class HttpEnv {
    private static final HttpEnv INSTANCE = new HttpEnv();
    private volatile IHttpUtil httpUtil;

    private HttpEnv() {
    }

    public static HttpEnv getInstance() {
        return INSTANCE;
    }

    public IHttpUtil getHttpUtil() {
        IHttpUtil util = httpUtil;
        return util != null ? util : DefaultHttpUtil.getInstance();
    }

    public void setHttpUtil(IHttpUtil util) {
        this.httpUtil = util;
    }
}
