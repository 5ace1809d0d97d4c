/*
 * Holds one string value on top of IdInfo; getValue returns a fixed string when no value has been
 * set.
 */
package com.vivo.unionsdk.cache;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.IdInfo;

public class OaidInfo extends IdInfo {
    private String value;

    public String getValue() {
        return value == null ? decrypt_string.decrypt(new int[]{58364}) : value;
    }

    public void setValue(String v) {
        value = v;
    }
}
