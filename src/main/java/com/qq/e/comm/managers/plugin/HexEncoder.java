/*
 * Turns a byte array into text, two characters per byte, by splitting each byte into its high and
 * low 4-bit halves and looking each half up in a 16-entry table. An empty array gives an empty
 * string.
 */
package com.qq.e.comm.managers.plugin;

import com.common.decrypt_string;

class HexEncoder {
    /**
     * The entries are decoded once, when the class is first used. There must be exactly 16 of
     * them, because the two indexes computed below always fall in 0..15.
     */
    private static final String[] hexDigits = {decrypt_string.decrypt(new int[]{54175, 175}), decrypt_string.decrypt(new int[]{18488, 9}), decrypt_string.decrypt(new int[]{25781, 135}), decrypt_string.decrypt(new int[]{13946, 73}), decrypt_string.decrypt(new int[]{49023, 75}), decrypt_string.decrypt(new int[]{54057, 28}), decrypt_string.decrypt(new int[]{29421, 219}), decrypt_string.decrypt(new int[]{58502, 177}), decrypt_string.decrypt(new int[]{2822, 62}), decrypt_string.decrypt(new int[]{296, 17}), decrypt_string.decrypt(new int[]{9502, 127}), decrypt_string.decrypt(new int[]{59716, 38}), decrypt_string.decrypt(new int[]{63073, 2}), decrypt_string.decrypt(new int[]{37968, 52}), decrypt_string.decrypt(new int[]{42686, 219}), decrypt_string.decrypt(new int[]{19201, 103})};

    public static String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int n = b[i];
            // Java bytes are signed, so negative values are shifted into 0..255 before splitting.
            // For example, byte -1 becomes 255, giving d1 = 15 and d2 = 15, the last table entry
            // twice.
            if (n < 0) {
                n += 256;
            }
            int d1 = n / 16;
            int d2 = n % 16;
            resultSb.append(hexDigits[d1] + hexDigits[d2]);
        }
        return resultSb.toString();
    }
}
