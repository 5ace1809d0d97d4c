/*
 * Chainable builder that copies a base ReportParams and adds a fixed entry of 1 at construction.
 * Setters for elapsed time and an outcome code each return this.
 */
package com.qq.e.comm.plugin.report2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportParams;

public class ShowReportBuilder extends ReportParams {
    public ShowReportBuilder(ReportParams base) {
        super(base);
        put(decrypt_string.decrypt(new int[]{51623,195,194,194,215,203,206,201,204,248,212,196,194,201,194}), 1);
    }

    public ShowReportBuilder setElapsedTime(long time) {
        // Boxed as Long, so the stored value keeps the long type.
        put(decrypt_string.decrypt(new int[]{46506,201,197,217,222,245,222,195,199,207}), Long.valueOf(time));
        return this;
    }

    public ShowReportBuilder setSuccess(boolean success) {
        // Success is stored as 3 and failure as 1, a different coding from EventReportBuilder's 1
        // and 2.
        put(decrypt_string.decrypt(new int[]{9438,186,187,187,174,178,183,176,181,129,170,167,174,187}), success ? 3 : 1);
        return this;
    }
}
