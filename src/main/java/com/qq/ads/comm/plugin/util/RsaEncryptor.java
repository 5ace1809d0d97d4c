/*
 * Encrypts a string with an RSA public key and returns the ciphertext as Base64 text with no line
 * breaks. The one-argument form supplies a built-in key. The two-argument form decodes a Base64
 * X.509 key, sets up a cipher, and encrypts the bytes in chunks of at most 245 bytes, joining each
 * chunk's output in order. A failure inside rsaEncrypt is logged and yields an empty string, not
 * an exception.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    public static String encrypt(String data) {
        return encrypt(data, decrypt_string.decrypt(new int[]{19744, 109, 105, 105, 98, 105, 74, 97, 110, 98, 71, 75, 81, 72, 75, 73, 103, 25, 87, 16, 98, 97, 113, 101, 102, 97, 97, 111, 99, 97, 113, 24, 97, 109, 105, 105, 98, 99, 71, 107, 99, 97, 113, 101, 97, 87, 20, 17, 72, 110, 98, 80, 72, 87, 97, 86, 86, 111, 106, 21, 114, 85, 90, 81, 17, 45, 101, 121, 88, 77, 107, 120, 109, 72, 18, 67, 114, 84, 88, 85, 25, 114, 83, 122, 107, 67, 101, 108, 69, 90, 80, 106, 72, 74, 121, 98, 17, 105, 70, 81, 72, 101, 25, 82, 98, 106, 102, 108, 18, 71, 88, 75, 23, 67, 66, 25, 103, 82, 90, 85, 65, 69, 85, 75, 120, 97, 108, 21, 85, 97, 45, 19, 84, 121, 101, 66, 122, 24, 81, 19, 79, 114, 101, 18, 70, 65, 114, 77, 76, 83, 99, 98, 89, 75, 84, 67, 70, 116, 22, 24, 78, 71, 83, 116, 75, 18, 65, 82, 81, 98, 69, 87, 98, 87, 67, 66, 71, 67, 74, 97, 112, 84, 15, 79, 78, 89, 115, 80, 83, 70, 25, 87, 107, 117, 71, 45, 101, 72, 82, 119, 79, 69, 114, 25, 18, 98, 112, 110, 99, 65, 118, 101, 119, 80, 98, 100, 81, 107, 67, 105, 71, 103, 100, 82, 15, 119, 20, 76, 80, 117, 24, 72, 77, 121, 25, 100, 121, 82, 86, 16, 98, 109, 24, 81, 80, 102, 121, 121, 100, 78, 82, 11, 97, 67, 82, 71, 114, 101, 66, 20, 45, 86, 112, 81, 11, 98, 16, 22, 103, 117, 87, 116, 108, 118, 72, 15, 110, 97, 97, 20, 97, 70, 66, 23, 114, 17, 68, 100, 80, 88, 85, 120, 116, 18, 99, 109, 70, 120, 15, 18, 86, 112, 71, 119, 119, 11, 103, 73, 81, 97, 76, 24, 66, 17, 113, 18, 99, 74, 103, 119, 108, 22, 112, 117, 15, 45, 77, 67, 74, 106, 117, 87, 115, 89, 67, 68, 83, 79, 114, 82, 11, 72, 118, 74, 105, 111, 109, 105, 77, 110, 80, 100, 68, 24, 77, 111, 110, 22, 90, 112, 83, 101, 67, 67, 106, 109, 99, 15, 11, 83, 82, 67, 114, 116, 74, 122, 78, 23, 24, 90, 110, 84, 100, 69, 109, 84, 121, 73, 111, 84, 45, 100, 87, 105, 100, 97, 113, 97, 98}));
    }

    public static String encrypt(final String data, final String publicKey) {
        // Uses the platform default charset, which is UTF-8 on Android. A null data argument
        // throws here, outside the try.
        final byte[] bytes = data.getBytes();
        byte[] encrypted;
        try {
            encrypted = rsaEncrypt(bytes, publicKey);
        } catch (Exception ex) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{58137, 75, 106, 120, 57, 124, 119, 122, 107, 96, 105, 109, 57, 124, 119, 122, 118, 108, 119, 109, 124, 107, 57, 124, 107, 107, 118, 107, 35, 57}) + ex.getMessage(), new Object[0]);
            encrypted = new byte[0];
        }
        // Flag 2 is Base64.NO_WRAP, so the result has no line breaks; an empty array encodes to an
        // empty string.
        return Base64.encodeToString(encrypted, 2);
    }

    private static byte[] rsaEncrypt(final byte[] data, final String base64Key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // Flag 0 is Base64.DEFAULT for decoding the key text.
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(base64Key, 0));
        final PublicKey publicKey = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{45727, 205, 204, 222})).generatePublic(keySpec);
        final Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{3226, 200, 201, 219, 181, 223, 217, 216, 181, 202, 209, 217, 201, 171, 202, 251, 254, 254, 243, 244, 253}));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, publicKey);
        final int length = data.length;
        // largest plaintext block encrypted per doFinal call
        final int maxBlockSize = 245;
        int offset = 0;
        int blockIndex = 0;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Each pass encrypts one chunk. Example: 600 bytes gives chunks of 245, 245 and 110,
        // appended in that order. Empty data skips the loop and returns an empty array.
        while (length - offset > 0) {
            int blockLength;
            if (length - offset > maxBlockSize) {
                blockLength = maxBlockSize;
            } else {
                blockLength = length - offset;
            }
            // Each doFinal call encrypts its chunk as a separate block, so the output is the
            // concatenation of independent ciphertexts, not one ciphertext.
            final byte[] doFinal = cipher.doFinal(data, offset, blockLength);
            byteArrayOutputStream.write(doFinal, 0, doFinal.length);
            // The next offset is recomputed from the block count, not by adding blockLength. Both
            // agree because every block but the last is exactly maxBlockSize long.
            offset = ++blockIndex * maxBlockSize;
        }
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, and toByteArray has already returned a
        // copy of the bytes.
        byteArrayOutputStream.close();
        return byteArray;
    }
}
