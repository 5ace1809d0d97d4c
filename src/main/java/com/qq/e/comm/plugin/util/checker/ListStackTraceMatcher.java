/*
 * Supplies StackTraceMatcher with patterns split from one data-store string on a decrypted
 * separator, and reports matches under id 1130004. An absent or empty string gives an empty map,
 * so nothing matches.
 */
package com.qq.e.comm.plugin.util.checker;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.HashMap;
import java.util.Map;

class ListStackTraceMatcher extends StackTraceMatcher {
    public ListStackTraceMatcher(final boolean enabled) {
        super(enabled);
    }

    @Override
    protected int getReportId() {
        return 1130004;
    }

    @Override
    protected Map<String, Integer> getPatterns() {
        String listRedirect = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string.decrypt(new int[]{19961, 148, 154, 169, 152, 154, 146, 183, 152}));
        Map<String, Integer> result = new HashMap<>();
        String[] redirectPatterns = null;
        if (!TextUtils.isEmpty(listRedirect)) {
            redirectPatterns = listRedirect.split(decrypt_string.decrypt(new int[]{64329, 101}));

        }

        if (redirectPatterns != null && redirectPatterns.length > 0) {
            int length = redirectPatterns.length;
            int index = 0;
            for (int i = 0; i < length; i++) {
                String pattern = redirectPatterns[i];
                // Each pattern maps to its position in the split result, and that position is what
                // a match returns. A repeated pattern keeps its later index: parts a, b, a map a
                // to 2 and b to 1.
                result.put(pattern, index);
                index++;
            }
        }
        return result;
    }
}
