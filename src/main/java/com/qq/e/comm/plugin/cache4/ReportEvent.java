package com.qq.e.comm.plugin.cache4;

import com.qq.e.comm.plugin.adrequest.AdType;

import org.json.JSONObject;

/**
 * An event report: its id, the ad context (ReportParams) and its data (ReportParams2), with the
 * usual result fields. ReportManager stores it in the event table.
 */
public class ReportEvent extends BaseParams {
    private ReportParams2 data;
    private int errorCode;
    private String traceId;

    public ReportEvent(int id) {
        super(id);
    }

    @Override
    protected String getKey() {
        return "ev";
    }

    private ReportParams context() {
        if (getReportParams() == null) {
            setReportParams(new ReportParams());
        }
        return getReportParams();
    }

    public ReportEvent setParams(ReportParams params) {
        setReportParams(params);
        return this;
    }

    public ReportEvent setParams(ReportParams2 data) {
        return setData(data);
    }

    public ReportEvent setData(ReportParams2 data) {
        this.data = data;
        put("ext", data == null ? null : data.getData());
        return this;
    }

    /** Other names that callers use: the event id (getId) and the event's data (setData). */
    public int getEventId() {
        return getId();
    }

    public ReportEvent setExtra(ReportParams2 data) {
        return setData(data);
    }

    public ReportEvent setExtraParams(ReportParams2 data) {
        return setData(data);
    }

    public ReportParams2 getData() {
        return data;
    }

    public ReportEvent setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        put("err", errorCode);
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ReportEvent setStatus(int status) {
        put("st", status);
        return this;
    }

    public ReportEvent setCode(int code) {
        put("code", code);
        return this;
    }

    public ReportEvent setTimes(int times) {
        put("times", times);
        return this;
    }

    public ReportEvent setAdType(AdType type) {
        context().setAdType(type);
        return this;
    }

    public ReportEvent setId(String id) {
        context().setId(id);
        return this;
    }

    public ReportEvent setTag(String tag) {
        context().setTag(tag);
        return this;
    }

    public ReportEvent withSourceKey(String key) {
        context().withSourceKey(key);
        return this;
    }

    public ReportEvent setTraceId(String traceId) {
        this.traceId = traceId;
        context().setTraceId(traceId);
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    /** The event's fields with its ad context merged in. */
    @Override
    public JSONObject getJson() {
        ReportParams params = getReportParams();
        if (params != null) {
            for (java.util.Iterator<String> it = params.getJson().keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, params.getJson().opt(key));
            }
        }
        return super.getJson();
    }

    private Integer optInt(String key) {
        return json.has(key) ? Integer.valueOf(json.optInt(key)) : null;
    }

    /** The times value set by setTimes, null when unset. */
    public Integer getTime() {
        return optInt("times");
    }

    /** The result code set by setCode, null when unset. */
    public Integer getCause() {
        return optInt("code");
    }

    /** An event named by a string (script-bridge events). */
    public ReportEvent(String name) {
        super(name);
    }

    public ReportEvent setValue(int value) {
        put("value", value);
        return this;
    }
}
