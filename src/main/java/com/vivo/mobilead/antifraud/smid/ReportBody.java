package com.vivo.mobilead.antifraud.smid;

import com.vivo.mobilead.antifraud.util.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** One anti-fraud report: who sends it, the device, its ids and, for errors, the stack trace. */
public class ReportBody {
    private final String reportId = StringHelper.generateUniqueId();
    private String module;
    private String source;
    private String channel;
    private String osVersion;
    private String model;
    private String clientInfo;
    private String clientKey;
    private String oaid;
    private String vaid;
    private String aaid;
    private String stackTrace;

    public String getReportId() {
        return reportId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /** The fields that are set, under their own names. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("reportId", reportId);
        json.putOpt("module", module);
        json.putOpt("source", source);
        json.putOpt("channel", channel);
        json.putOpt("osVersion", osVersion);
        json.putOpt("model", model);
        json.putOpt("clientInfo", clientInfo);
        json.putOpt("clientKey", clientKey);
        json.putOpt("oaid", oaid);
        json.putOpt("vaid", vaid);
        json.putOpt("aaid", aaid);
        json.putOpt("stackTrace", stackTrace);
        return json;
    }
}
