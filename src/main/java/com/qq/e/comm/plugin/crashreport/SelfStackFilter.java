/*
 * Returns false as soon as any frame's class name starts with a decrypted prefix, and true when
 * none does. It needs a non-null stackTrace, which only live records have.
 */
package com.qq.e.comm.plugin.crashreport;

import com.common.decrypt_string;

class SelfStackFilter implements ReportStep {

    @Override
    public boolean process(ErrorRecord record) {
        StackTraceElement[] elms = record.stackTrace;
        for (StackTraceElement se : elms) {
            String className = se.getClassName();
            if (className.startsWith(decrypt_string.decrypt(new int[]{27856, 179, 191, 189, 254, 161, 161, 254, 181}))) {
                return false;
            }
        }
        return true;
    }
}
