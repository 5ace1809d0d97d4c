/*
 * Stream-copying and ZIP-writing helpers built on java.util.zip. copyStream narrows the long byte
 * count from copyStreamLong to an int. writeZipFromMap turns nested maps of names to byte arrays
 * into the entries of one archive, and zipDirectory archives the regular files directly inside a
 * folder. The copy helpers do not close the streams passed to them, while the zip writers open and
 * close their own streams.
 */
package com.bytedance.sdk.openadsdk.util.io;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Copies all bytes from the input stream to the output stream.
     *
     * @param input  - stream to read the bytes from
     * @param output - target stream to write the bytes to
     * @return Number of bytes copied, or -1 if it exceeds Integer.MAX_VALUE
     */
    public static int copyStream(final InputStream input, final OutputStream output)
    {
        // For example, 3,000,000,000 bytes copied exceeds Integer.MAX_VALUE (2,147,483,647), so -1
        // is returned even though every byte was written.
        long total = copyStreamLong(input, output);
        if (total > Integer.MAX_VALUE)
            return -1;
        return (int)total;
    }

    private static long copyStreamLong(final InputStream input, final OutputStream output)
    {
        try {
            byte[] buffer = new byte[4 * 1024];
            long total = 0;
            int count;

            while ( (count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                total += count;
            }

            return total;
        }
        catch (Exception e) {
            return 0;
        }
    }

    public static boolean writeZipFromMap(HashMap<String, HashMap<String, byte[]>> dataMap, String filePath)
    {
        try {
            // Outer keys only group the data and entry names come from the inner keys, so the same
            // inner name under two outer keys makes ZipOutputStream reject the duplicate entry and
            // the method return false.
            Set<String> zipKeys = dataMap.keySet();
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(filePath));
            try {
            byte buffer[] = new byte[4096];
            for (String key : zipKeys) {
                HashMap<String, byte[]> datas = dataMap.get(key);
                // Null groups and null byte arrays are skipped without creating an entry.
                if (datas == null) {
                    continue;
                }
                Set<String> entrys = datas.keySet();
                for (String entry : entrys) {
                    byte[] data = datas.get(entry);
                    if (data == null) {
                        continue;
                    }
                    InputStream in = new ByteArrayInputStream(data);
                    out.putNextEntry(new ZipEntry(entry));
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    in.close();
                }
            }
            } finally {
                // Closing in finally writes the archive's central directory and releases the file
                // even when an entry fails; the outer catch then reports false.
                out.close();
            }

            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 压缩文件夹
     * @param srcFolder 需压缩文件
     * @param destZipFile 压缩后的文件名
     */
    public static void zipDirectory(String srcFolder, String destZipFile)
    {
        try {
            File folder = new File(srcFolder);
            if (!folder.isDirectory())
                return;

            String fileList[] = folder.list();
            ZipOutputStream zipOutputStream;

            byte buffer[] = new byte[4096];

            zipOutputStream = new ZipOutputStream(new FileOutputStream(destZipFile));

            try {
            for (String fileName : fileList) {
                File file = new File(folder, fileName);

                // Subdirectories are skipped, so only files directly inside srcFolder are
                // archived, not nested ones.
                if (file.isDirectory()) {
                    continue;
                }
                else {
                    String file_path = file.getPath();
                    String entryName;
                    // The entry name is the text after the last match of the decrypted separator;
                    // a path without that separator is used whole.
                    int index = file_path.lastIndexOf(decrypt_string.decrypt(new int[]{55768, 247}));
                    if (index!= -1 && index != file_path.length()){
                        entryName = file_path.substring(index + 1);
                    }else
                        entryName = file_path;

                    InputStream in;
                    in = new FileInputStream(file);
                    try {
                    zipOutputStream.putNextEntry(new ZipEntry(entryName));

                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zipOutputStream.write(buffer, 0, len);
                    }

                    } finally {
                        in.close();
                    }
                }
            }
            } finally {
                zipOutputStream.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
