package com.vivo.unionsdk.pay;

/**
 * The account credentials the web cashier is opened with.
 */
public class PayConfig {
    private final String cookie;
    private final String token;
    private final String session;

    public PayConfig(String cookie, String token, String session) {
        this.cookie = cookie;
        this.token = token;
        this.session = session;
    }

    public String getCookie() {
        return cookie;
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return session;
    }
}
