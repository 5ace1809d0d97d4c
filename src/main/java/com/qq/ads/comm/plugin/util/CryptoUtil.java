/*
 * Offers string and byte-array encrypt/decrypt entry points, each of which hands the work to
 * gdtadv.getobjresult under its own numeric id. The class also keeps per-thread Cipher instances,
 * one in encrypt mode and one in decrypt mode. Each is built on its first get() from the transform
 * string and key bytes from getKeyBytes. Static initialization assigns transform after creating
 * the ThreadLocal holders; this works because initialValue runs only on first use.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import yaq.gdtadv;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class CryptoUtil {
    private static final byte[] key;
    private static final ThreadLocal<Cipher> encryptCipher;
    private static final ThreadLocal<Cipher> decryptCipher;
    public static final String transform;
    public static final byte[] paramBytes;

    static {
        PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{58413, 94, 93, 76}), 0);
        key = new byte[]{(byte) 0, (byte) 0};
        // Each thread gets its own Cipher because a Cipher holds mutable state between calls.
        encryptCipher = new ThreadLocal<Cipher>() {
            @Override
            protected Cipher initialValue() {
                try {
                    Cipher instance = Cipher.getInstance(CryptoUtil.transform);
                    SecretKeySpec keySpec = new SecretKeySpec(getKeyBytes(), decrypt_string.decrypt(new int[]{22649, 56, 60, 42}));
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    instance.init(1, keySpec);
                    return instance;
                } catch (Exception e) {
                    // true marks the encrypt side. The returned null is stored by ThreadLocal, so
                    // later get() calls on this thread return null without retrying.
                    reportCryptoError(true, 1, e);
                    return null;
                }
            }
        };
        decryptCipher = new DecryptCipherHolder();
        // transform must be assigned before any thread first calls get() on either holder.
        transform = String.format(decrypt_string.decrypt(new int[]{14447, 46, 42, 60, 64, 74, 28, 64, 63, 36, 44, 60, 88, 63, 14, 11, 11, 6, 1, 8}), new Object[]{decrypt_string.decrypt(new int[]{32934, 227, 229, 228})});
        // Decoded with Base64 flag 0, which is DEFAULT.
        paramBytes = Base64.decode(decrypt_string.decrypt(new int[]{64143, 187, 194, 188, 223, 255, 218, 204, 187, 217, 250, 190, 250, 194, 255, 164, 214, 191, 194, 247, 235, 164, 249, 233, 236, 185, 249, 187, 232, 232, 197, 206, 198, 193, 233, 232, 219, 227, 199, 184, 187, 255, 230, 252, 178}), 0);
    }

    // The following methods are implemented natively through gdtadv.
    public static String decryptString(String aStr) throws CryptoException {
        // Each wrapper passes an id and 1 to gdtadv and casts the returned Object; a result of
        // another type throws ClassCastException.
        return (String) gdtadv.getobjresult(398, 1, aStr);
    }

    private static byte[] decryptData(byte[] data) throws CipherException {
        return (byte[]) gdtadv.getobjresult(401, 1, new Object[]{data});
    }

    public static String encryptString(String aStr) throws CryptoException {
        return (String) gdtadv.getobjresult(402, 1, aStr);
    }

    private static byte[] encryptData(byte[] aData) throws CipherException {
        return (byte[]) gdtadv.getobjresult(405, 1, new Object[]{aData});
    }

    public static byte[] decryptBytes(byte[] aData) throws CryptoException {
        return (byte[]) gdtadv.getobjresult(406, 1, new Object[]{aData});
    }

    public static byte[] encryptBytes(byte[] aData) throws CryptoException {
        return (byte[]) gdtadv.getobjresult(407, 1, new Object[]{aData});
    }

    private static byte[] unwrapData(byte[] aEncodedData) {
        return (byte[]) gdtadv.getobjresult(408, 1, new Object[]{aEncodedData});
    }

    private static byte[] wrapData(byte[] aData) {
        return (byte[]) gdtadv.getobjresult(409, 1, new Object[]{aData});
    }

    private static byte[] getKeyBytes() {
        return (byte[]) gdtadv.getobjresult(404, 1);
    }

    private static void reportCryptoError(boolean encrypt, int errorCode, Exception e) {
        gdtadv.getVresult(403, 1, encrypt, errorCode, e);
    }

    /**
     * Decrypt counterpart of the anonymous encrypt holder; it also stores null for the thread when
     * setup fails.
     */
    private static class DecryptCipherHolder extends ThreadLocal<Cipher> {
        @Override
        protected Cipher initialValue() {
            try {
                Cipher instance = Cipher.getInstance(CryptoUtil.transform);
                SecretKeySpec keySpec = new SecretKeySpec(CryptoUtil.getKeyBytes(), decrypt_string.decrypt(new int[]{62190, 175, 171, 189}));
                // Mode 2 is Cipher.DECRYPT_MODE, and setup failures are reported with false.
                instance.init(2, keySpec);
                return instance;
            } catch (Exception e) {
                CryptoUtil.reportCryptoError(false, 1, e);
                return null;
            }
        }
    }

    private static class CipherException extends Exception {
        public CipherException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }

    /**
     * Checked exception declared by the public encrypt and decrypt methods.
     */
    public static class CryptoException extends Exception {
        public CryptoException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }
}
