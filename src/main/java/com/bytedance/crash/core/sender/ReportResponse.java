package com.bytedance.crash.core.sender;

import org.json.JSONObject;

/**
 * The server's answer to one upload: the HTTP code and the text it sent back.
 */
public class ReportResponse {
    private final int code;
    private final String text;

    public ReportResponse(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /** True for a 2xx answer. */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    /**
     * True when the server took the upload: a 2xx answer whose JSON body, if any, does not carry a
     * non-zero "code" or a "message" other than "success".
     */
    public boolean getBody() {
        if (!isSuccess()) return false;
        if (text == null || text.trim().isEmpty()) return true;
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("code")) return json.optInt("code", -1) == 0;
            if (json.has("message")) return "success".equals(json.optString("message"));
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
