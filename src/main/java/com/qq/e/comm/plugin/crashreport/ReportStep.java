package com.qq.e.comm.plugin.crashreport;

/** One step of handling a captured error (filter, build, upload); answers whether it went through. */
interface ReportStep {
    boolean process(ErrorRecord record);
}
