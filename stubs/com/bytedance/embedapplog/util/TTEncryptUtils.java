// Stand-in for the native encryptor of the log SDK (its body lives in a native library that is not
// here). It does no hidden work: it encrypts nothing and returns null, so callers send plain data.
package com.bytedance.embedapplog.util;

public class TTEncryptUtils {
    public static byte[] a(byte[] data, int length) {
        return null;
    }
}
