/*
 * Byte-level file helpers that read a file or stream fully into memory, write a stream to a named
 * file with an optional size cap in megabytes, and delete a directory tree. Reading goes through
 * readStream and copyWithBuffer, which drain the stream in 2048-byte chunks. saveStream writes in
 * 1024-byte chunks and checks the cap only after the whole file is on disk.
 */
package com.bytedance.sdk.openadsdk.util.io;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils2 {
    private static final byte[] PNG_HEADER = {
            (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A
    };
    private static final byte[] JPEG_HEADER = new byte[]{-1, -40, -1};
    private static final byte[] GIF89A_HEADER = new byte[]{71, 73, 70, 56, 57, 97};
    private static final byte[] GIF87A_HEADER = new byte[]{71, 73, 70, 56, 55, 97};

    /**
     * 读取文件的全部内容，文件不存在时返回null
     */
    public static byte[] readBytes(String filePath) {
        // Returns null for a missing file or an open failure, but an empty array when readStream
        // hits a read error, so an empty result can mean either an empty file or a failed read.
        File file = new File(filePath);
        if (!file.exists()) return null;
        try {
            return readStream(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readStream(InputStream inputStream) {
        // Null input yields an empty array, not null; the finally block closes both streams, and
        // closing the buffer also closes the caller's stream.
        if (inputStream == null) return new byte[0];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            copyWithBuffer(bufferedInputStream, byteArrayOutputStream,  2048);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedInputStream.close();
                byteArrayOutputStream.close();
            }catch(Exception ignored) {}
        }
        return new byte[0];
    }
    private static long copyWithBuffer(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        // Copies until read signals end of stream with -1; the running total is returned, but
        // readStream ignores it.
        int n = in.read(buffer);
        long total = 0L;
        while (n >= 0) {
            out.write(buffer, 0, n);
            total += n;
            n = in.read(buffer);
        }
        return total;
    }

    public static boolean saveStream(InputStream inputStream, String destFolder, String destName, long correctSize) {
        if (inputStream == null) return false;

        FileOutputStream fileOutputStream = null;
        File targetFile = null;
        long size = 0;

        try {
            File destFolderFile = new File(destFolder);
            // A missing folder is created together with its parents; if that fails, nothing is
            // written and false is returned.
            if (!destFolderFile.exists()) {
                if (!destFolderFile.mkdirs()) {
                    return false;
                }
            }

            targetFile = new File(destFolderFile, destName);

            // An existing file of this name is truncated and overwritten.
            fileOutputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int temp;
            while ((temp = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, temp);
                size += temp;
            }

            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();

            return true;
        } catch (Exception e) {
            // A failure is logged and falls through to the final return false, after the finally
            // block has closed both streams.
            LogUtils.log(decrypt_string.decrypt(new int[]{19210, 76, 99, 102, 111, 95, 126, 99, 102, 121}), decrypt_string.decrypt(new int[]{45539, 144, 130, 149, 134, 195, 138, 141, 147, 150, 151, 144, 151, 145, 134, 130, 142, 195, 134, 145, 145, 140, 145,217,195}) + e);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                // Integer.MIN_VALUE 表示不限制大小
                if (correctSize != Integer.MIN_VALUE) {
                    // The cap is in megabytes: correctSize 2 gives 2 × 1024 × 1024 = 2,097,152
                    // bytes, so a 3,000,000-byte stream is deleted after being written.
                    long mSize = correctSize * 1024 * 1024;
                    if ((long) size > mSize) {
                        if (targetFile != null) {
                            targetFile.delete();
                        }
                        // This return runs inside finally, so it replaces the return true from the
                        // try block, and an oversized file always reports false.
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 递归删除文件
     */
    public static void deleteRecursively(String path) throws Exception {
        File file = new File(path);
        // Acts only on a directory path: each child file is deleted, each subdirectory is recursed
        // into, and then the directory itself is deleted; a plain-file path is left untouched, and
        // delete results are not checked.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0, N = files.length; i < N; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i].getAbsolutePath());
                    } else {
                        files[i].delete();
                    }
                }
                file.delete();
            }
        }
    }

}
