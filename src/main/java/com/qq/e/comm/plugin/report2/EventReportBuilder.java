/*
 * Chainable builder that copies a base ReportParams and lets callers add timing, outcome, error
 * and type fields. Each setter stores one value under its own key and returns this. Unlike
 * DataReportBuilder, the constructor adds no entries of its own.
 */
package com.qq.e.comm.plugin.report2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportParams;

public class EventReportBuilder extends ReportParams {
    public EventReportBuilder(ReportParams base) {
        super(base);
    }

    public EventReportBuilder setElapsedTime(long time) {
        // Boxed as Long, so the stored value keeps the long type.
        put(decrypt_string.decrypt(new int[]{48729,58,54,42,45,6,45,48,52,60}), Long.valueOf(time));
        return this;
    }

    public EventReportBuilder setSuccess(boolean success) {
        // Success is stored as 1 and failure as 2, not as a boolean.
        put(decrypt_string.decrypt(new int[]{35269,164,176,177,170,161,170,178,171,169,170,164,161}), success ? 1 : 2);
        return this;
    }

    public EventReportBuilder setErrorCode(int errorCode) {
        put(decrypt_string.decrypt(new int[]{31846,7,5,18,9,20}), errorCode);
        return this;
    }

    public EventReportBuilder setRetryCount(int retryCount) {
        put(decrypt_string.decrypt(new int[]{42913,192,194,213,206,211,254,194,206,197,196}), retryCount);
        return this;
    }

    public EventReportBuilder setNetworkType(int networkType) {
        put(decrypt_string.decrypt(new int[]{51624,204,193,201,196,199,207,247,220,209,216,205}), networkType);
        return this;
    }

    public EventReportBuilder setReportType(int reportType) {
        put(decrypt_string.decrypt(new int[]{64875,15,4,28,5,7,4,10,15,52,24,8,14,5,14}), reportType);
        return this;
    }
}
