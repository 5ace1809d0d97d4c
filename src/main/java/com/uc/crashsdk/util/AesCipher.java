/*
 * Encrypts and decrypts byte arrays with a block cipher under a fixed 16-byte IV, and sends bytes
 * to a server with HTTP POST. encrypt puts a 16-byte length header in front of the data before
 * enciphering. crypt and encryptRaw encipher the data as given, and decryption returns the raw
 * plaintext. postData posts a byte array and returns the response body. sendFileWithRetry reads a
 * whole file and passes it to uploadBytes, making at most two attempts. uploadBytes places the
 * file bytes between a prefix built with appKey and a fixed suffix, and reports success only on
 * HTTP 200.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * This constant stays true, so copyFourBytes skips its length check. A val shorter than four
     * bytes then fails with an index exception, and any bytes past the fourth are ignored.
     */
    private static final boolean ASSERTIONS_OFF = true;
    private static String debugTag = "";

    /**
     * The plaintext that gets enciphered is the data plus the 16-byte header from addLengthHeader,
     * so 5 input bytes become 21 bytes of plaintext. Any cipher exception propagates to the
     * caller.
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return doCipher(data, key, true, false);
    }

    /**
     * No header is added in either direction. When encrypt is false, doCipher never reads isRaw,
     * so crypt(x, k, false) can decrypt output from both encrypt and encryptRaw. For encrypt
     * output, the 16 header bytes are left in the returned plaintext.
     */
    public static byte[] crypt(byte[] data, byte[] key, boolean encrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return doCipher(data, key, encrypt, true);
    }

    /**
     * Has the same effect as crypt(data, key, true): the data is enciphered with no length header.
     */
    public static byte[] encryptRaw(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return doCipher(data, key, true, true);
    }

    /**
     * Creates a new Cipher on every call, so calls share no state. The key must suit the algorithm
     * named by the first decrypt_string.decrypt result, or init throws InvalidKeyException. The
     * transformation comes from the second decrypt_string.decrypt call.
     */
    private static byte[] doCipher(byte[] data, byte[] key, boolean encrypt, boolean isRaw) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Every call uses the same IV, so equal plaintexts under one key give equal ciphertexts.
        // Whoever decrypts the output must use this same IV.
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        SecretKeySpec newKey = new SecretKeySpec(key, decrypt_string.decrypt(new int[]{10587, 26, 30, 8}));
        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{4616, 73, 77, 91, 39, 75, 74, 75, 39, 88, 67, 75, 91, 61, 88, 105, 108, 108, 97, 102, 111}));
        // 1 = encrypt mode, 2 = decrypt mode
        cipher.init(encrypt ? 1 : 2, newKey, ivSpec);
        // Decryption returns what doFinal produces and does not remove any header that encrypt
        // added.
        if (!encrypt) {
            return cipher.doFinal(data);
        }
        byte[] val = data;
        if (!isRaw) {
            val = addLengthHeader(data);
        }
        return cipher.doFinal(val);
    }

    // Prepends a 16-byte header whose first four bytes hold the little-endian data length.
    private static byte[] addLengthHeader(byte[] v) {
        // The output is 16 bytes longer than the input. Java zeroes new arrays, so the loop below
        // only confirms that bytes 4 to 15 are zero.
        byte[] out = new byte[(v.length + 16)];
        int len = v.length;
        // Example: a length of 300 (0x12C) gives out[0]=44 (0x2C), out[1]=1, out[2]=0 and
        // out[3]=0, with the low byte first.
        out[0] = (byte) ((len >> 0) & 255);
        out[1] = (byte) ((len >> 8) & 255);
        out[2] = (byte) ((len >> 16) & 255);
        out[3] = (byte) ((len >> 24) & 255);
        for (int i = 4; i < 16; i++) {
            out[i] = 0;
        }
        System.arraycopy(v, 0, out, 16, v.length);
        return out;
    }

    /**
     * Returns a new array on each call, so a caller can change its copy without affecting later
     * callers.
     */
    public static byte[] getMagic() {
        byte[] magic = new byte[]{48, 25, 6, 55};
        return magic;
    }

    /**
     * Returns the whole response body only when the status is 200. Any other status returns null,
     * and so does any Throwable, such as a bad URL, a timeout or a null orignialData. Every path
     * closes the streams it opened and disconnects before it returns.
     */
    public static byte[] postData(String urlString, byte[] orignialData) {
        OutputStream oStream = null;
        InputStream iStream = null;
        ByteArrayOutputStream byteBuffer = null;
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(urlString).openConnection();
            // Both timeouts are 5 seconds. When either expires, the exception is caught by the
            // outer handler and the method returns null.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);
            con.setRequestProperty(decrypt_string.decrypt(new int[]{18327, 212, 248, 249, 227, 242, 249, 227, 186, 195, 238, 231, 242}), decrypt_string.decrypt(new int[]{41030, 39, 54, 54, 42, 47, 37, 39, 50, 47, 41, 40, 105, 62, 107, 49, 49, 49, 107, 32, 41, 52, 43, 107, 51, 52, 42, 35, 40, 37, 41, 34, 35, 34}));
            // The declared length is the array length. It matches the bytes written because
            // orignialData is written in one piece with nothing added.
            con.setRequestProperty(decrypt_string.decrypt(new int[]{48777, 202, 230, 231, 253, 236, 231, 253, 164, 197, 236, 231, 238, 253, 225}), String.valueOf(orignialData.length));
            oStream = con.getOutputStream();
            oStream.write(orignialData);
            // getResponseCode finishes sending the request and waits for the status line, so the
            // body must be fully written before this call.
            if (200 == con.getResponseCode()) {
                iStream = con.getInputStream();
                byte[] data = new byte[1024];
                // available() only sets the starting size of the buffer. The loop keeps reading
                // until read returns -1, whatever that starting estimate was.
                byteBuffer = new ByteArrayOutputStream(iStream.available());
                while (true) {
                    int count = iStream.read(data);
                    if (-1 == count) {
                        break;
                    }
                    byteBuffer.write(data, 0, count);
                }
                byte[] respData = byteBuffer.toByteArray();
                // The connection is cleaned up here because this branch returns before reaching
                // the shared cleanup below.
                CrashUtils.closeQuietly(oStream);
                CrashUtils.closeQuietly((Closeable) iStream);
                CrashUtils.closeQuietly(byteBuffer);
                if (con != null) {
                    try {
                        con.disconnect();
                    } catch (Throwable ignored) {
                    }
                }
                return respData;
            }
            // For a non-200 status no input stream was opened, so only the output stream and the
            // connection need releasing.
            CrashUtils.closeQuietly(oStream);
            CrashUtils.closeQuietly((Closeable) null);
            CrashUtils.closeQuietly((Closeable) null);
            if (con == null) {
                return null;
            }
            try {
                con.disconnect();
                return null;
            } catch (Throwable ignored) {
                return null;
            }
        } catch (Throwable th) {
            CrashUtils.closeQuietly(oStream);
            CrashUtils.closeQuietly((Closeable) iStream);
            CrashUtils.closeQuietly(byteBuffer);
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Throwable ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Copies val[0..3] into data[offset..offset+3]. The caller must make sure offset+4 is no more
     * than data.length, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static void copyFourBytes(byte[] data, int offset, byte[] val) {
        if (!ASSERTIONS_OFF && val.length != 4) {
            throw new AssertionError();
        }
        for (int i = 0; i < 4; i++) {
            data[i + offset] = val[i];
        }
    }

    /**
     * Returns null for a path that is not a regular file. If an exception occurs after the buffer
     * is allocated, it is logged and the partly filled buffer is returned, with unread bytes left
     * as zero.
     */
    private static byte[] readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        FileInputStream is = null;
        BufferedInputStream in = null;
        byte[] buffer = null;
        try {
            int length = (int) file.length();
            is = new FileInputStream(file);
            in = new BufferedInputStream(is);
            buffer = new byte[length];
            int c = 0;
            // read may return fewer bytes than requested, so the loop continues until the expected
            // length is reached or the stream ends. If the file shrinks during reading, the buffer
            // keeps zeros at its end.
            while (c < length) {
                int readLen = in.read(buffer, c, length - c);
                if (-1 == readLen) {
                    break;
                }
                c += readLen;
            }
        } catch (Exception e) {
            CrashUtils.logErrorAlways(e);
        } finally {
            CrashUtils.closeQuietly(in);
            CrashUtils.closeQuietly(is);
        }
        return buffer;
    }

    /**
     * Makes at most two attempts with no delay between them. After each failed attempt it logs a
     * message containing appKey.
     */
    public static boolean sendFileWithRetry(File file, String appKey, String severAddress) {
        int i = 0;
        while (i < 2) {
            if (sendFile(file, appKey, severAddress)) {
                return true;
            }
            Logger2.info(decrypt_string.decrypt(new int[]{21347, 0, 17, 2, 16, 11, 16, 7, 8}), new StringBuilder(decrypt_string.decrypt(new int[]{60474, 79, 74, 86, 85, 91, 94, 26, 78, 72, 67, 26, 91, 93, 91, 83, 84, 0, 26})).append(appKey).toString());
            i++;
        }
        return false;
    }

    /**
     * A null or empty file body counts as failure without any network call. Exceptions are logged
     * and also give false.
     */
    private static boolean sendFile(File file, String appKey, String severAddress) {
        boolean result = false;
        try {
            byte[] body = readFile(file);
            if (!(body == null || body.length == 0)) {
                result = uploadBytes(body, appKey, severAddress);
            }
        } catch (Exception e) {
            CrashUtils.logError(e);
        }
        return result;
    }

    /**
     * The request body is a prefix made of several decrypt_string.decrypt results with appKey in
     * the middle, then the raw file bytes, then the suffix sbEnd. The result is true only when the
     * status is 200 and the response has been read to its end.
     */
    private static boolean uploadBytes(byte[] body, String appKey, String severAddress) {
        String TAG = decrypt_string.decrypt(new int[]{56584, 107, 122, 105, 123, 96, 123, 108, 99});
        Logger2.debug(new StringBuilder(decrypt_string.decrypt(new int[]{43640, 45, 8, 20, 23, 25, 28, 17, 22, 31, 88, 12, 23, 88})).append(severAddress).toString());
        boolean ret = false;
        OutputStream oStream = null;
        InputStream iStream = null;
        HttpURLConnection con = null;
        ByteArrayOutputStream byteBuffer = null;
        try {
            con = (HttpURLConnection) new URL(severAddress).openConnection();
            // This method waits 10 seconds to connect and 60 seconds to read, where postData uses
            // 5 seconds for both.
            con.setConnectTimeout(10000);
            con.setReadTimeout(60000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);
            StringBuilder sbField = new StringBuilder();
            sbField.append(decrypt_string.decrypt(new int[]{35304, 197, 197, 197, 197, 197, 197, 197, 197, 197, 197, 197, 197, 129, 146, 185, 218, 209, 216, 131, 160, 128, 222, 143, 219, 177, 134, 218, 161, 141, 145, 162, 171, 135, 139, 229, 226}));
            sbField.append(decrypt_string.decrypt(new int[]{10109, 62, 18, 19, 9, 24, 19, 9, 80, 57, 20, 14, 13, 18, 14, 20, 9, 20, 18, 19, 71, 93, 27, 18, 15, 16, 80, 25, 28, 9, 28, 70, 93, 19, 28, 16, 24, 64, 95, 27, 20, 17, 24, 95, 70}));
            sbField.append(decrypt_string.decrypt(new int[]{53523, 51, 117, 122, 127, 118, 125, 114, 126, 118, 46, 49}));
            sbField.append(appKey);
            sbField.append(decrypt_string.decrypt(new int[]{47742, 92, 115, 116}));
            sbField.append(decrypt_string.decrypt(new int[]{30210, 65, 109, 108, 118, 103, 108, 118, 47, 86, 123, 114, 103, 56, 34, 99, 114, 114, 110, 107, 97, 99, 118, 107, 109, 108, 45, 109, 97, 118, 103, 118, 47, 113, 118, 112, 103, 99, 111, 15, 8}));
            sbField.append(decrypt_string.decrypt(new int[]{38733, 64, 71}));
            String fields = sbField.toString();
            String sbEnd = decrypt_string.decrypt(new int[]{31450, 215, 208, 247, 247, 247, 247, 247, 247, 247, 247, 247, 247, 247, 247, 179, 160, 139, 232, 227, 234, 177, 146, 178, 236, 189, 233, 131, 180, 232, 147, 191, 163, 144, 153, 181, 185, 247, 247, 215, 208});
            // The 40 extra bytes account for the closing part written after the body.
            int contentLength = fields.length() + 40 + body.length;
            con.setRequestProperty(decrypt_string.decrypt(new int[]{51732, 87, 123, 122, 96, 113, 122, 96, 57, 64, 109, 100, 113}), decrypt_string.decrypt(new int[]{19523, 46, 54, 47, 55, 42, 51, 34, 49, 55, 108, 37, 44, 49, 46, 110, 39, 34, 55, 34, 120, 99, 33, 44, 54, 45, 39, 34, 49, 58, 126, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 42, 57, 18, 113, 122, 115, 40, 11, 43, 117, 36, 112, 26, 45, 113, 10, 38, 58, 9, 0, 44, 32}));
            // The value is a decrypt_string.decrypt result with appKey appended, so appKey appears
            // in both the headers and the body prefix.
            con.setRequestProperty(decrypt_string.decrypt(new int[]{53172, 247, 219, 218, 192, 209, 218, 192, 153, 240, 221, 199, 196, 219, 199, 221, 192, 221, 219, 218}), new StringBuilder(decrypt_string.decrypt(new int[]{12802, 100, 109, 112, 111, 47, 102, 99, 118, 99, 57, 34, 108, 99, 111, 103, 63, 32, 100, 107, 110, 103, 32, 57, 34, 100, 107, 110, 103, 108, 99, 111, 103, 63})).append(appKey).toString());
            con.setRequestProperty(decrypt_string.decrypt(new int[]{54265, 186, 150, 151, 141, 156, 151, 141, 212, 181, 156, 151, 158, 141, 145}), String.valueOf(contentLength));
            oStream = con.getOutputStream();
            // The three parts are written in this order so that the file bytes sit between the
            // prefix and the suffix.
            oStream.write(fields.getBytes());
            oStream.write(body);
            oStream.write(sbEnd.getBytes());
            int responseCode = con.getResponseCode();
            Logger2.info(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{11632, 34, 21, 3, 0, 31, 30, 3, 21, 80, 19, 31, 20, 21, 74, 80})).append(responseCode).toString());
            if (200 == responseCode) {
                iStream = con.getInputStream();
                byte[] data = new byte[1024];
                int len = iStream.available();
                byteBuffer = new ByteArrayOutputStream(len);
                while (true) {
                    int count = iStream.read(data);
                    if (-1 == count) {
                        break;
                    }
                    byteBuffer.write(data, 0, count);
                }
                byte[] respData = byteBuffer.toByteArray();
                // toByteArray returns an array in every case, so reading a 200 response to its end
                // is enough to set ret to true.
                if (respData != null) {
                    Logger2.info(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{31641, 213, 246, 254, 185, 236, 233, 245, 246, 248, 253, 185, 235, 252, 234, 233, 246, 247, 234, 252, 163, 185})).append(new String(respData)).toString());
                    ret = true;
                }
                CrashUtils.closeQuietly(oStream);
                CrashUtils.closeQuietly((Closeable) iStream);
                CrashUtils.closeQuietly(byteBuffer);
                if (con != null) {
                    try {
                        con.disconnect();
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                // For a non-200 status, ret stays false, and only the output stream and the
                // connection are released.
                CrashUtils.closeQuietly(oStream);
                CrashUtils.closeQuietly((Closeable) null);
                CrashUtils.closeQuietly((Closeable) null);
                if (con != null) {
                    try {
                        con.disconnect();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable th) {
            // Any Throwable, including timeouts, is logged with logErrorAlways. The finally block
            // still releases resources if logging itself throws, and ret stays false.
            try {
                CrashUtils.logErrorAlways(th);
            } finally {
                CrashUtils.closeQuietly(oStream);
                CrashUtils.closeQuietly((Closeable) iStream);
                CrashUtils.closeQuietly(byteBuffer);
                if (con != null) {
                    try {
                        con.disconnect();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return ret;
    }
}
