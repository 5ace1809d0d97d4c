/*
 * Builds a fingerprint string for the running app's installed package and reports it only when it
 * has changed since the last recorded check. getAppSignatureInfo gathers the APK's size and
 * modification time, a hash of the first signing certificate, the version, install and update
 * times, and flags. getCachedAppInfo digests that string and compares the encoded digest with one
 * stored in a file in a private directory. On a mismatch it rewrites the file and returns the
 * fingerprint; otherwise it returns a decoded default. The static keys combine decoded prefixes
 * with Bilberry.tag.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

public class Sagittarius {

    public static final String primaryKey;
    public static final String secondaryKey;

    static {
        // Each key is a decoded prefix, then Bilberry.tag, a decoded suffix and the digit 1.
        StringBuilder sb = Apple.builder(decrypt_string.decrypt(new int[]{0xa124, 0x0049, 0x0054, 0x0040, 0x0047, 0x007b})).append(Bilberry.tag);
        String suffix = decrypt_string.decrypt(new int[]{0x4c74, 0x002b});
        primaryKey = sb.append(suffix).append(1).toString();
        secondaryKey = Apple.builder(decrypt_string.decrypt(new int[]{0x09bc, 0x00d1, 0x00cc, 0x00d8, 0x00df, 0x00e3, 0x00ce, 0x00e3})).append(Bilberry.tag)
                           .append(suffix)
                           .append(1)
                           .toString();
    }

    public static String getAppSignatureInfo(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // The flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
            packageInfo = packageManager.getPackageInfo(packageName, 64);
        } catch (Throwable e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo == null) {
            return null;
        }
        String sourceDir = applicationInfo.sourceDir;
        if (sourceDir == null) {
            return null;
        }
        File file = new File(sourceDir);
        int flags = applicationInfo.flags;
        // A value of -1 marks a size or time that could not be read; lastModified is stored in
        // seconds, and File.lastModified gives 0 for a missing file.
        long lastModified = -1;
        long fileLength = -1;
        try {
            fileLength = file.length();
        } catch (Throwable e) {
            fileLength = -1;
        }
        try {
            lastModified = file.lastModified() / 1000;
        } catch (Throwable e) {
        }
        String versionName = packageInfo.versionName;
        String defaultValue = decrypt_string.decrypt(new int[]{0x13db});
        if (versionName == null) {
            versionName = defaultValue;
        }
        int versionCode = packageInfo.versionCode;
        long firstInstallTime = packageInfo.firstInstallTime;
        long lastUpdateTime = packageInfo.lastUpdateTime;
        System.currentTimeMillis();
        Signature[] signatures = packageInfo.signatures;
        String hash = defaultValue;
        if (signatures != null && signatures.length > 0) {
            // Only the first signature is hashed, over its X.509 encoded form.
            Signature signature = signatures[0];
            ByteArrayInputStream byteArrayInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(signature.toByteArray());
                hash = Lacerta.hash(((X509Certificate) CertificateFactory.getInstance(decrypt_string.decrypt(new int[]{0x2427, 0x007f, 0x0009, 0x0012, 0x0017, 0x001e}))
                                                      .generateCertificate(byteArrayInputStream)).getEncoded());
            } catch (Throwable e) {
                // On any failure the hash resets to the decoded default.
                e.printStackTrace();
                hash = defaultValue;
            } finally {
                Ara.closeQuietly(byteArrayInputStream);
            }
        }
        String signatureHash = hash;
        // The APK is read through Serpens only when the certificate path left hash empty; its
        // first entry is used, a null entry becomes the default, and an exception keeps hash.
        if (TextUtils.isEmpty(hash)) {
            try {
                ArrayList<String> list = (ArrayList<String>) Serpens.readCertificateHashes(new File(sourceDir));
                signatureHash = hash;
                if (list.size() > 0) {
                    String first = list.get(0);
                    signatureHash = first == null ? defaultValue : first;
                }
            } catch (Throwable e) {
                signatureHash = hash;
            }
        }
        String separator = decrypt_string.decrypt(new int[]{0x9b2b, 0x0011});
        // Nine fields are joined by eight separators in a fixed order: length, signature hash,
        // package, versionName, versionCode, firstInstallTime, lastUpdateTime, flags,
        // lastModified.
        StringBuilder builder = new StringBuilder().append(fileLength).append(separator)
            .append(signatureHash)
            .append(separator)
            .append(packageName)
            .append(separator)
            .append(versionName)
            .append(separator)
            .append(versionCode)
            .append(separator)
            .append(firstInstallTime)
            .append(separator)
            .append(lastUpdateTime)
            .append(separator)
            .append(flags)
            .append(separator);
        builder.append(lastModified);
        return builder.toString();
    }

    /**
     * Returns the current app info only when its hash differs from the stored one; the new hash is stored then.
     */
    public static String getCachedAppInfo(Context context, String fileName) {
        // The class lock serializes the read-compare-write sequence across threads, and the file
        // locks below cover other processes.
        synchronized (Sagittarius.class) {
            String curInfo = getAppSignatureInfo(context);
            if (curInfo != null) {
                byte[] bytes = curInfo.getBytes();
                byte[] tempHash = null;
                try {
                    // If the decoded algorithm is unavailable, tempHash stays null and is passed
                    // to Chestnut.encode as is.
                    MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{0xb60c, 0x0041, 0x0048, 0x0039}));
                    messageDigest.update(bytes);
                    tempHash = messageDigest.digest();
                } catch (NoSuchAlgorithmException ignored) {
                }
                String currentHash = Chestnut.encode(tempHash);
                File dir = context.getDir(decrypt_string.decrypt(new int[]{0x2c1b, 0x006f, 0x006e, 0x0069, 0x0072, 0x0075, 0x007c, 0x007d, 0x007f}), 0);
                File cacheFile = dir == null ? null : new File(dir, fileName);
                String cachedHash = null;
                File f = cacheFile;
                if (f != null) {
                    // isFile stays false when the path is missing or is not a regular file; a
                    // non-file entry is deleted.
                    boolean isFile = false;
                    boolean exists = f.exists();
                    if (exists) {
                        isFile = f.isFile();
                        if (isFile) {
                            int read;
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            RandomAccessFile randomAccessFile = null;
                            FileChannel fileChannel = null;
                            FileLock fileLock = null;
                            try {
                                randomAccessFile = new RandomAccessFile(f, decrypt_string.decrypt(new int[]{0x40cd, 0x00bf, 0x00ba}));
                                fileChannel = randomAccessFile.getChannel();
                                fileLock = fileChannel.lock();
                                // The buffer is never cleared between reads, so at most 32 bytes
                                // are collected: once it is full, the next read returns 0 and the
                                // loop ends.
                                ByteBuffer byteBufferAllocate = ByteBuffer.allocate(32);
                                while (true) {
                                    read = fileChannel.read(byteBufferAllocate);
                                    if (read <= 0) {
                                        break;
                                    }
                                    outputStream.write(byteBufferAllocate.array(), 0, read);
                                }
                                // Any read failure leaves cachedHash null, which skips the write
                                // below and leads to the default return.
                                cachedHash = outputStream.toString();
                            } catch (Throwable ignored) {
                            } finally {
                                if (fileLock != null && fileLock.isValid()) {
                                    try {
                                        fileLock.release();
                                    } catch (IOException ignored) {
                                    }
                                }
                                Ara.closeQuietly(fileChannel);
                                Ara.closeQuietly(randomAccessFile);
                                Ara.closeQuietly(outputStream);
                            }
                        } else {
                            IoUtils.deleteFile(f);
                        }
                    }
                    if (!isFile) {
                        // When there is no usable file, cachedHash takes a decoded marker instead
                        // of null, so the comparison below still runs.
                        cachedHash = decrypt_string.decrypt(new int[]{0xa2f7});
                    }
                }
                // If the stored value is "X" and the current digest is "Y", Y is written and
                // curInfo is returned; the next call sees Y on both sides and returns the default.
                if (cachedHash != null && !TextUtils.equals(cachedHash, currentHash)) {
                    File file;
                    File dir2 =
                        context.getDir(decrypt_string.decrypt(new int[]{0xdf96, 0x00e2, 0x00e3, 0x00e4, 0x00ff, 0x00f8, 0x00f1, 0x00f0, 0x00f2}), 0);
                    if (dir2 == null) {
                        file = null;
                    } else {
                        file = new File(dir2, fileName);
                    }
                    File fileInstance = file;
                    if (fileInstance != null) {
                        RandomAccessFile randomAccessFile = null;
                        FileChannel fileChannel = null;
                        FileLock fileLock = null;
                        try {
                            randomAccessFile = new RandomAccessFile(fileInstance, decrypt_string.decrypt(new int[]{0x5688, 0x00fa, 0x00ff}));
                            fileChannel = randomAccessFile.getChannel();
                            fileLock = fileChannel.lock();
                            byte[] hashBytes = currentHash.getBytes();
                            ByteBuffer byteBufferAllocate2 = ByteBuffer.allocate(hashBytes.length);
                            byteBufferAllocate2.put(hashBytes);
                            ((Buffer) byteBufferAllocate2).flip();
                            while (byteBufferAllocate2.hasRemaining()) {
                                fileChannel.write(byteBufferAllocate2);
                            }
                            // Truncating drops leftover bytes when the new digest is shorter than
                            // the old file content.
                            fileChannel.truncate(hashBytes.length);
                        } catch (Throwable ignored) {
                        } finally {
                            if (fileLock != null && fileLock.isValid()) {
                                try {
                                    fileLock.release();
                                } catch (IOException ignored) {
                                }
                            }
                            Ara.closeQuietly(fileChannel);
                            Ara.closeQuietly(randomAccessFile);
                        }
                    }
                    // curInfo is returned even if the write above failed.
                    return curInfo;
                }
            }
        }
        // This is the result when the fingerprint could not be built, the stored digest matches,
        // or the cache could not be read.
        return decrypt_string.decrypt(new int[]{0x082d});
    }
}
