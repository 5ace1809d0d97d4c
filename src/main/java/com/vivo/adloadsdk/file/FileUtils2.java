/*
 * Removes directory trees and unpacks selected ZIP entries onto disk. unzip creates the output
 * directories and walks every entry. For each entry whose name has the required prefix, it calls
 * extractEntry, which opens the entry stream and lets writeStream copy it in 8 KiB chunks to a
 * file in the target directory. Each stage closes the stream or archive it opened, even when
 * copying throws. pluginFileExists only checks that the path held by the record exists.
 */
package com.vivo.adloadsdk.file;

import com.common.decrypt_string;
import com.vivo.adloadsdk.Logger2;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件处理工具类
 */
public class FileUtils2 {

    /**
     * 目录删除，不管是非为空目录还是目录里套目录
     *
     * @param dir 文件夹对象
     */
    public static void deleteRecursively(File dir) {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory; listFiles returns null when a directory cannot be read, and then only the
        // delete of dir itself is tried.
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        FileUtils2.deleteRecursively(files[i]);
                    }
                }
                dir.delete();
            } else {
                if (dir.exists()) {
                    dir.delete();
                }
            }
        }
    }
    /**
     * 解压缩文件到目录
     * @param zipFile  文件
     * @param fileName 文件名
     */
    public static void extractEntry(ZipFile zipFile, ZipEntry ze, File dir, String fileName) throws IOException {
        InputStream in = null;
        try {
            in = zipFile.getInputStream(ze);
            // The entry stream is closed here in finally, since writeStream closes only its output
            // stream.
            FileUtils2.writeStream(dir, fileName, in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
    /**
     * 把文件写入到指定目录
     * @param dir  文件夹
     * @param name 文件名
     * @param in   输入流
     * @throws IOException 发生的异常
     */
    public static void writeStream(File dir, String name, InputStream in) throws IOException {
        final int bufOneLen = 8 * 1024;
        BufferedOutputStream out = null;
        try {
            File outFile = new File(dir, name);
            // FileOutputStream truncates an existing file of that name, so extracting again
            // replaces the earlier content.
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            final BufferedInputStream inputStream = new BufferedInputStream(in);
            byte[] buf = new byte[bufOneLen];
            int n = 0;
            // read returns -1 only at end of stream, so the loop stops there; a read of 0 bytes
            // writes nothing and the loop continues.
            while ((n = inputStream.read(buf, 0, buf.length)) >= 0) {
                out.write(buf, 0, n);
            }
        } finally {
            if (out != null) {
                out.close();
            }

        }
    }

    /**
     * ZIP解压缩
     *
     * @param srcFilePath zip文件
     * @param destDirPath 解压后的目的文件夹名，也是要解压的条目前缀
     * @param destOutPath 目的文件夹所在的目录
     * @return 解压缩后的目的文件夹
     * @throws IOException 解压失败时抛出
     */
    public static String unzip(File srcFilePath, String destDirPath, String destOutPath) throws IOException {
        File f = new File(destOutPath);
        // mkdir creates only one level, so the parent of destOutPath must already exist for this
        // directory to be made.
        if (!f.exists()) {
            f.mkdir();
        }
        File destDir = new File(destOutPath, destDirPath);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(srcFilePath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                // Only entries whose name begins with a fixed decoded prefix followed by
                // destDirPath are extracted; all others are skipped.
                if (name.startsWith(decrypt_string.decrypt(new int[]{27842, 174, 171, 160, 237}) + destDirPath)) {
                    String substring = entry.getName();
                    int separatorIndex = substring.lastIndexOf(decrypt_string.decrypt(new int[]{4711, 72}));
                    // Each matched entry is reduced to the part after its last separator, so a
                    // name made of prefix, separator, sub, separator and lib.so is written as
                    // lib.so directly in destDir; a name whose only separator is at index 0, or
                    // that has none, is skipped.
                    if (separatorIndex > 0) {
                        substring = substring.substring(separatorIndex + 1, entry.getName().length());
                        FileUtils2.extractEntry(zipFile, entry, destDir, substring);
                    }
                }
            }
            // The destination path is returned even when no entry matched.
            return destDir.getPath();
        } finally {
            if (zipFile != null) {
                try {
                    // A failure to close the archive is logged, not thrown, so it never replaces
                    // the returned path or an earlier exception.
                    zipFile.close();
                } catch (IOException e) {
                    Logger2.logException(decrypt_string.decrypt(new int[]{59432, 110, 65, 68, 77, 125, 92, 65, 68, 91}), decrypt_string.decrypt(new int[]{33707, 200, 199, 196, 216, 206, 139, 209, 194, 219, 139, 205, 194, 199, 206, 139, 206, 217, 217, 196, 217}), e);
                }
            }
        }
    }

    public static boolean pluginFileExists(DownloadInfo2 plugin) {
        // The record's url field is treated as a local file path here.
        return new File(plugin.url).exists();
    }

}
