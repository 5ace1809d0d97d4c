/*
 * Writes and reads strings as files encoded with a keyed XOR that appends a two-byte checksum, and
 * gzips a file for upload. writeEncodedFile encodes a string's bytes with DEFAULT_KEY through
 * encodeBytes and overwrites the target. readDecodedFile reverses this with decodeBytes and drops
 * one trailing newline. compressFile works on its own and returns the original path whenever a
 * step cannot be completed.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 提供文件编码解码等基本方法
 */
public final class FileCodec {

    /**
     * 默认文件加解密密钥
     */
    private static final int[] DEFAULT_KEY = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    private static final int[] ALT_KEY_1 = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] ALT_KEY_2 = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 根据密钥对文件进行解密，并以String形式读入返回
     *
     * @param path
     * @return
     */
   public static String readDecodedFile(final String path) {
    File file = new File(path);
    if (!file.exists()) {
        return null;
    }
    String result = null;
    FileInputStream fis = null;
    try {
        fis = new FileInputStream(file);
        final byte[] data = new byte[(int) file.length()];
        fis.read(data);
        // decodeBytes returns null when the checksum does not match, which leaves result null.
        final byte[] output = decodeBytes(data, DEFAULT_KEY);
        if (output != null && output.length > 0) {
            // A final byte 10, a newline, is dropped, so decoded bytes "abc\n" give "abc".
            if (output[output.length - 1] == 10) {
                result = new String(output, 0, output.length - 1);
            } else {
                // new String uses the platform default charset, the same one that getBytes uses in
                // writeEncodedFile.
                result = new String(output);
            }
        }
    } catch (final Exception e) {
        CrashUtils.logError(e);
    } finally {
        CrashUtils.closeQuietly(fis);
    }
    return result;
}
    

    /**
     * 获取压缩文件
     *
     * @param filePath
     * @param suffix
     * @param needZip
     * @return
     */
    public static String compressFile(final String filePath, final String suffix, final boolean needZip) {
        // If needZip is false or the path is empty, the input path is returned untouched.
        if (!needZip) {
            return filePath;
        }
        if (CrashUtils.isEmpty(filePath)) {
            return filePath;
        }
        final File inputFile = new File(filePath);
        // A missing file, or one over 3 * 1024 * 1024 = 3,145,728 bytes, is left as is and its
        // path is returned.
        if (!inputFile.exists() || inputFile.length() > 3 * 1024 * 1024) {
            return filePath;
        }
        byte[] inputData = CrashUtils.readBytes(inputFile);
        if (inputData == null || inputData.length <= 0) {
            return filePath;
        }
        String outputFilePath = filePath;
        // 实际写入的文件路径，与原文件同名时先写入临时文件再改名
        String writeFilePath = filePath;
        boolean canContinue = true;
        boolean fileReplaced = false;
        if (needZip) {
            ByteArrayOutputStream byteStream = null;
            GZIPOutputStream gzipStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(inputData);
                byteStream.flush();
            } catch (final Throwable e) {
                CrashUtils.logError(e);
            } finally {
                CrashUtils.closeQuietly(byteStream);
                CrashUtils.closeQuietly(gzipStream);
            }

            if (canContinue) {
                try {
                    // The compressed bytes are read only after the finally block has passed both
                    // streams to closeQuietly.
                    inputData = byteStream.toByteArray();
                } catch (final Throwable e) {
                    canContinue = false;
                    CrashUtils.logError(e);
                }

                if (!canContinue || inputData == null || inputData.length <= 0) {
                    return filePath;
                }
                // The output path is the input path plus the suffix; for example, /a/log.txt with
                // suffix ".gz" becomes /a/log.txt.gz.
                outputFilePath = outputFilePath + suffix;
                writeFilePath = outputFilePath;
                fileReplaced = outputFilePath.equals(inputFile.getName());
                if (fileReplaced) {
                    writeFilePath = outputFilePath + decrypt_string.decrypt(new int[]{65468, 146, 200, 209, 204});
                }
            }
        }

        if (!canContinue) {
            return filePath;
        }

        final File outputFile = new File(writeFilePath);
        // A failed write returns the original path. On success the suffixed path is returned, and
        // the source stays in place unless fileReplaced is set.
        if (!CrashUtils.writeBytes(outputFile, inputData)) {
            canContinue = false;
        } else {
            if (fileReplaced) {
                inputFile.delete();
                outputFile.renameTo(inputFile);
            }
        }

        if (canContinue) {
            return outputFilePath;
        } else {
            return filePath;
        }
    }

    /**
     * 根据指定密钥解密数据
     *
     * @param data
     * @param key
     * @return
     */
   private static byte[] decodeBytes(final byte[] data, final int[] key) {
    // Returns null for input shorter than the two checksum bytes, or for a key that does not hold
    // exactly 8 ints.
    if (data.length < 2 || key == null || key.length != 8) {
        return null;
    }
    
    byte[] output = null;
    try {
        output = new byte[data.length - 2];
        byte sum = 0;
        for (int i = 0; i < output.length; i++) {
            // Each byte is XORed with key[i % 8], so the key repeats every 8 bytes. The running
            // XOR of the recovered bytes builds the checksum.
            output[i] = (byte)(data[i] ^ key[i % 8]);
            sum ^= output[i];
        }
        // The last two bytes must equal key[0] and key[1], each XORed with that checksum; any
        // mismatch discards the output.
        if (data[data.length - 2] != (byte)((key[0] ^ sum) & 0xFF)
                || data[data.length - 1] != (byte)((key[1] ^ sum) & 0xFF)) {
            output = null;
        }
    } catch (final Exception e) {
        CrashUtils.logError(e);
    }
    return output;
    }

    /**
     * 根据指定密钥加密数据
     *
     * @param data
     * @param key
     * @return
     */
    private static byte[] encodeBytes(final byte[] data, final int[] key) {
        // Null data, a null key, or a key whose length is not 8 gives null. Otherwise the output
        // is two bytes longer than the input, for example 5 bytes in and 7 out.
        if (data == null || key == null || key.length != 8) {
            return null;
        }

        byte[] output = null;
        try {
            output = new byte[data.length + 2];
            byte sum = 0;
            for (int i = 0; i < data.length; i++) {
                output[i] = (byte) (data[i] ^ key[i % 8]);
                // The checksum is the XOR of the plain bytes, which matches decodeBytes XORing the
                // bytes it recovers.
                sum ^= data[i];
            }
            output[output.length - 2] = (byte) (sum ^ key[0]);
            output[output.length - 1] = (byte) (sum ^ key[1]);
        } catch (final Exception e) {
            CrashUtils.logError(e);
        }

        return output;
    }

    /**
     * 加密String并输出到指定文件路径
     *
     * @param filePath
     * @param log
     * @return
     */
    public static boolean writeEncodedFile(final String filePath, final String log) {
        FileOutputStream fos = null;
        try {
            final File file = new File(filePath);
            // An existing file is deleted first. If the stream cannot be opened, the method
            // returns false without encoding.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
        } catch (final Throwable e) {
            CrashUtils.logError(e);
        }
        if (fos == null) {
            return false;
        }

        // getBytes uses the platform default charset, the same one that readDecodedFile's new
        // String decodes with.
        final byte[] data = encodeBytes(log.getBytes(), DEFAULT_KEY);
        if (data == null) {
            CrashUtils.closeQuietly(fos);
            return false;
        }

        boolean writeOK = false;
        try {
            fos.write(data);
            writeOK = true;
        } catch (final Throwable e) {
            CrashUtils.logError(e);
        }
        // The stream is closed on both the success and failure paths. The result shows only
        // whether write threw.
        CrashUtils.closeQuietly(fos);

        return writeOK;
    }
}
