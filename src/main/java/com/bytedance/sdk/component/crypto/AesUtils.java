/*
 * Encrypts and decrypts strings with javax.crypto.Cipher, using algorithm and transformation names
 * obtained at run time from decrypt_string.decrypt. encrypt and decrypt take a key and IV from the
 * caller and carry cipher text as Base64. decryptLegacy passes no IV and caches its transformation
 * in a static field, which it builds through xorString and xorBytes. Each method logs a failure
 * and returns null.
 */
package com.bytedance.sdk.component.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * Set by decryptLegacy on its first use and reused afterwards by every caller in the process.
     */
    private static String transformation;

    /**
     * Key and IV are the raw bytes of the strings in the platform default charset, so their
     * lengths must suit the cipher. A null key throws here, before any try block. A null IV or a
     * cipher failure is logged and yields null.
     */
    public static String encrypt(String plainText, String iv, String key) {
        SecretKeySpec secureKey;
        String encryptedData;
        String algorithmUkey = decrypt_string.decrypt(new int[]{13801, 168, 172, 186});
        secureKey = new SecretKeySpec(key.getBytes(), algorithmUkey);
        String algorithm = decrypt_string.decrypt(new int[]{17464, 121, 125, 107, 23, 123, 122, 123, 23, 104, 115, 123, 107,
                13, 104, 89, 92, 92, 81, 86, 95});

        Cipher cipher;
        try {
            cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, secureKey, new IvParameterSpec(iv.getBytes()));

            try {
                String charsetName = decrypt_string.decrypt(new int[]{3654, 51, 50, 32, 107, 126});
                byte[] cipherTextBytes = cipher.doFinal(plainText.getBytes(charsetName));
                // Flag 0 is Base64.DEFAULT, which may insert line breaks. decrypt accepts that
                // same format.
                encryptedData = Base64.encodeToString(cipherTextBytes, 0);

                return encryptedData;
            } catch (Throwable e) {
                LogUtils.e(e.getMessage());
            }
        } catch (Throwable e) {
            LogUtils.e(e.getMessage());

        }
        return null;

    }

    /**
     * Reverses encrypt: it Base64-decodes the text, then deciphers it with the same key and IV.
     * Null or empty input returns null before any cipher work. A bad Base64 string, key or padding
     * is caught and yields null.
     */
    public static String decrypt(String encryptedData, String iv, String key) {
        String decryptedData;

        if (TextUtils.isEmpty(encryptedData)) {
            return null;
        }
        byte[] contentBytes;
        SecretKeySpec secureKey;
        String algorithmS = decrypt_string.decrypt(new int[]{35064, 185, 189, 171});
        String algorithm = decrypt_string.decrypt(new int[]{44141, 44, 40, 62, 66, 46, 47, 46, 66, 61, 38, 46, 62, 88, 61, 12,
                9, 9, 4, 3, 10});
        try {
            contentBytes = Base64.decode(encryptedData, 0);
            secureKey = new SecretKeySpec(key.getBytes(), algorithmS);
            Cipher cipher;
            try {
                cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, secureKey, new IvParameterSpec(iv.getBytes()));

                byte[] plainTextBytes = cipher.doFinal(contentBytes);
                // Converted to a String with the platform default charset.
                decryptedData = new String(plainTextBytes);

                return decryptedData;
            } catch (Throwable e) {
                LogUtils.e(e.getMessage());
            }
        } catch (Throwable e) {
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    @Deprecated
    public static String decryptLegacy(String encryptedData, String key) {
        if (TextUtils.isEmpty(encryptedData)) {
            return null;
        }
        try {
            byte[] contentBytes = Base64.decode(encryptedData, 0);
            String algorithmS = decrypt_string.decrypt(new int[]{63966, 159, 155, 141});
            SecretKeySpec secureKey = new SecretKeySpec(key.getBytes(), algorithmS);
            // Computed once only. Later calls reuse the cached transformation.
            if (TextUtils.isEmpty(transformation)) {

                String input = decrypt_string.decrypt(new int[]{6176, 97, 101, 115, 15, 99, 98, 99, 15, 112, 107, 99, 115, 21,
                        112, 65, 68, 68, 73, 78, 71});
                transformation = xorString(input);

            }
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secureKey);

            byte[] plainTextBytes = cipher.doFinal(contentBytes);
            return new String(plainTextBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes to indexes 4 to 6, so a message shorter than seven characters throws
     * ArrayIndexOutOfBoundsException. Only bytes at those positions change. For example, a byte
     * 0x41 at index 4 becomes 0x47 after XOR with 6.
     */
    public static String xorString(String message) {
        // XOR key is zero everywhere except at positions 4 to 6
        int[] keyVal = new int[message.length()];
        keyVal[4] = 6;
        keyVal[5] = 1;
        keyVal[6] = 1;
        byte[] messageBytes = message.getBytes();
        byte[] messageBytesRes = xorBytes(messageBytes, keyVal);
        return new String(messageBytesRes);
    }

    /**
     * Each byte is XORed with keys[i % keys.length], so a short key repeats: keys {1, 2} on three
     * bytes give masks 1, 2, 1. Null or empty input or keys return inputBytes itself. Only the low
     * 8 bits of each key survive the byte cast.
     */
    public static byte[] xorBytes(byte[] inputBytes, int[] keys) {
        if (inputBytes == null || inputBytes.length == 0 || keys == null || keys.length == 0) {
            return inputBytes;
        }

        byte[] resultBytes = new byte[inputBytes.length];
        int keyLength = keys.length;

        for (int i = 0; i < inputBytes.length; i++) {
            resultBytes[i] = (byte) (inputBytes[i] ^ keys[i % keyLength]);
        }

        return resultBytes;
    }
}
