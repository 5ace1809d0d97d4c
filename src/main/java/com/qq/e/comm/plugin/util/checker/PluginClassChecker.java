/*
 * Gives ClassChecker its class names by splitting one data-store string on a decrypted separator,
 * and reports under id 1130011. A missing or empty string yields an empty array, which
 * checkClasses skips.
 */
package com.qq.e.comm.plugin.util.checker;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

class PluginClassChecker extends ClassChecker {
    PluginClassChecker(final boolean enabled) {
        super(enabled);
    }

    @Override
    protected String[] getClassNames() {
        String classStrings = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string.decrypt(new int[]{20374, 251, 245, 223, 251, 230, 213, 250, 247, 216, 247}));
        if (!TextUtils.isEmpty(classStrings)) return classStrings.split(decrypt_string.decrypt(new int[]{62860, 160}));

        return new String[0];
    }

    @Override
    protected int getReportId() {
        return 1130011;
    }
}
