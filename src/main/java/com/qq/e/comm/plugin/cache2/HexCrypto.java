/*
 * Converts between byte arrays and hexadecimal text, and exposes encrypt and decrypt entry points
 * that hand the content and key to gdtadv.getobjresult and cast the result to String. toHex splits
 * each byte into two nibbles and looks each one up in a 16-entry character table. fromHex does the
 * reverse: it reads character pairs through HEX_VALUES and joins the two 4-bit values into one
 * byte.
 */
package com.qq.e.comm.plugin.cache2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import yaq.gdtadv;

class HexCrypto
{

    /**
     * Maps each hex digit, in both upper and lower case, to its 4-bit value. A character that is
     * not in the table returns null, and unboxing that null in fromHex throws
     * NullPointerException.
     */
    private static final Map<Character, Byte> HEX_VALUES = new HashMap<Character, Byte>()
    {{
        put('0', (byte) 0x00);
        put('1', (byte) 0x01);
        put('2', (byte) 0x02);
        put('3', (byte) 0x03);
        put('4', (byte) 0x04);
        put('5', (byte) 0x05);
        put('6', (byte) 0x06);
        put('7', (byte) 0x07);
        put('8', (byte) 0x08);
        put('9', (byte) 0x09);
        put('a', (byte) 0x0a);
        put('A', (byte) 0x0A);
        put('b', (byte) 0x0b);
        put('B', (byte) 0x0B);
        put('c', (byte) 0x0c);
        put('C', (byte) 0x0C);
        put('d', (byte) 0x0d);
        put('D', (byte) 0x0D);
        put('e', (byte) 0x0e);
        put('E', (byte) 0x0E);
        put('f', (byte) 0x0f);
        put('F', (byte) 0x0F);
    }};

    private static final HashMap<String, Cipher> encryptCiphers = new HashMap<String, Cipher>();

    private static final HashMap<String, Cipher> decryptCiphers = new HashMap<String, Cipher>();

    static String decrypt(String content, String key) throws Exception
    {
        return (String) gdtadv.getobjresult(293, 1, content, key);
    }

    private static String toHex(byte[] src)
    {
        // Null or empty input returns a fixed string at once, without building any output.
        if (src == null || src.length == 0)
        {
            return decrypt_string.decrypt(new int[]{16179});
        }
        StringBuilder hexBuilder = new StringBuilder(src.length * 2);
        for (byte b : src)
        {
            // Masking widens the signed byte to 0..255. For example, byte -1 becomes 255, so both
            // its high nibble (255 >> 4) and its low nibble (255 & 0xf) are 15.
            int value = b & 0xff;
            // The lookup string is indexed by nibble value 0..15, so every byte adds exactly two
            // characters.
            String dictionary = decrypt_string.decrypt(new int[]{2527,239, 238, 237, 236, 235, 234, 233, 232, 231, 230, 158, 157, 156, 155, 154, 153});
            hexBuilder.append(dictionary.charAt((value >> 4) & 0xf));
            hexBuilder.append(dictionary.charAt(value & 0xf));
        }
        return hexBuilder.toString();
    }

    private static byte[] toBytes(String src)
    {
        // The encoding comes from CharsetConfig.CHARSET, not the platform default, so the bytes do
        // not depend on device locale.
        return src.getBytes(CharsetConfig.CHARSET);
    }

    static String encrypt(String content, String key) throws Exception
    {
        return (String) gdtadv.getobjresult(294, 1, content, key);
    }

    private static byte[] fromHex(String hex)
    {
        if (hex == null || hex.length() == 0)
        {
            // Empty input yields null rather than an empty array, so callers must check for null.
            return null;
        }
        // Each byte needs two digits, so an odd length cannot be decoded and is rejected.
        if (hex.length() % 2 != 0)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{48522,227, 228, 252, 235, 230, 227, 238, 170, 226, 239, 242, 170, 239, 228, 233, 229, 238, 239, 238, 170, 249, 254, 248, 227, 228, 237}));
        }
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < bytes.length; i++)
        {
            // For the pair "3F": 3 << 4 gives 0x30 and F gives 0x0F, and ORing them gives 0x3F
            // (63).
            bytes[i] = (byte) (HEX_VALUES.get(chars[i * 2]) << 4 & 0xf0 | HEX_VALUES.get(chars[i * 2 + 1]) & 0x0f);
        }
        return bytes;
    }
}
