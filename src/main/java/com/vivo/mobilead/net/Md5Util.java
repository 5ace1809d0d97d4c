/*
 * Hashes a string's platform default-charset bytes with a MessageDigest whose algorithm name comes
 * from decrypt_string.decrypt, and returns the digest as lowercase hex text with two characters
 * per digest byte.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static final String md5Hex(String data) throws NoSuchAlgorithmException {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char str[] = null;
        byte[] bytes = null;
        bytes = data.getBytes();
        MessageDigest md = null;
        md = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{41298, 31, 22, 103}));
        md.update(bytes);
        byte[] tmp = md.digest();
        int k = 0;
        str = new char[tmp.length * 2];
        for (int i = 0; i < tmp.length; i++) {
            byte byte0 = tmp[i];
            // Java sign-extends the byte when shifting, so & 0xf is needed to keep only the high
            // nibble. For byte 0xAB (-85), the int 0xFFFFFFAB >>> 4 is 0x0FFFFFFA, and masking
            // leaves 0xA, which gives the digits A and B; these become ab after toLowerCase.
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str).toLowerCase();
    }
}
