/*
 * Returns the hex digest of a string, using an algorithm named by a decoded constant and the bytes
 * from the platform default charset, with a decoded fallback value when the algorithm is
 * unavailable.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5Summary(String str) {
        String md52String = decrypt_string.decrypt(new int[]{44054, 123, 114, 35});
        try {
            MessageDigest md = MessageDigest.getInstance(md52String);
            // A null str throws a NullPointerException here, which is not caught.
            byte[] byteArr = md.digest(str.getBytes());
            StringBuffer buf = new StringBuffer();
            for (byte b : byteArr) {
                String hex = Integer.toHexString(b & 0xFF);// 转换成十六进制串并返回
                // Pads single-digit bytes so that each byte takes two characters.
                if (hex.length() == 1) {// 不足2位补0
                    buf.append(decrypt_string.decrypt(new int[]{10124, 188}));
                }
                buf.append(hex);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after a NoSuchAlgorithmException.
        return decrypt_string.decrypt(new int[]{4845});
    }

}
