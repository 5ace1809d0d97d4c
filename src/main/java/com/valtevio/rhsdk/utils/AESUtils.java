/*
 * Symmetric string helpers: encrypt turns UTF-8 text into Base64 ciphertext with AES in ECB mode
 * and PKCS5 padding, and decrypt reverses that with the same key string. Each call builds a fresh
 * Cipher, and any failure returns a fixed fallback string instead of throwing.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static String transformation = "AES/ECB/PKCS5Padding";

    public static String encrypt(String data, String strKey) {
        byte[] key = null;
        try {
            Cipher cipher = null;
            cipher = Cipher.getInstance(transformation);
            // The key string's UTF-8 bytes are used as the key unchanged, so their length must be
            // 16, 24 or 32 bytes; any other length makes init throw, and the catch returns the
            // fallback.
            key = strKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec = new SecretKeySpec(key, decrypt_string.decrypt(new int[]{15662, 111, 107, 125}));

            // 加密
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // Padding rounds up to whole 16-byte blocks: 5 bytes of text give 16 bytes of
            // ciphertext, and 16 bytes give 32.
            byte[] result = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive this fixed value rather than an exception.
            return decrypt_string.decrypt(new int[]{875});
        }
    }

    public static String decrypt(String data, String strKey) {
        byte[] key = null;
        try {
            key = strKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec = new SecretKeySpec(key, decrypt_string.decrypt(new int[]{31705, 152, 156, 138}));
            Cipher cipher = null;
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // The Base64 text is decoded first; a wrong key or altered data usually fails the
            // padding check in doFinal and lands in the catch.
            byte[] result = cipher.doFinal(Base64.decode(data));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return decrypt_string.decrypt(new int[]{41885});
        }
    }
}
