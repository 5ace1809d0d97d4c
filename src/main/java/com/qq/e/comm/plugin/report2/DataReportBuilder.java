/*
 * Builds report parameters for ScriptLoader. It copies a base ReportParams and adds two fixed
 * entries, 1 and 2, in the constructor. Chainable setters then each put one value and return this,
 * so several calls can be strung together.
 */
package com.qq.e.comm.plugin.report2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportParams;

import java.util.Iterator;

import org.json.JSONObject;

public class DataReportBuilder extends ReportParams {
    public DataReportBuilder(ReportParams base) {
        super(base);
        // Fixed entries written on every construction, before any setter or JSON merge runs.
        put(decrypt_string.decrypt(new int[]{2561,118,119,94,113,115,110,102,115,100,114,114}), 1);
        put(decrypt_string.decrypt(new int[]{42645,252,230,202,250,243,243,249,252,251,240}), 2);
    }

    public DataReportBuilder setElapsedTime(long time) {
        // Boxed as Long, so the stored value keeps the long type.
        put(decrypt_string.decrypt(new int[]{39233,34,46,50,53,30,53,40,44,36}), Long.valueOf(time));
        return this;
    }

    /**
     * A null json leaves the builder unchanged. Otherwise each top-level key is copied via opt, so
     * nested objects stay JSON values.
     */
    public DataReportBuilder setFromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String key = it.next();
            put(key, json.opt(key));
        }
        return this;
    }

    public DataReportBuilder setErrorCode(int errorCode) {
        put(decrypt_string.decrypt(new int[]{52344,18,11,39,17,22,18,29,27,12,39,11,27,29,22,29}), errorCode);
        return this;
    }

    public DataReportBuilder setRetryCount(int retryCount) {
        put(decrypt_string.decrypt(new int[]{15918,65,92,71,73,71,64,113,75,92,92,65,92,113,77,65,74,75}), retryCount);
        return this;
    }

    public DataReportBuilder setNetworkType(int networkType) {
        put(decrypt_string.decrypt(new int[]{19917,161,189,146,185,180,189,168}), networkType);
        return this;
    }

    public DataReportBuilder setReportType(int reportType) {
        put(decrypt_string.decrypt(new int[]{27304,203,196,193,203,195,247,218,205,217,247,220,209,216,205}), reportType);
        return this;
    }
}
