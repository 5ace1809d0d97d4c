package com.bytedance.sdk.component.request.impl.task;

import com.bytedance.sdk.component.model.CacheEntry;

import org.json.JSONObject;

/** A control entry of the dispatch queue: wakes the loop with a stage code and its reason. */
public class RetryTask extends CacheEntry {
    private int code;
    private String text;

    public RetryTask() {
        super(null, (JSONObject) null);
        setKind((byte) 0);
        setTimestamp(System.currentTimeMillis());
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
