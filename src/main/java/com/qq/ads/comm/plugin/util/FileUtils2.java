/*
 * Builds a tree of working directories under the app's cache and private storage, and provides
 * helpers to copy, replace atomically, read, append and measure files. getRootDir sits on
 * getExternalOrInternalCache, and getDataDir, getAdDir, getLogDir and getResourceDir sit on
 * getRootDir. The config, temp, SDK, splash and plugin directories sit under getPluginRoot, and
 * getLibDir sits under getSdkDir. Each fixed path segment comes from decrypt_string.decrypt at run
 * time. Text is encoded with CharsetConfig.CHARSET, except in appendText, which looks up its own
 * charset by name.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public class FileUtils2 {

	/**
	 * Tag passed to SdkLogger.log by getValidFile and getCachedFile.
	 */
	private static final String TAG = "z0";

	public static File getRootDir() {
		// The root lives in external cache storage when it is available and in internal cache
		// otherwise, so its location can differ between runs.
		File outfile = getExternalOrInternalCache();
        File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {52918, 213, 217, 219, 233, 199, 199,
                233, 211, 233, 210, 217, 193, 216, 218, 217, 215, 210}));
        // The result of mkdirs is not checked, so the returned File may name a directory that
        // could not be created.
        if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
        return cacheRoot;
	}

	/**
	 * Context.getExternalCacheDir returns null when shared storage is unavailable, and then the
	 * internal cache directory is used. Both directories are looked up before the choice is made.
	 */
	public static File getExternalOrInternalCache() {
		Context pluginContext = PluginRuntime.getInstance().getAppContext();
		Context applicationContext = pluginContext.getApplicationContext();
		File externalCacheDir = applicationContext.getExternalCacheDir();
		Context pluginContext2 = PluginRuntime.getInstance().getAppContext();
		Context applicationContext2 = pluginContext2.getApplicationContext();
		File cacheDir = applicationContext2.getCacheDir();
		return externalCacheDir != null ? externalCacheDir : cacheDir;
	}

	public static File getDataDir() {
		File outfile = getRootDir();
		// Callers such as getDownloadFile and getValidFile take a null here to mean that no data
		// directory is available.
		if (outfile == null) {
			return null;
		}
		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {48133, 100, 117, 110}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	/**
	 * A file in the download directory (getDataDir, where download requests save), or null without
	 * a root directory.
	 */
	public static File getDownloadFile(String name) {
		File dir = getDataDir();
		return dir == null ? null : new File(dir, name);
	}

	/**
	 * Holds cache files named by hashName(url), which getCachedFile looks up.
	 */
	public static File getAdDir() {
		File outfile = getRootDir();
		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {36817, 167, 184, 181, 180, 190}));

		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }

		return cacheRoot;
	}

	public static File getLogDir() {
		File outfile = getRootDir();

		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {22648, 15, 0, 25, 8, 19, 31}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	public static File getResourceDir() {
		File outfile = getRootDir();
		if (outfile == null) {
			return null;
		}
		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {24195, 234, 224, 236, 237}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	/**
	 * Unlike most getters here, this one never creates the directory, and it uses the plugin
	 * context's internal cache without any external fallback. Callers must create it before
	 * writing.
	 */
	public static File getCacheRoot() {
		Context pluginContext = PluginRuntime.getInstance().getAppContext();
		File outfile = pluginContext.getCacheDir();

		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {46777, 254, 253, 237, 253, 246, 238,
                247, 245, 246, 248, 253, 150, 208, 212, 216, 222, 220}));

		return cacheRoot;
	}

	/**
	 * Context.getDir with mode 0 (private) creates the directory if needed, so every directory
	 * built on this root has an existing parent.
	 */
	public static File getPluginRoot() {
		Context pluginContext = PluginRuntime.getInstance().getAppContext();

		return pluginContext.getDir(decrypt_string.decrypt(
                new int[] {63516, 125, 120, 114, 121, 104}), 0);
	}

	/**
	 * Built by joining strings under getSdkDir. Only the parent is created here; the lib directory
	 * itself is not.
	 */
	public static File getLibDir() {
		File outfile = getSdkDir();

		File cacheRoot = new File(outfile.getAbsolutePath() + File.separator +
				decrypt_string.decrypt(new int[] {40358, 212, 195, 214, 201, 212, 210, 249, 197, 193, 207}));

		return cacheRoot;
	}

	public static File getConfigDir() {
		File outfile = getPluginRoot();

		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {42648, 247, 236, 240, 253, 234}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	public static File getTempDir() {
		File outfile = getPluginRoot();

		File cacheRoot = new File(outfile, decrypt_string.decrypt(
                new int[] {6525, 24, 28, 14, 30, 15, 20, 13, 9}));

		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }

		return cacheRoot;
	}

	public static File getSdkDir() {
		File outfile = getPluginRoot();

		File cacheRoot = new File(outfile.getAbsolutePath() + File.separator +
				decrypt_string.decrypt(new int[] {16076, 190, 169, 184, 190, 181}));

		// mkdirs runs on every call. It returns false when the directory already exists, and that
		// result is ignored.
		cacheRoot.mkdirs();

		return cacheRoot;
	}

	public static File getCacheSubDirTwo() {
		PluginRuntime pluginRuntime = PluginRuntime.getInstance();
		File outfile = pluginRuntime.getAppContext().getCacheDir();
		File cacheRoot = new File(outfile, decrypt_string.decrypt(
                new int[] {18710, 100, 115, 101, 121, 99, 100, 117, 115}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	/**
	 * Goes through the caller's application context, so the path is the same whichever Activity or
	 * Service is passed in.
	 */
	public static File getCacheSubDir(Context context) {
		Context appContext = context.getApplicationContext();
		File outfile = appContext.getCacheDir();
		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {22802, 117, 118, 102, 115, 118, 127,
                125, 112, 101, 119, 112, 118, 115, 102, 115, 112, 115, 97, 119}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	public static File getAppCacheDir(Context context) {
		Context appContext = context.getApplicationContext();
		File outfile = appContext.getCacheDir();
		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {57993, 238, 237, 253, 232, 237, 228,
                230, 235, 254, 236, 235, 234, 232, 234, 225, 236}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	public static File getSplashDir() {
		File outfile = getPluginRoot();
		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {24589, 121, 125, 97, 57, 99, 108, 121,
                100, 123, 104}));

		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	public static File getPluginDir() {
		File outfile = getPluginRoot();
		File cacheRoot = new File(outfile, decrypt_string.decrypt(new int[] {35207, 227, 254, 233, 230, 234, 238,
                228}));
		if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
		return cacheRoot;
	}

	/**
	 * The name is appended unchanged, so a name that contains separators gives a nested path. The
	 * file and its parents are not created.
	 */
	public static File getDataFile(String name) {
		return new File(getPluginRoot().getAbsolutePath() + 
                File.separator + name);
	}

	public static File getSubDirFile(String name) {
		// Adds one fixed segment below the path that getDataFile(name) returns.
		return new File(getDataFile(name).getAbsolutePath() + File.separator +
				decrypt_string.decrypt(new int[] {51213, 125, 127, 104, 97, 98, 108, 105}));
	}

	public static File getExternalPath() {
		return new File(getPluginRoot().getAbsolutePath() + 
                File.separator + decrypt_string.decrypt(
                        new int[] {467, 163, 161, 182, 191, 188, 178, 183, 225}));
	}

	public static File getExternalFile(String name) {
		// Concatenating a File uses its toString, which is its path, so this gives
		// getExternalPath()/name.
		return new File(getExternalPath() + File.separator + name);
	}

	public static File getValidFile(String name) {
		try {
			File outfile = getDataDir();
			// An empty or null name, or a missing data directory, gives null. Otherwise a File is
			// returned whether or not it exists.
			if (TextUtils.isEmpty(name) || outfile == null || !outfile.exists()) {
				return null;
			}
			File file = new File(outfile, name);
			if (file.exists()) {
                // Each lookup of an existing file sets its modification time to now.
                file.setLastModified(System.currentTimeMillis());
            }
			return file;
		} catch (Exception e) {
			SdkLogger.log(TAG, decrypt_string.decrypt(
                    new int[] {19849, 238, 236, 253, 169, 232, 249, 226, 169, 239, 224, 229, 236, 169, 236, 251,
                    251, 230, 251}), e);
			return null;
		}
	}

	/**
	 * Appends a hash of the plugin store root to baseUrl, using the rules of appendPathSegment.
	 */
	public static String resolvePath(String baseUrl) {
		String plugin = PluginRuntime.getInstance().getPluginStore().getRoot();
		return appendPathSegment(baseUrl, plugin);
	}

	/**
	 * An empty or null url is returned as is, and an empty dir leaves url unchanged. Otherwise the
	 * result is url, then a separator string, then md5(dir). The separator is a second string when
	 * dir already ends with the first one, and the first string otherwise.
	 */
	public static String appendPathSegment(String url, String dir) {
		String resultUrl = url;

		if (TextUtils.isEmpty(url)) {
            return resultUrl;
        }
		if (!TextUtils.isEmpty(dir)) {
			String text = decrypt_string.decrypt(new int[] {23268, 187});
			resultUrl = url + (dir.endsWith(text) ? 
                    decrypt_string.decrypt(new int[] {29401}) : text)
					+ Md5Util.md5String(dir);
		}
		return resultUrl;
	}

	public static boolean moveFile(File src, File dest) {
		if (src == null || dest == null || !src.exists()) {
            return false;
        }

		// renameTo fails when the two paths are on different file systems, so the code falls back
		// to a byte copy. The source is not deleted after the copy.
		if (!src.renameTo(dest)) {
			try {
				return copyStream(new FileInputStream(src), dest);
			} catch (FileNotFoundException e) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Takes ownership of in and closes it in the finally block, including when parent creation
	 * fails. A null dst returns false before the try, so in stays open in that case. Data is
	 * copied in 16384-byte chunks until read returns -1. Any Throwable is logged with the
	 * destination path and gives false.
	 */
	public static boolean copyStream(InputStream in, File dst) {
		FileOutputStream fOut = null;
		boolean result = false;
        if (in == null || dst == null) {
            return result;
        }

        try {
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return result;
            }
            fOut = new FileOutputStream(dst);
            byte[] buffer = new byte[16 * 1024];
            int read = 0;
            while ((read = in.read(buffer)) > 0) {
                fOut.write(buffer, 0, read);
            }
            result = true;
        } catch (Throwable t) {
            GDTLogger.d(String.format(decrypt_string.decrypt(
                    new int[] {29878, 243, 206, 213, 211, 198, 194, 223, 217, 216, 150, 193, 222, 223, 218, 211,
                    150, 213, 217, 198, 207, 150, 208, 196, 217, 219, 150, 255, 216, 198, 195, 194, 229, 194, 196,
                    211, 215, 219, 150, 194, 217, 150, 240, 223, 218, 211, 150, 147, 197}),
                    dst.getAbsolutePath()));
            return result;
        } finally {
            closeQuietly(in);
            // Errors from close are swallowed, so a failed close after a full copy still returns
            // true.
            closeQuietly(fOut);
        }
        return result;
	}

	/**
	 * Swallows any Exception from close, so cleanup in finally blocks cannot replace the outcome
	 * the caller sees.
	 */
	public static void closeQuietly(InputStream ins) {
		if (ins != null) {
            try {
            	ins.close();
            } catch (Exception e) {}
        }
	}

	public static void closeQuietly(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Works depth first and deletes children before their directory, because File.delete removes
	 * only empty directories. A null argument or a plain file does nothing. Failed deletions are
	 * ignored.
	 */
	public static void deleteRecursively(File dir) {
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();

			for (File file : files) {
				if (file.isDirectory()) {
                    deleteRecursively(file);
                }else {
                	file.delete();
                }
			}
			dir.delete();
		}
	}

	/**
	 * Writes nothing unless src.available() is positive, so a stream that reports 0 available
	 * bytes is skipped even if it holds data. src is not closed here.
	 */
	public static void writeStreamAtomic(File dst, InputStream src) throws Throwable {
		if (dst != null && src != null && src.available() > 0) {
			File outFile = dst.getParentFile();
			if (outFile != null) {
                outFile.mkdirs();
            }
			// An existing target is replaced by writing a sibling temp file and renaming it over
			// dst. The temp name joins the target name, the thread name and System.nanoTime(), so
			// concurrent writers get different temp files.
			if (dst.exists()) {
				String txt = decrypt_string.decrypt(new int[] {13491, 236, 199, 222, 195, 236});
				String pf = dst.getName() + txt + Thread.currentThread().getName() +
						decrypt_string.decrypt(new int[] {33035, 84}) + System.nanoTime();
				File fp = new File(outFile, pf);
				writeStream(fp, src);
				fp.renameTo(dst);
			}else {
				writeStream(dst, src);
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks, since 1024 << 0 is 1024. An exception from close is passed to
	 * the caller.
	 */
	private static void writeStream(File dst, InputStream src) throws Exception {
		BufferedOutputStream out = null;

		try {
			out = new BufferedOutputStream(new FileOutputStream(dst));

			byte[] buffer = new byte[1024 << 0];
			int read = 0;
			while ((read = src.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * A null or empty string leaves the file untouched and throws nothing.
	 */
	public static void writeText(File dst, String txt) throws Exception {
		if (dst != null && !TextUtils.isEmpty(txt)) {
			writeBytesAtomic(dst, txt.getBytes(CharsetConfig.CHARSET));
		}
	}

	/**
	 * Uses the same temp-and-rename scheme as writeStreamAtomic, with its own pair of name
	 * strings. A null or empty array leaves the file untouched.
	 */
	public static void writeBytesAtomic(File dst, byte[] bytes) throws Exception {
		if (dst != null && bytes != null && bytes.length != 0) {
			File outFile = dst.getParentFile();
			if (outFile != null) {
                outFile.mkdirs();
            }
			if (dst.exists()) {
				String txt = decrypt_string.decrypt(new int[] {63240, 87, 124, 101, 120, 87});
				String pf = dst.getName() + txt + Thread.currentThread().getName() +
						decrypt_string.decrypt(new int[] {38740, 11}) + System.nanoTime();
				File fp = new File(outFile, pf);
				writeBytes(fp, bytes);
				fp.renameTo(dst);
			}else {
				writeBytes(dst, bytes);
			}
		}
	}

	private static void writeBytes(File dst, byte[] bytes) throws Exception {
		if (dst != null && bytes != null && bytes.length != 0) {
			BufferedOutputStream out = null;

			try {
				out = new BufferedOutputStream(new FileOutputStream(dst));
				out.write(bytes);
				out.flush();
			} finally {
				if (out != null) {
                    out.close();
                }
			}
		}
	}

	public static byte[] readBytes(File file) {
		FileInputStream fis = null;

		if (file == null || !file.exists()) {
            return null;
        }
		try {
			fis = new FileInputStream(file);
			// For a FileInputStream, available() is the number of unread bytes in the file, so a
			// 10-byte file gets a 10-byte array, filled by one read call.
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);
			return bytes;
		} catch (IOException e) {}
		finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}
		return null;
	}

	/**
	 * Returns null for a null or missing file or a read error, and otherwise decodes the bytes
	 * with CharsetConfig.CHARSET.
	 */
	public static String readText(File file) {
		byte[] bytes = readBytes(file);
		if (bytes != null) {
            return new String(bytes, CharsetConfig.CHARSET);
        }
		return null;
	}

	/**
	 * Writes directly to the file with no temp file. Empty or null text returns false and leaves
	 * the file untouched.
	 */
	public static boolean writeTextFile(File outfile, String text) {
		boolean result = false;
		if (outfile != null && !TextUtils.isEmpty(text)) {
			result = writeBytesFile(outfile, text.getBytes(CharsetConfig.CHARSET));
		}
		return result;
	}

	/**
	 * Truncates and overwrites the file. An empty array leaves an empty file and returns true. The
	 * close call in finally runs after the explicit close and has no further effect.
	 */
	public static boolean writeBytesFile(File outfile, byte[] bytes) {
		FileOutputStream fos = null;
		boolean result = false;
		if (outfile != null && bytes != null) {
			try {
				fos = new FileOutputStream(outfile);
				fos.write(bytes);
				fos.flush();
				fos.close();
				result = true;
			} catch (IOException e) {
			} finally {
				closeQuietly(fos);
			}
		}
		return result;
	}

	/**
	 * Adds up the lengths of regular files recursively. Directory entries add 0, and a null
	 * argument or a plain file gives 0. For example, a.txt (5 bytes) plus sub/b.txt (7 bytes)
	 * gives 12.
	 */
	public static long getDirSize(File dir) {
		long instancesize = 0L;
		if (dir != null && dir.isDirectory()) {
			for (File f : dir.listFiles()) {
                instancesize += f.isDirectory() ? getDirSize(f) : f.length();
            }
		}
		return instancesize;
	}

	public static String encodeName(String name) {
		return Md5Util.md5String(name);
	}

	public static boolean appendText(File outFile, String text) {
		FileOutputStream fOut = null;
		try {
			if (outFile == null || TextUtils.isEmpty(text)) {
                return false;
            }

			// Opens in append mode, so existing content is kept. Charset.forName throws for an
			// unknown name, and that is caught as false.
			fOut = new FileOutputStream(outFile, true);
			String charsetName = decrypt_string.decrypt(new int[] {17167, 90, 91, 73, 34, 55});
			fOut.write(text.getBytes(Charset.forName(charsetName)));
			fOut.flush();
			return true;
		} catch (Exception t) {} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {}
			}
		}
		return false;
	}

	/**
	 * A hit needs two files in the ad directory: the hash name and the hash name with a fixed
	 * postfix. If the postfixed file exists without the hash file, the postfixed file is deleted
	 * and null is returned. If the postfixed file is absent, the result is null even when the hash
	 * file exists. On a hit, both modification times are set to now.
	 */
	public static File getCachedFile(String url) {
		try {
			File dir = getAdDir();
			String hasName = hashName(url);
			if (TextUtils.isEmpty(hasName)) {
	            return null;
	        }

			String tmpfilePostfix = decrypt_string.decrypt(
	                new int[] {29117, 226, 222, 210, 208, 205, 209, 216, 201, 216});
			File fileTmp = new File(dir, hasName + tmpfilePostfix);
			File cacheFile = new File(dir, hasName);
			if (fileTmp.exists()) {
				if (!cacheFile.exists()) {
					fileTmp.delete();
				} else {
					cacheFile.setLastModified(System.currentTimeMillis());
					fileTmp.setLastModified(System.currentTimeMillis());
					SdkLogger.log(TAG, decrypt_string.decrypt(
	                        new int[] {38201, 94, 92, 77, 125, 86, 78, 87, 85, 86, 88, 93, 111, 80, 93, 92, 86, 127,
	                        80, 85, 92, 25, 74, 76, 90, 90, 92, 74, 74, 21, 25, 95, 80, 85, 92, 25, 87, 88, 84, 92, 3,
	                        25, 28, 74}), new Object[] {cacheFile.getName()});
					return cacheFile;
				}
			}
			return null;
		} catch (Exception e) {
			SdkLogger.log(TAG, decrypt_string.decrypt(
                    new int[] {26053, 162, 160, 177, 129, 170, 178, 171, 169, 170, 164, 161, 147, 172, 161, 160, 170,
                    131, 172, 169, 160, 229, 160, 183, 183, 170, 183}), e);
			return null;
		}
	}

	/**
	 * The ZipFile constructor reads the archive's central directory, so a null, missing or corrupt
	 * file throws and gives false.
	 */
	public static boolean isValidZip(File zipFile) {
		try {
			ZipFile zip = new ZipFile(zipFile);
			zip.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same MD5 name as encodeName, so names produced by the two methods match.
	 */
	public static String hashName(String name) {
		return Md5Util.md5String(name);
	}
}
