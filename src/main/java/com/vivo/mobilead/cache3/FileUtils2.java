/*
 * Extracts a zip stream into a target directory and deletes files or directory trees, either on
 * the calling thread or in the background. unzip creates missing directories through
 * createDirectories and createFileWithParents, then copies each entry through a shared buffer.
 * deleteAsync hands deleteRecursively to ThreadHelper and holds the class lock while deleting.
 * Streams are closed through closeQuietly, which discards close failures.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    /**
     * unzip practise and auto close in stream
     */
    public static boolean unzip(final String targetPath, InputStream zipStream) {
        // Returns true only after every entry is written; any exception, or an entry name
        // containing the decoded marker, yields false. Both streams start as null so the finally
        // block can tell which were opened.
        ZipInputStream zis = null;
        OutputStream output = null;
        final File targetUnzipDirectory = new File(targetPath);
        try {
            if (!targetUnzipDirectory.exists()) {
                createDirectories(targetUnzipDirectory);
            }
            StringBuilder sbOfUnzipRootPath = new StringBuilder();
            // Each output path is the absolute target path, then the decoded suffix, then the
            // entry name, so entry names are resolved under the target directory.
            String unzipRootPath = sbOfUnzipRootPath.append(targetUnzipDirectory.getAbsolutePath()).append(decrypt_string.decrypt(new int[]{30034, 125})).toString();
            // The ZipInputStream constructor that takes a charset is used only from API 24; older
            // devices use the default charset for entry names.
            if (Build.VERSION.SDK_INT < 24) {
                zis = new ZipInputStream(zipStream);
            } else {
                String charsetName = decrypt_string.decrypt(new int[]{18310, 225, 228, 237});
                zis = new ZipInputStream(zipStream, Charset.forName(charsetName));
            }
            int readLen = 0;
            // The buffer holds 20480 bytes, but each read asks for at most 4096, so only its first
            // 4096 bytes are used.
            byte[] buffer = new byte[1024 * 20];
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String name = unzipRootPath + zipEntry.getName();
                File unzipFileObj = new File(name);
                // This check runs before anything is written for the entry, so a matching name
                // stops extraction; files from earlier entries stay on disk.
                if (zipEntry.getName().contains(decrypt_string.decrypt(new int[]{58831, 225, 225}))) {
                    return false;
                }

                // Directory entries only create directories and open no output stream.
                if (zipEntry.isDirectory()) {
                    createDirectories(unzipFileObj);
                    continue;
                }
                // should delele the old file first
                try {
                    // Removing an existing file lets createNewFile start an empty file; a failed
                    // delete is ignored.
                    if (unzipFileObj.exists()) {
                        unzipFileObj.delete();
                    }
                } catch (Exception e) {
                }
                createFileWithParents(unzipFileObj);
                // output is replaced for each entry; the previous stream was closed when its entry
                // ended.
                output = new FileOutputStream(unzipFileObj);
                while (true) {
                    // A read of 0 bytes gets one retry; if the retry also returns 0, the
                    // IOException below abandons the unzip with false, while -1 marks the end of
                    // the entry.
                    readLen = zis.read(buffer, 0, 4096);
                    if (readLen == 0) {
                        readLen = zis.read(buffer, 0, 4096);
                    }
                    if (readLen < 0) {
                        // end of this entry, go on with the next one
                        closeQuietly(output);
                        break;
                    }
                    if (readLen == 0) {
                        closeQuietly(output);
                        throw new IOException(decrypt_string.decrypt(new int[]{36602, 153, 155, 148, 221, 142, 218, 136, 159, 155, 158, 218, 141, 146, 159, 148, 218, 143, 148, 128, 147, 138, 218, 147, 148, 138, 143, 142, 137, 142, 136, 159, 155, 151}));// 多次read均为0,直接退出读流
                    }
                    output.write(buffer, 0, readLen);
                }
            }
            return true;
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{21149, 235, 244, 235, 242, 220, 249, 194, 219, 244, 241, 248, 200, 233, 244, 241, 238}), e.getMessage());
            return false;
        } finally {
            // output still refers to the last entry's stream; flush errors are ignored before the
            // final close.
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {
                }

                closeQuietly(output);
            }

            if (zis != null) {
                closeQuietly(zis);
            }
        }
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete removes only
     * empty directories. Null or missing files are skipped, and delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                // listFiles returns null for an unreadable directory; in that case only the
                // directory's own delete is attempted.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File childFile : files) {
                        deleteRecursively(childFile);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Walks up from dir, pushing each missing ancestor, then creates them outermost first.
     * Example: for a/b/c where only a exists, c then b are pushed, and b is made before c. Returns
     * whether every mkdir succeeded.
     */
    private static boolean createDirectories(File dir) {
        boolean result = true;
        try {
            Stack<File> stack = new Stack<>();
            File dirFile = dir;
            while (dirFile != null && !dirFile.exists()) {
                stack.push(dirFile);
                dirFile = dirFile.getParentFile();
            }

            // once a mkdir fails, the remaining directories are not attempted
            while (stack.size() > 0) {
                File makeDir = stack.pop();
                if (result) {
                    result = makeDir.mkdir();
                }
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Every Throwable from close is swallowed, including Errors.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * 异步删除文件
     */
    public static void deleteAsync(final String path) {
        // A null or empty path does nothing; any Throwable is logged with its message and does not
        // escape the task.
        ThreadHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock keeps concurrent async deletes from walking trees at the
                        // same time.
                        synchronized (FileUtils2.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable t) {
                    String errorMsg = t.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{16621, 190, 140, 139, 136, 191, 152, 131, 131, 140, 143, 129, 136}), errorMsg);
                }
            }

        });
    }

    /**
     * Returns false if the file already exists. The createDirectories result is not checked, so a
     * parent that could not be made surfaces as an IOException from createNewFile.
     */
    private static boolean createFileWithParents(File file) throws IOException {

        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            createDirectories(parentFile);
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
