/*
 * Checks a file against a signature using one embedded public key. The singleton is built on first
 * use of InstanceHolder, and its constructor decodes the key once. verifyFile hashes the file in
 * 16 KB chunks and hex-encodes the digest. verifySignature decrypts the Base64 signature with the
 * public key and compares the trimmed text with that hex hash. If the key fails to load, every
 * check returns false.
 */
package com.qq.e.comm.managers.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class PublicKeyVerifier {
    /**
     * The cipher transformation name is stored as raw bytes and turned into a String with the
     * configured encoding on each verification.
     */
    private static final byte[] cipherAlgorithm = {82, 83, 65, 47, 69, 67, 66, 47, 80, 75, 67, 83, 49, 80, 97, 100, 100, 105, 110, 103};
    private PublicKey publicKey;
    private final boolean keyLoaded;

    /**
     * The JVM initializes this nested class once, on first access, so creating the instance needs
     * no explicit locking.
     */
    static final class InstanceHolder {
        public static final PublicKeyVerifier instance = new PublicKeyVerifier();
    }

    /**
     * A key that cannot be parsed is not fatal. keyLoaded stays false and publicKey stays null, so
     * all later verifications simply fail.
     */
    private PublicKeyVerifier() {
        boolean loaded;
        String publicKeyBase64 = decrypt_string.decrypt(new int[]{6745, 20, 16, 30, 63, 20, 24, 105, 30, 26, 10, 40, 30, 10, 16, 59, 106, 29, 8, 28, 27, 24, 8, 12, 24, 24, 109, 30, 23, 24, 29, 26, 27, 48, 8, 18, 27, 62, 8, 29, 18, 45, 56, 107, 59, 108, 15, 46, 108, 0, 50, 14, 17, 26, 24, 51, 109, 43, 19, 26, 46, 10, 107, 107, 110, 84, 118, 106, 108, 31, 3, 107, 96, 60, 109, 16, 111, 41, 10, 107, 27, 97, 35, 10, 40, 107, 11, 62, 27, 41, 1, 12, 44, 20, 62, 110, 54, 3, 31, 104, 8, 45, 106, 33, 105, 48, 32, 62, 97, 9, 60, 32, 59, 53, 32, 23, 60, 26, 11, 27, 111, 62, 16, 20, 60, 49, 31, 13, 49, 60, 84, 104, 0, 110, 52, 104, 31, 56, 8, 32, 56, 3, 41, 114, 26, 19, 0, 22, 13, 21, 20, 109, 118, 13, 17, 18, 41, 96, 12, 55, 61, 43, 28, 62, 19, 118, 108, 56, 97, 106, 47, 9, 104, 106, 110, 108, 0, 26, 15, 107, 53, 20, 47, 14, 24, 11, 43, 23, 53, 27, 60, 41, 109, 11, 23, 84, 55, 28, 10, 12, 19, 49, 8, 35, 108, 97, 30, 43, 118, 31, 106, 96, 13, 46, 16, 29, 24, 8, 24, 27});
        try {
            this.publicKey = parsePublicKey(publicKeyBase64);
            loaded = true;
        } catch (Throwable th) {
            loaded = false;
        }
        this.keyLoaded = loaded;
    }

    /**
     * Three specific failures are rethrown as plain Exceptions with decoded messages. Anything
     * else propagates as it is and is caught by the constructor.
     */
    private PublicKey parsePublicKey(String publicKey) throws Exception {
        try {
            // Flag 0 is Base64.DEFAULT.
            byte[] binkey = Base64.decode(publicKey, 0);
            KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{31654, 244, 245, 231}));
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(binkey);
            return keyFactory.generatePublic(pubKeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(decrypt_string.decrypt(new int[]{25497, 67193, 67837, 71694, 69452}));
        } catch (InvalidKeySpecException e2) {
            throw new Exception(decrypt_string.decrypt(new int[]{11233, 96909, 114500, 113855, 83764}));
        } catch (NullPointerException e3) {
            throw new Exception(decrypt_string.decrypt(new int[]{1703, 88011, 102914, 91095, 91593, 84125, 97501}));
        }
    }

    /**
     * A null or missing file fails immediately, before any hashing.
     */
    public boolean verifyFile(String signature, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        String fileHash = null;
        if (file.exists()) {
            FileInputStream fin = null;
            try {
                MessageDigest md = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{10637, 192, 201, 184}));
                fin = new FileInputStream(file);
                byte[] buf = new byte[16384];
                while (true) {
                    int read = fin.read(buf);
                    if (read > 0) {
                        md.update(buf, 0, read);
                    } else {
                        fileHash = HexEncoder.toHexString(md.digest());
                        break;
                    }
                }
                try {
                    fin.close();
                } catch (Exception e) {
                }
            } catch (Exception e2) {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Exception e3) {
                    }
                }
                // If reading or hashing throws an Exception, the hash falls back to a fixed
                // decoded value and the comparison still runs.
                fileHash = decrypt_string.decrypt(new int[]{45288});
            } catch (Throwable th) {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Exception e4) {
                    }
                }
                // Throwables that are not Exceptions close the stream and then escape the method.
                throw th;
            }
        } else {
            fileHash = decrypt_string.decrypt(new int[]{45288});
        }
        return verifySignature(signature, fileHash);
    }

    public boolean verifySignature(String signatureBase64, String fileHash) {
        String ENCODING = decrypt_string.decrypt(new int[]{51322, 47, 46, 60, 87, 66});
        // An empty hash can never match, so it is rejected before any decryption.
        if (TextUtils.isEmpty(fileHash)) {
            return false;
        }
        if (!this.keyLoaded) {
            return false;
        }
        String decryptedSig = null;
        if (this.publicKey != null) {
            // Decoding happens outside the try block, so malformed Base64 throws out of this
            // method instead of being logged. PluginCandidate.validate catches it and returns
            // false.
            byte[] sig = Base64.decode(signatureBase64, 0);
            try {
                String alg = new String(cipherAlgorithm, ENCODING);
                Cipher decrypt = Cipher.getInstance(alg);
                // Mode 2 is Cipher.DECRYPT_MODE, so the public key recovers the signed text from
                // the signature bytes.
                decrypt.init(2, this.publicKey);
                decryptedSig = new String(decrypt.doFinal(sig), ENCODING).trim();
            } catch (Throwable th) {
                GDTLogger.d(decrypt_string.decrypt(new int[]{11991, 146, 165, 165, 184, 165, 128, 191, 190, 187, 178, 129, 178, 165, 190, 177, 174, 132, 190, 176, 153, 182, 163, 162, 165, 178}));
            }
        }
        // If decryption failed, decryptedSig is still null and equals returns false.
        boolean result = fileHash.equals(decryptedSig);
        // The log records the outcome together with both the expected hash and the decrypted
        // value.
        GDTLogger.d(decrypt_string.decrypt(new int[]{51371, 253, 206, 217, 194, 205, 210, 139, 249, 206, 216, 222, 199, 223}) + result + decrypt_string.decrypt(new int[]{39427, 112, 113, 96, 62}) + fileHash + decrypt_string.decrypt(new int[]{26542, 142, 136, 142, 218, 207, 220, 201, 203, 218, 147}) + decryptedSig);
        return result;
    }
}
