/*
 * Reads one global setting and reports it as an integer value under id 1130038.
 */
package com.qq.e.comm.plugin.edgereport;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.cache4.ReportManager;

class SettingsRunnable implements Runnable {
    SettingsRunnable(EdgeReporter h) {
    }

    @Override
    public void run() {
        // -1 is what gets reported when the setting is absent or not a Boolean; true becomes 1 and
        // false becomes 0.
        int val = -1;
        Object tmp = GlobalSetting.getSettings().opt(decrypt_string.decrypt(new int[]{
                12323, 70, 64, 66, 74, 80}));

        if (tmp != null && (tmp instanceof Boolean)) {
            val = (Boolean) tmp ? 1 : 0;
        }

        ReportManager.reportValue(1130038, null, val);
    }
}
