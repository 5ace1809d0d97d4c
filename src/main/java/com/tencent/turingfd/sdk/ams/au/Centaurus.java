/*
 * Scans a resource file line by line and reports file paths that lie outside the app's own
 * locations. collectSuspiciousMaps feeds each line of the file named by ResourcePaths.MAPS_FILE
 * through parseMapLine, removes results that match Virgo's excluded patterns, and joins at most
 * eight of the rest. parseMapLine applies an ordered set of rejections by suffix, prefix, package
 * pattern and directory. findMatchingFile separately lists a decoded directory and returns the
 * first entry whose name contains a decoded substring. Errors are swallowed, so each method
 * returns a string.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

public class Centaurus {
    public static String findMatchingFile() {
        // If the directory is unreadable, the loop is skipped and the decoded fallback at the end
        // is returned.
        String path = decrypt_string.decrypt(new int[]{0x596c, 0x0043, 0x001f, 0x0015, 0x001f, 0x0018, 0x0009, 0x0001, 0x0043, 0x0000, 0x0005, 0x000e});
        try {
            File dir = new File(path);
            if (dir.canRead()) {
                File[] files = dir.listFiles();
                String target = decrypt_string.decrypt(new int[]{0x1132, 0x0040, 0x005d, 0x0051, 0x0059, 0x0051, 0x005a, 0x005b, 0x0042});
                // A null listing throws inside the try, and control reaches the fallback return.
                for (File file : files) {
                    if (file.getName().contains(target)) {
                        return file.getAbsolutePath();
                    }
                }
            }
        } catch (Throwable ignored) {}
        return decrypt_string.decrypt(new int[]{0xa8d2});
    }

    public static String collectSuspiciousMaps(Context context) {
        System.currentTimeMillis();
        // The set collapses identical paths that appear on several lines; its iteration order,
        // which decides the eight kept below, is not the file order.
        Set<String> foundMaps = new HashSet<>();
        BufferedReader reader = null;
        try {
            String myPkg = context.getPackageName();
            String regex = decrypt_string.decrypt(new int[]{0x98e4, 0x00ba, 0x00cb, 0x0080, 0x0085, 0x0090, 0x0085, 0x00cb, 0x0091, 0x0097, 0x0081,
                                                            0x0096, 0x00cb, 0x00b8, 0x0080, 0x00cf, 0x00cb}) +
                           myPkg;
            Pattern compile = Pattern.compile(regex);
            String libPath = context.getApplicationInfo().nativeLibraryDir;
            // An exception partway through keeps the entries already collected; the reader stays
            // null if opening fails, and the finally block closes it either way.
            reader = new BufferedReader(new FileReader(ResourcePaths.get(ResourcePaths.MAPS_FILE)));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String parsed = parseMapLine(line, myPkg, compile, libPath);
                if (parsed != null) {
                    foundMaps.add(parsed);
                }
            }
        } catch (Throwable ignored) {} finally {
            Ara.closeQuietly(reader);
        }
        Pattern[] patterns = Virgo.getExcludedPatterns();
        // Removal goes through the iterator to avoid ConcurrentModificationException, and the
        // break stops testing an element that is already gone.
        for (Iterator<String> iterator = foundMaps.iterator(); iterator.hasNext();) {
            String curren = iterator.next();
            for (Pattern pattern : patterns) {
                if (pattern.matcher(curren).find()) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (foundMaps.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator2 = foundMaps.iterator();
            int count = 0;
            while (iterator2.hasNext()) {
                count++;
                builder.append(iterator2.next());
                // With ten paths, the loop appends the eighth, reaches count 8 and stops before
                // adding a separator, giving eight paths and seven separators; with three paths,
                // separators go only between them.
                if (count >= 8) {
                    break;
                }
                if (iterator2.hasNext()) {
                    builder.append(decrypt_string.decrypt(new int[]{0x8dbb, 0x00e4}));
                }
            }
            return builder.toString();
        }
        return decrypt_string.decrypt(new int[]{0x4669});
    }

    /**
     * Returns the trimmed path for a kept line and null otherwise; the checks run in order, and
     * the first match rejects the line.
     */
    public static String parseMapLine(String line, String pkg, Pattern pkgPattern, String nativeLibDir) {
        boolean isSo = line.endsWith(decrypt_string.decrypt(new int[]{0x6266, 0x0048, 0x0015, 0x0009}));
        boolean isApk = !isSo && line.endsWith(decrypt_string.decrypt(new int[]{0x987e, 0x0050, 0x0014, 0x001f, 0x000c}));
        if (!isSo && !isApk) {
            return null;
        }
        // For a line such as "7f00-7f10 r-xp 0 /a/b.x", everything from the first '/' is taken as
        // the path.
        int pathStart = line.indexOf('/');
        if (pathStart == -1) {
            return null;
        }
        String actualPath = line.substring(pathStart).trim();
        if (!actualPath.startsWith(decrypt_string.decrypt(new int[]{0x49e0, 0x00cf, 0x0084, 0x0081, 0x0094, 0x0081, 0x00cf}))) {
            return null;
        }
        // This check applies only to isSo lines and is skipped when nativeLibDir is null.
        if (isSo && nativeLibDir != null && actualPath.startsWith(nativeLibDir)) {
            return null;
        }
        // The same internalDir prefix is reused below to locate the oat directory.
        String internalDir = decrypt_string.decrypt(new int[]{0x652f, 0x0000, 0x004b, 0x004e, 0x005b, 0x004e, 0x0000, 0x004b, 0x004e, 0x005b, 0x004e, 0x0000}) + pkg +
                             decrypt_string.decrypt(new int[]{0x15ae, 0x0081});
        if (actualPath.startsWith(internalDir)) {
            return null;
        }
        if (actualPath.startsWith(decrypt_string.decrypt(new int[]{0xb939, 0x0016, 0x005d, 0x0058, 0x004d, 0x0058, 0x0016, 0x0058, 0x0049, 0x0049, 0x0016}) +
                                  pkg)) {
            return null;
        }
        if (pkgPattern.matcher(actualPath).find()) {
            return null;
        }
        if (isSo) {
            String oatDir = decrypt_string.decrypt(new int[]{0x3b73, 0x001f, 0x001a, 0x0011});
            String oatPath = null;
            try {
                // getCanonicalPath resolves "." and ".." segments and symbolic links; on
                // IOException, oatPath stays null.
                oatPath = new File(internalDir + oatDir).getCanonicalPath();
            } catch (IOException ignored) {}
            // A null oatPath rejects the line as well.
            if (oatPath == null || actualPath.startsWith(oatPath)) {
                return null;
            }
        }
        return actualPath;
    }
}
