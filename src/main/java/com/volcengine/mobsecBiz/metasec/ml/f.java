package com.volcengine.mobsecBiz.metasec.ml;

import java.util.HashMap;
import java.util.Map;

import ms.bz.bd.c.Pgl.n0;

/**
 * The request signer of one app key: hands the access token and session data to the security
 * library and asks it for the signing headers of a request.
 */
public final class f {
    private final n0.pgla session;

    f(n0.pgla session) {
        this.session = session;
    }

    /** Sets the access token the signatures carry. */
    public void f(String token) {
        session.setToken(token);
    }

    public void u(String sessionData) {
        session.setSessionData(sessionData);
    }

    /** The headers that sign a request to url with this body; never null. */
    public Map<String, String> u(String url, byte[] body) {
        Map<String, String> headers = session.sign(url, body);
        return headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
    }
}
