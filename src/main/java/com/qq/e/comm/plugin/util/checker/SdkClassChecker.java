/*
 * Feeds ClassChecker a list of class names split from one data-store string on a decrypted
 * separator, and reports under id 1130003. A missing or empty string gives an empty array, so no
 * class is checked.
 */
package com.qq.e.comm.plugin.util.checker;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

class SdkClassChecker extends ClassChecker {
    SdkClassChecker(final boolean enabled) {
        super(enabled);
    }

    @Override
    protected int getReportId() {
        return 1130003;
    }

    @Override
    protected String[] getClassNames() {
        String classStrings = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string.decrypt(new int[]{31432, 165, 171, 139, 164, 169, 134, 169}));
        if (!TextUtils.isEmpty(classStrings)) return classStrings.split(decrypt_string.decrypt(new int[]{56594, 62}));

        return new String[0];
    }
}
