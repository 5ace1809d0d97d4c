/*
 * Files a single error report for a failed sensor call, classifying the exception and attaching
 * its message and the shared errorCount.
 */
package com.qq.e.comm.plugin.adconfig2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;

public class SensorErrorReporter {
    /**
     * Raised and lowered by the shake listener around sensor registration and unregistration.
     */
    public static int errorCount = 0;

    public static void report(int type, Throwable exception) {
        int i;
        // NullPointerException gives subtype 2, IllegalStateException 3, anything else 1.
        if (exception instanceof NullPointerException) {
            i = 2;
        } else if (exception instanceof IllegalStateException) {
            i = 3;
        } else {
            i = 1;
        }
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{54913,238,245}), exception.getMessage());
        params.put(decrypt_string.decrypt(new int[]{38196,71,107,87,90,64}), errorCount);
        ReportManager.report(9130034, null, Integer.valueOf(type), Integer.valueOf(i), params);
    }
}
