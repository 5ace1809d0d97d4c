/*
 * Computes a hex-encoded message digest of a string and converts byte arrays, whole or by range,
 * into lowercase hexadecimal text. hashString encodes the string to bytes, feeds them to a
 * MessageDigest and passes the result to toHex, returning null for null or empty input or on any
 * failure. The one-argument toHex checks for null and delegates to the ranged version. The ranged
 * version turns each byte into two characters looked up in a shared digit table.
 */
package com.bytedance.sdk.component.ci.hash;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * 16进制数据处理工具，
 */
public class HexDigest {
    /**
     * Indexed by a 4-bit value from 0 to 15, so each half-byte maps directly to one lowercase
     * digit.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 对字符串计算一次摘要，处理异常情况，确保不会
     * 引起崩溃
     *
     * @param str 要计算摘要的字符串内容
     * @return 返回16进制字符串表达的摘要数据
     */
    public static String hashString(String str) {
        if (str != null) {
            try {
                if (str.length() == 0) {
                    return null;
                }
                // The algorithm name comes from the decode call; an unknown name throws, which the
                // catch below turns into a null result.
                MessageDigest messageDigest =
                        MessageDigest.getInstance(com.common.decrypt_string.decrypt(new int[]{43081,4,13,124}));
                // The charset name also comes from the decode call; an unsupported charset throws
                // and likewise ends in null.
                messageDigest.update(str.getBytes(com.common.decrypt_string.decrypt(new int[]{44736,149,148,134,237,248})));
                return toHex(messageDigest.digest());
            } catch (Exception ex) {
                // 忽略异常，返回null
            }
        }
        return null;
    }

    /**
     * 将bytes里的内容转换成16进制字符串
     *
     * @param bytes 待16进制化的byte字符串
     * @return 16进制表达的输入字符串
     * @throws NullPointerException
     */
    public static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes,com.common.decrypt_string.decrypt(new int[]{58159,77,86,91,74,92,15,70,92,15,65,90,67,67}));
        return toHex(bytes, 0, bytes.length);
    }

    /**
     * 将bytes里的从offset开始length长度的数据转换成
     * 16进制， 并输出字符串
     *
     * @param bytes  将要进行16进制转换的byte字符串
     * @param offset 从bytes里的这个偏移量之后的数据进行转换
     * @param length 要转换的bytes里的从offset开始的数据长度
     * @return 返回16进制字符串
     * @throws NullPointerException
     * @throws IndexOutOfBoundsException
     */
    public static String toHex(byte[] bytes, int offset, int length) {
        Objects.requireNonNull(bytes,com.common.decrypt_string.decrypt(new int[]{17016,26,1,12,29,11,88,17,11,88,22,13,20,20}));
        // Rejects a range that starts before the array or runs past its end, e.g. offset 3 and
        // length 2 on a 4-byte array.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] buf = new char[length * 2];
        int i = 0;
        int j = 0;
        while (i < length) {
            // Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes 255 and
            // encodes as "ff" instead of producing a negative table index.
            int c = bytes[i + offset] & 0xff;
            // The high nibble is written first, so 0x3c becomes '3' then 'c'.
            buf[j++] = HEX_DIGITS[c >> 4];
            buf[j++] = HEX_DIGITS[c & 0xf];
            i++;
        }
        return new String(buf, 0, j);
    }
}
