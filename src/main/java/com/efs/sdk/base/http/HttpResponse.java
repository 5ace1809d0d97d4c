package com.efs.sdk.base.http;

import java.util.HashMap;
import java.util.Map;

/** Result of one HTTP call: code, body, URL, the server's biz code and extra values. */
public class HttpResponse {
    public boolean succ;
    public String data;
    public Map<String, String> extra = new HashMap<>();
    private int httpCode;
    private String bizCode = "";
    private String reqUrl;

    /** A 2xx code marks the response successful; any other code, or a failure code below 0, does not. */
    public void setHttpCode(int code) {
        this.httpCode = code;
        this.succ = code >= 200 && code < 300;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + httpCode + ", biz=" + bizCode + ", url=" + reqUrl + ", data=" + data + "}";
    }
}
