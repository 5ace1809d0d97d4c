/*
 * Probes the class loader for each class name a subclass supplies, and sends a report under the
 * subclass's report id for every name that loads. The constructor takes the names and the id once,
 * through the subclass hooks, so later changes to their source are not seen. checkClasses does
 * nothing when the checker was built disabled. A name that cannot be loaded is only logged.
 */
package com.qq.e.comm.plugin.util.checker;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;

abstract class ClassChecker {

    protected final String className = getClass().getSimpleName();
    private final String[] classNames;
    private final boolean enabled;
    private final int reportId;

    /**
     * The abstract hooks run here, before any subclass field initializer, so an override must not
     * depend on subclass instance state.
     */
    ClassChecker(final boolean enabled) {
        this.classNames = getClassNames();
        this.reportId = getReportId();
        this.enabled = enabled;
    }

    /**
     * 需要检查的类名
     *
     * @return 类名列表
     */
    protected abstract String[] getClassNames();

    /**
     * id
     *
     * @return 上报id
     */
    protected abstract int getReportId();

    /**
     * 上报
     */
    private void reportMissing(final String className) {
        ReportParams2 reportParams = new ReportParams2();
        // Each report carries the class name under a single decrypted key.
        reportParams.put(decrypt_string.decrypt(new int[]{29902, 175, 170, 175, 190, 186, 171, 188}), className);
        ReportManager.report(reportId, null, null, null, reportParams);
    }

    void checkClasses(){
        if (!enabled) {
            return;
        }
        if (classNames != null && classNames.length > 0) {
            for (String className : classNames) {
                try {
                    // A successful load falls through to the log and the report.
                    // ClassNotFoundException skips the report, so only names that do load are
                    // reported.
                    Class.forName(className);
                    SdkLogger.log(this.className + decrypt_string.decrypt(new int[]{43114, 30, 2, 15, 24, 15, 74, 3, 25, 74, 11, 74, 9, 6, 11, 25, 25, 87920}) + className, new Object[0]);
                    reportMissing(className);
                } catch (ClassNotFoundException exception) {
                    SdkLogger.log(this.className + decrypt_string.decrypt(new int[]{44559, 123, 103, 106, 125, 106, 47, 102, 124, 47, 97, 96, 123, 86293}) + className, new Object[0]);
                }
            }
        }
    }
}
