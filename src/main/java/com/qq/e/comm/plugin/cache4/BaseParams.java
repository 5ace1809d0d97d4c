package com.qq.e.comm.plugin.cache4;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report entry on its way to a record table: an event id (or a name), the ad context it is
 * about, and its fields. getKey names the field that holds the id.
 */
public abstract class BaseParams {
    protected final JSONObject json = new JSONObject();
    private int id;
    private String name;
    private ReportParams reportParams;
    private String hashList;

    protected BaseParams(int id) {
        this.id = id;
        put(getKey(), id);
    }

    protected BaseParams(String name) {
        this.name = name;
        put(getKey(), name);
    }

    protected abstract String getKey();

    public BaseParams put(String key, Object value) {
        if (key == null) {
            return this;
        }
        try {
            json.putOpt(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public BaseParams setReportParams(ReportParams params) {
        this.reportParams = params;
        return this;
    }

    public String getHashList() {
        return hashList;
    }

    public void setHashList(String hashList) {
        this.hashList = hashList;
        put("hl", hashList);
    }

    /** Adds extra data under its own field; null adds nothing. */
    public BaseParams putExtras(ReportParams2 extras) {
        if (extras != null) {
            put("ext", extras.getData());
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
