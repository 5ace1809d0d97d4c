/*
 * An IntentHandler subclass whose availability, enabled and installed checks each delegate to
 * gdtadv.getZresult with a fixed id and this handler. refreshIntent delegates to getVresult the
 * same way. InstallReportParams copies given report params and adds a fixed key set to 1, and
 * setTime stores a given time under another fixed key.
 */
package com.qq.e.comm.plugin.dispatch;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportParams;

import yaq.gdtadv;

public class InstallIntentHandler extends IntentHandler {

    private ResolveInfo resolveInfo;
    private Intent launchIntent;
    private boolean checked;

    private InstallReportParams params;

    @Override
    protected boolean isAvailable() {
        return gdtadv.getZresult(132, 0, this);
    }

    @Override
    protected boolean isEnabled() {
        return gdtadv.getZresult(133, 0, this);
    }

    @Override
    protected boolean isInstalled() {
        return gdtadv.getZresult(134, 0, this);
    }

    private void refreshIntent() {
        gdtadv.getVresult(131, 0, this);
    }

    static class InstallReportParams extends ReportParams {

        InstallReportParams(ReportParams params) {
            super(params);
            put(decrypt_string.decrypt(new int[]{57961,13,12,12,25,5,0,7,2,54,26,10,12,7,12}), 1);
        }

        public void setTime(long time) {
            put(decrypt_string.decrypt(new int[]{17113,186,182,170,173,134,173,176,180,188}), time);
        }
    }
}
