/*
 * Holds two fixed key tables that are built through decrypt_string when the interface is first
 * initialized: primaryKeys has five entries and secondaryKeys has ten.
 */
package com.qq.e.dl.constants;

import com.common.decrypt_string;

public interface Constants {
    /**
     * Each entry comes from its own decrypt_string call, so callers indexing the array see entries
     * in the order of the literals.
     */
    String[] primaryKeys = new String[]{decrypt_string.decrypt(new int[]{22164, 165, 172}),
            decrypt_string.decrypt(new int[]{54046, 44, 46}), decrypt_string.decrypt(new int[]{49308, 168, 172}),
            decrypt_string.decrypt(new int[]{62738, 38, 35}), decrypt_string.decrypt(new int[]{28911, 217, 216})};

    String[] secondaryKeys = new String[]{decrypt_string.decrypt(new int[]{51701, 198}),
            decrypt_string.decrypt(new int[]{16315, 143}), decrypt_string.decrypt(new int[]{49744, 101}),
            decrypt_string.decrypt(new int[]{10068, 98}), decrypt_string.decrypt(new int[]{46317, 218}),
            decrypt_string.decrypt(new int[]{1146, 66}), decrypt_string.decrypt(new int[]{42269, 36}),
            decrypt_string.decrypt(new int[]{19041, 80, 81}), decrypt_string.decrypt(new int[]{38565, 148, 148}),
            decrypt_string.decrypt(new int[]{50457, 40, 43})};
}
