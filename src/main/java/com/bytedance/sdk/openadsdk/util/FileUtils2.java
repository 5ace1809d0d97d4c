/*
 * Provides file helpers: closing quietly, zipping a directory's direct children, writing a string
 * to a file, streaming a file into an output stream, and recursive deletion. zipDirectory writes
 * each entry with copyFile and closes its stream with closeQuietly. Every method logs I/O errors
 * instead of throwing them.
 */
package com.bytedance.sdk.openadsdk.util;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils2 {

    public static void closeQuietly(Closeable c) {
        // A null argument is skipped, and an IOException from close is logged, not rethrown.
        if (c != null) try {
            c.close();
        } catch (IOException e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{8958, 184, 151, 146, 155, 171, 138, 151, 146, 141}), e);
        }
    }

    /**
     * Zip directory
     */
    public static File zipDirectory(File dir, String name) {
        ZipOutputStream os = null;
        File target = null;
        try {
            // The archive is placed beside dir, in dir's parent, under the given name.
            target = new File(dir.getParentFile(), name);

            // If dir is missing or is not a directory, no archive is written, but the target File
            // object is still returned.
            if (dir.exists() && dir.isDirectory()) {
                os = new ZipOutputStream(new FileOutputStream(target));

                File[] files = dir.listFiles();

                // Entries are flat: each direct child becomes one entry named by its file name
                // alone.
                for (File file : files) {
                    os.putNextEntry(new ZipEntry(file.getName()));
                    copyFile(os, file);
                    os.closeEntry();
                }
                os.flush();
            }
        } catch (IOException e) {
            // After an IOException, the partly written target is still returned once the stream is
            // closed.
            LogUtils.error(decrypt_string.decrypt(new int[]{2694, 192, 239, 234, 227, 211, 242, 239, 234, 245}), e);
        } finally {
            closeQuietly(os);
        }
        return target;
    }

    public static void writeStringToFile(String string, File filename) {
        String tag = decrypt_string.decrypt(new int[]{46884, 98, 77, 72, 65, 113, 80, 77, 72, 87});
        BufferedWriter writer = null;
        try {
            // FileWriter replaces any existing content and uses the platform default charset.
            writer = new BufferedWriter(new FileWriter(filename));
            writer.write(string);
        } catch (FileNotFoundException e) {
            LogUtils.error(tag, e);
        } catch (IOException e) {
            LogUtils.error(tag, e);
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Does not close os, because the caller owns it; zipDirectory relies on this to keep writing
     * entries.
     */
    public static void copyFile(OutputStream os, File file) {
        String tag = decrypt_string.decrypt(new int[]{52691, 149, 186, 191, 182, 134, 167, 186, 191, 160});
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // Copies in chunks of 1 MiB; count is the number of bytes read in each pass, until
            // read returns -1 at end of file.
            byte[] buffer = new byte[1024 * 1024];
            int count = -1;

            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }

        } catch (FileNotFoundException e) {
            LogUtils.error(tag, e);
        } catch (IOException e) {
            LogUtils.error(tag, e);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Deletes a plain file directly. For a directory, it deletes only the contents, and the
     * directory itself stays. For example, with a/b/c.txt, calling it on a removes c.txt and b,
     * but a remains.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteChildren(file);
        } else {
            file.delete();
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be listed, so nothing is deleted.
        if (files == null) {
            return;
        }

        for (File file : files) {
            deleteRecursively(file);
            // Called after the recursion, when a child directory is empty and so can be deleted;
            // for a plain file this second delete does nothing.
            file.delete();
        }
    }
}
