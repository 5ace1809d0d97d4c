/*
 * Keeps three size-limited disk caches and one directory of files tracked by an in-memory path
 * index, all created under the app cache directory by init. Every read, write and lookup first
 * turns the caller's key into a hex digest with hashKey, so the same string always reaches the
 * same entry. The cache fields stay null until init has run openCache for each partition. Methods
 * that read the first cache without a null check catch the resulting exception and return their
 * fallback instead. Image callers can read bounds or a sample size first and then decode with
 * decodeBitmap, and load or preload hand work to CacheLoadTask on ThreadUtils.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.callbacks.CacheLoadCallback;
import com.vivo.mobilead.util.CacheLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class FileCacheManager {

    /**
     * Single tag passed to every VADLog call in this class.
     */
    private static final String TAG = "c";

    private FileCacheManager() {
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation runs that once even when callers race.
     */
    private static class SingletonHolder {
        private static final FileCacheManager INSTANCE = new FileCacheManager();
    }

    public static FileCacheManager getInstance() {
        return FileCacheManager.SingletonHolder.INSTANCE;
    }

    /**
     * The three disk caches are assigned only inside openCache (indices 1 to 3). If opening one
     * throws, the error is logged and that field stays null.
     */
    private DiskLruCache primaryCache;
    private DiskLruCache secondaryCache;
    private DiskLruCache tertiaryCache;

    /**
     * cacheDir and pathIndex are set together by openCache index 4 and are only used by
     * putWithCache and getIndexedPath.
     */
    private File cacheDir;
    /**
     * Maps a hashKey result to the absolute path of the file with that name in cacheDir. Eviction
     * from this index also deletes the file.
     */
    private LruCache<String, String> pathIndex;

    /**
     * The calls are independent; a failure in one partition does not stop the others. Limits are
     * 20 × 1024 × 1024 = 20,971,520 bytes for the first cache and 10,485,760 bytes for the second
     * and third. The fourth limit of 50 counts index entries, not bytes.
     */
    public void init(Context context) {
        openCache(1, context, decrypt_string.decrypt(new int[]{45204, 187, 251, 228, 241, 250, 203, 245, 240, 231, 240, 255}), 1, 1, 20 * 1024 * 1024);
        openCache(2, context, decrypt_string.decrypt(new int[]{27573, 154, 218, 197, 208, 219, 234, 212, 209, 198, 209, 222, 234, 212, 214, 193, 220, 218, 219}), 1, 1, 10 * 1024 * 1024);
        openCache(3, context, decrypt_string.decrypt(new int[]{39381, 250, 186, 165, 176, 187, 138, 180, 177, 166, 177, 190, 138, 166, 161, 172, 185, 176}), 1, 1, 10 * 1024 * 1024);
        // 第 4 个分区不使用 DiskLruCache，maxSize 为内存索引的条目上限
        openCache(4, context, decrypt_string.decrypt(new int[]{14646, 25, 89, 70, 83, 88, 105, 87, 82, 69, 82, 93, 105, 76, 93, 105, 87, 85, 66, 95, 89, 88}), 1, 1, 50);
    }

    /**
     * 将输入流保存到索引目录下，并在 pathIndex 中记录映射关系
     *
     * @param key   原始键
     * @param input 输入流
     * @return 是否保存成功（已存在时也返回 true）
     */
    public boolean putWithCache(String key, InputStream input) {
        // The index is checked before the stream is touched, so a hit returns true without reading
        // input.
        try {
            String K = hashKey(key); // 对 key 进行哈希
            if (!TextUtils.isEmpty(pathIndex.get(K))) {
                return true; // 已缓存
            }

            String cachePath = cacheDir.getAbsolutePath().concat(File.separator).concat(K);
            // The path is recorded only when FileUtils2.unzip reports success, so a failed write
            // never leaves an index entry behind.
            boolean ret = FileUtils2.unzip(cachePath, input);
            if (ret) {
                pathIndex.put(K, cachePath); // 唯一键写入索引
            }
            return ret;
        } catch (Exception e) {
            // Any exception, including a null pathIndex or cacheDir before init, turns into false.
            return false;
        }
    }

    /**
     * @param key 原始键
     * @return 一级缓存中对应的文件；出错时返回 null
     */
    public File getLottieFile(String key) {
        try {
            String K = hashKey(key); // 对 key 进行哈希
            // Each partition is opened with valueCount 1, so index 0 is the only file slot for a
            // key.
            return primaryCache.getFile(K, 0);
        } catch (Exception e) {
            // Any failure, including a null primaryCache before init, is logged and gives a null
            // result.
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{39613, 218, 216, 201, 255, 196, 201, 216, 206, 157, 219, 220, 212, 209, 216, 217, 135, 157}) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.release((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * 查询索引目录中对应的文件路径，索引缺失但文件存在时补回索引
     *
     * @param key 原始键
     * @return 文件绝对路径；不存在时返回默认值
     */
    public String getIndexedPath(String key) {
        // Resolution order is the in-memory index first, then the file on disk named by the hashed
        // key.
        String K = hashKey(key);
        String path = pathIndex.get(K);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        String cachePath = cacheDir.getAbsolutePath().concat(File.separator).concat(K);
        File file = new File(cachePath);
        // A file can exist without an index entry when it was written in an earlier run and its
        // entry was never added back or has since been dropped. Finding it re-adds it to the
        // index.
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            pathIndex.put(K, absolutePath);
            return absolutePath;
        }
        // Returns a fixed fallback string rather than null, so callers always get a non-null
        // result.
        return decrypt_string.decrypt(new int[]{13986});
    }

    /**
     * 通过 InputStream 保存流到缓存文件
     *
     * @param cache          缓存对象
     * @param originKey      原始键（URL 等）
     * @param providedStream 要写入的数据流
     * @return 是否写入成功
     */
    public boolean writeEntry(DiskLruCache cache, String originKey, InputStream providedStream) {
        String LogTag = decrypt_string.decrypt(new int[]{56910, 41, 43, 58, 110, 43, 42, 39, 58, 110, 40, 47, 39, 34, 43, 42, 116, 110});
        String LogTag2 = decrypt_string.decrypt(new int[]{62364, 245, 242, 188, 243, 238, 188, 243, 233, 232, 188, 255, 240, 243, 239, 249, 188, 250, 253, 245, 240, 249, 248, 166, 188});

        // A null cache means init has not run or opening that partition failed.
        if (cache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{6500, 0, 13, 23, 15, 8, 22, 17, 7, 5, 7, 12, 1, 68, 13, 23, 68, 10, 17, 8, 8}));
            return false;
        }
        boolean success = false;
        DiskLruCache.Editor editor = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        String K = hashKey(originKey); // 哈希键
        try {
            // edit can return null, and then nothing is written and the method returns false.
            editor = cache.edit(K);
            if (editor == null) {
                cache.flush();
                return success;
            }
            // Slot 0 matches the single value per key set by openCache.
            OutputStream os = editor.newOutputStream(0);
            out = new BufferedOutputStream(os, 8 * 1024);

            // 从提供的流读取字节并写入缓存编辑器输出流
            in = new BufferedInputStream(providedStream, 8 * 1024);

            // Copies one byte per call. Both 8 KB buffers keep these single-byte calls from
            // reaching the underlying streams each time.
            int c;
            while ((c = in.read()) != -1) {
                out.write(c);
            }

            editor.commit();
            // success becomes true only after commit returns without throwing.
            success = true;
            cache.flush(); // 立即刷新磁盘缓存

        } catch (IOException e) {
            VADLog.e(TAG, LogTag + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ex) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{40565, 16, 17, 28, 1, 85, 16, 17, 28, 1, 26, 7, 85, 19, 20, 28, 25, 16, 17, 79, 85}) + e.getMessage());
                }
            }
        } catch (Exception ex) {
            VADLog.e(TAG, LogTag + ex.getMessage());
        } finally {
            // Closing `in` also closes the caller's providedStream through the
            // BufferedInputStream, so callers must not reuse that stream after this call.
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(in);
            } catch (Exception ex) {
                VADLog.e(TAG, LogTag2 + ex.getMessage());
            }
        }
        return success;
    }

    /**
     * 获取二级缓存中该 URL 对应磁盘缓存的文件路径
     *
     * @param url       原始目标地址
     * @return 二级缓存文件绝对路径；若不存在则返回默认值
     */
    public String getSecondaryPath(Context context, String url) {
        // A path is built only after existsIn confirms the entry. It joins the app cache
        // directory, two fixed segments, the hashed URL and a fixed suffix.
        if (hasSecondary(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() +
                        decrypt_string.decrypt(new int[]{23203, 140, 204, 211, 198, 205, 252, 194, 199, 208, 199, 200, 252, 194, 192, 215, 202, 204, 205}) + decrypt_string.decrypt(new int[]{3010, 237}) + hashKey(url) + decrypt_string.decrypt(new int[]{31628, 162, 188});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{63756, 107, 105, 120, 44, 124, 109, 120, 100, 44, 105, 126, 126, 99, 126, 54, 44}) + e.getMessage());
            }
        }
        // A miss or any exception gives the fixed fallback string.
        return decrypt_string.decrypt(new int[]{42569});
    }

    /**
     * @param url 原始目标地址
     * @return 三级缓存文件绝对路径；若不存在则返回默认值
     */
    public String getTertiaryPath(Context context, String url) {
        // Same construction as getSecondaryPath, but it checks and points into the third
        // partition's directory.
        if (hasTertiary(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() +
                        decrypt_string.decrypt(new int[]{56259, 236, 172, 179, 166, 173, 156, 162, 167, 176, 167, 168, 156, 176, 183, 186, 175, 166}) + decrypt_string.decrypt(new int[]{65058, 13}) + hashKey(url) + decrypt_string.decrypt(new int[]{60407, 217, 199});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{38599, 160, 162, 179, 231, 183, 166, 179, 175, 231, 162, 181, 181, 168, 181, 253, 231}) + e.getMessage());
            }
        }
        return decrypt_string.decrypt(new int[]{13495});
    }

    /**
     * 二级物料缓存文件查询
     *
     * @return true 对应二级缓存已存在；否则为 false
     */
    public boolean hasSecondary(String originUrl) {
        return existsIn(secondaryCache, originUrl);
    }

    /**
     * 一级物料缓存文件查询
     *
     * @param url 物料地址
     * @return true 表示一级缓存已经包含该内容
     */
    public boolean hasPrimary(String url) {
        return existsIn(primaryCache, url);
    }

    /**
     * 三级物料缓存文件查询
     *
     * @return true 对应三级缓存已存在；否则为 false
     */
    public boolean hasTertiary(String originUrl) {
        return existsIn(tertiaryCache, originUrl);
    }

    /**
     * 通用查询：判断指定物料是否存在于传入的缓存分支中
     *
     * @param cache     待检查的 DiskLruCache，对应一级/二级/三级缓存
     * @param originUrl 原始目标地址，经哈希生成唯一键
     * @return true 表示该物料已存在，false 表示缓存未命中
     */
    public boolean existsIn(DiskLruCache cache, String originUrl) {
        // Both log prefixes are built before the early returns, even when neither is used.
        String LogTag = decrypt_string.decrypt(new int[]{14689, 8, 18, 37, 14, 22, 15, 13, 14, 0, 5, 91, 65});
        String LogTag2 = decrypt_string.decrypt(new int[]{3923, 32, 61, 50, 35, 32, 59, 60, 39, 115, 54, 43, 48, 54, 35, 39, 58, 60, 61, 105, 115});

        // An empty URL is treated as a miss before hashKey runs. This means the fixed value
        // hashKey returns for empty input is never looked up here.
        if (TextUtils.isEmpty(originUrl)) {
            return false;
        }
        if (cache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{10998, 146, 159, 133, 157, 154, 132, 131, 149, 151, 149, 158, 147, 214, 159, 133, 214, 152, 131, 154, 154}));
            return false;
        }
        boolean exists;
        DiskLruCache.Snapshot snapshot = null;
        String K = hashKey(originUrl);
        if (TextUtils.isEmpty(K)) {
            return false;
        }
        try {
            // A non-null snapshot is the only signal of a hit. The snapshot is never read, only
            // closed.
            snapshot = cache.get(K);
            exists = snapshot != null;
        } catch (IOException ex) {
            VADLog.e(TAG, LogTag + ex.getMessage());
            exists = false;
        } catch (Exception ex) {
            VADLog.e(TAG, LogTag + ex.getMessage());
            exists = false;
        } finally {
            // Closing in finally releases the snapshot's open files whether the lookup succeeded
            // or threw.
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    VADLog.e(TAG, LogTag2 + ex.getMessage());
                }
            }
        }
        return exists;
    }


    /**
     * 计算原始键对应的缓存键
     *
     * @param key 原始 URL 地址
     * @return 摘要的十六进制字符串；摘要失败时为原始键的 hashCode
     */
    public String hashKey(String key) {
        // Empty or null keys all map to one fixed value, so they share a single cache slot.
        if (TextUtils.isEmpty(key)) {
            return decrypt_string.decrypt(new int[]{4667});
        }

        String algorithm = decrypt_string.decrypt(new int[]{33064, 101, 108, 29});
        String cacheKey;
        try {
            MessageDigest mDigest2 = MessageDigest.getInstance(algorithm);
            // key.getBytes uses the platform default charset, so the digest depends on that
            // encoding.
            mDigest2.update(key.getBytes());
            cacheKey = bytesToHex(mDigest2.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback is the decimal Java hashCode, which may be negative (for example "-12345").
            // It is shorter than the hex digest and can collide across keys.
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param bytes 输入的字节数组
     * @return 对应的十六进制字符串
     */
    private String bytesToHex(byte[] bytes) {
        // A null array gives a fixed string instead of throwing.
        if (bytes == null) {
            return decrypt_string.decrypt(new int[]{64011});
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // 取出每个字节并按无符号值转换为十六进制
            String hex = Integer.toHexString(bytes[i] & 0xFF);

            // 保证每两位十六进制数字，不足时补零
            if (hex.length() == 1) {
                // Padding keeps exactly two characters per byte. For example, byte 10 gives "a"
                // and is padded to "0a", while byte -1 masks to 255 and gives "ff".
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 写入一级物料缓存
     *
     * @param url         物料URL
     * @param inputStream 物料数据流
     * @return 是否写入成功
     */
    public boolean putPrimary(String url, InputStream inputStream) {
        // Writes go through writeEntry, so the stored key is hashKey(url), not the URL itself.
        return writeEntry(primaryCache, url, inputStream);
    }

    /**
     * 写入二级物料缓存
     *
     * @param url         物料URL
     * @param inputStream 物料数据流
     * @return 是否写入成功
     */
    public boolean putSecondary(String url, InputStream inputStream) {
        return writeEntry(secondaryCache, url, inputStream);
    }

    /**
     * 写入三级物料缓存
     */
    public boolean putTertiary(String url, InputStream inputStream) {
        return writeEntry(tertiaryCache, url, inputStream);
    }

    /**
     * 过滤掉已命中的资源，只保留待下载的 URL 列表
     *
     * @return 未缓存的 URL 列表；为空表示全部命中，入参为空时返回 null
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        // Null or empty input returns null. A non-empty input where every URL hits returns an
        // empty list, so callers can tell the two cases apart.
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        ArrayList<String> uncached = new ArrayList<>();
        for (String src : urls) {
            // Only the first cache is checked, and duplicate URLs in the input stay duplicated in
            // the output.
            if (!hasPrimary(src)) {
                uncached.add(src);
            }
        }
        return uncached;
    }

    public void preload(String url, int cacheDir, CacheLoadCallback callback) {
        // The early result is delivered only when a callback exists. With a null callback the
        // check falls through and the task is still submitted.
        if (TextUtils.isEmpty(url) || primaryCache == null) {
            if (callback != null) {
                callback.onResult(url, null);
                return;
            }
        }
        // The cacheDir argument is an int handed to CacheLoadTask; it is unrelated to the cacheDir
        // field.
        ThreadUtils.submit(new CacheLoadTask(url, cacheDir, callback));
    }

    /**
     * 读取原始数据，返回字节数组
     *
     * @param originUrl 待读取的原始目标地址
     * @return 原始数据字节数组
     */
    public byte[] readBytes(String originUrl) {
        String LogTag = decrypt_string.decrypt(new int[]{2755, 164, 166, 183, 129, 186, 183, 166, 176, 227, 161, 162, 172, 176, 227, 160, 175, 172, 176, 166, 227, 165, 162, 170, 175, 166, 167, 249, 227});
        String LogTag2 = decrypt_string.decrypt(new int[]{22543, 104, 106, 123, 77, 118, 123, 106, 124, 47, 102, 97, 127, 122, 123, 92, 123, 125, 106, 110, 98, 47, 108, 99, 96, 124, 106, 47, 105, 110, 102, 99, 106, 107, 53, 47});
        byte[] data = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            String K = hashKey(originUrl); // 哈希键
            // A miss leaves snapshot null, so the next line throws. The catch block then logs it,
            // and data stays null.
            snapshot = primaryCache.get(K);
            in = snapshot.getInputStream(0);
            if (in != null) { // 提前判空，避免NPE
                out = new ByteArrayOutputStream();
                // The buffer is sized to the entry's length, with a minimum of 1. For example, a
                // 2,048-byte entry reads in one 2,048-byte chunk, and a zero-length entry uses a
                // 1-byte buffer.
                byte[] buf = new byte[Math.max(1, (int) snapshot.getLength(0))];
                in.mark(buf.length);
                int c;
                while ((c = in.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, c);
                }
                out.flush();
                // data is assigned only after the whole stream has been copied, so a mid-read
                // failure returns null rather than a partial array.
                data = out.toByteArray(); // 成功才赋值
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{18142, 185, 187, 170, 156, 167, 170, 187, 173, 254, 184, 191, 183, 178, 187, 186, 228, 254}) + e.getMessage());
        } finally {
            // The snapshot is released before the streams are closed, and each close failure is
            // logged separately.
            DiskLruCache.release(snapshot);
            // 分别关闭输入输出流
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag2 + e.getMessage());
                }
            }
        }
        return data;
    }

    /**
     * 从磁盘缓存中读取保存的位图（Bitmap）
     *
     * @param url 待读取的图片原始目标地址
     * @return 从缓存中读取的位图（Bitmap），如果不存在则返回 null
     */
    public Bitmap getBitmap(String url) {
        String LogTag = decrypt_string.decrypt(new int[]{6313, 206, 204, 221, 235, 192, 221, 196, 200, 217, 137, 207, 200, 192, 197, 204, 205, 147, 137});

        // Empty URL or missing cache returns null before any disk access.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{28822, 242, 255, 229, 253, 250, 228, 227, 245, 247, 245, 254, 243, 182, 255, 229, 182, 248, 227, 250, 250}));
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            snapshot = primaryCache.get(hashKey(url));
            if (snapshot != null) {
                // 加载原始大小的图片
                in = snapshot.getInputStream(0);
                // Decodes at full size. A miss leaves bitmap null, and BitmapFactory also returns
                // null for data it cannot decode.
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{7715, 68, 70, 87, 3, 65, 74, 87, 78, 66, 83, 3, 70, 81, 81, 76, 81, 15, 3}) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 计算 图片缩放比
     *
     * @param url        图片URL
     * @param dstWidth   图片实际展示宽度（缩放到此宽度）
     * @param dstHeight  图片实际展示高度（缩放到此高度）
     * @return 计算缩放比
     */
    public int getSampleSize(String url, float dstWidth, float dstHeight) {
        String LogTag = decrypt_string.decrypt(new int[]{57969, 22, 20, 5, 51, 24, 5, 28, 16, 1, 81, 23, 16, 24, 29, 20, 21, 75, 81});

        // 判空检查
        if (TextUtils.isEmpty(url) || dstWidth == 0 && dstHeight == 0) {
            return 1;
        }
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{17107, 183, 186, 160, 184, 191, 161, 166, 176, 178, 176, 187, 182, 243, 186, 160, 243, 189, 166, 191, 191}));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String K = hashKey(url);
            snapshot = primaryCache.get(K);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;  // 仅获取尺寸，不加载图片数据
                // Only outWidth and outHeight are filled; no pixel memory is allocated.
                BitmapFactory.decodeStream(in, null, options);
                // Example: a 1080 × 1920 source with a 300 × 400 target gives floor(3.6) = 3 and
                // floor(4.8) = 4, and the smaller value, 3, is returned. A zero target side gives
                // a ratio of 1, which forces the result to 1.
                int widthRatio = dstWidth == 0 ? 1 : (int) Math.floor(options.outWidth / dstWidth);
                int heightRatio = dstHeight == 0 ? 1 : (int) Math.floor(options.outHeight / dstHeight);
                // 计算 BitmapFactory 缩放比
                int sampleSize = Math.min(widthRatio, heightRatio);
                // Ratios of 1 or less, including negative ones when bounds decoding fails and
                // outWidth is -1, fall through to the default of 1.
                if (sampleSize > 1) {
                    return sampleSize;
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{49663, 152, 154, 139, 223, 157, 150, 139, 146, 158, 143, 223, 154, 141, 141, 144, 141, 211, 223}) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
        }
        return 1;
    }

    /**
     * 从磁盘缓存中按缩放比读取保存的位图（Bitmap）
     *
     * @param url 待读取的图片原始目标地址
     * @return 从缓存中读取的位图（Bitmap），如果不存在则返回 null
     */
    public Bitmap decodeBitmap(String url, int sampleSize) {
        String LogTag = decrypt_string.decrypt(new int[]{32472, 191, 189, 172, 154, 177, 172, 181, 185, 168, 248, 190, 185, 177, 180, 189, 188, 226, 248});

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{64158, 250, 247, 237, 245, 242, 236, 235, 253, 255, 253, 246, 251, 190, 247, 237, 190, 240, 235, 242, 242}));
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String K = hashKey(url);
            snapshot = primaryCache.get(K);
            if (snapshot != null) {
                // Values of 1 or less take the plain full-size decode. Only larger values set
                // inSampleSize to shrink the decoded bitmap.
                if (sampleSize > 1) {
                    // 指定 sampleSize，按比例加载图片
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;  // 需要加载图片数据
                    options.inSampleSize = sampleSize;   // 指定缩放比例
                    bitmap = BitmapFactory.decodeStream(in, null, options);

                } else {
                    // 默认加载原始大小的图片
                    in = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{53288, 79, 77, 92, 8, 74, 65, 92, 69, 73, 88, 8, 77, 90, 90, 71, 90, 4, 8}) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * 初始化并打开指定分区
     * @param index 1 一级缓存 2 二级缓存 3 三级缓存 4 文件索引目录
     * @param context 用于获取系统缓存目录
     * @param suffix 分区在缓存目录下的子目录
     * @param version 分区版本号
     * @param valueCount 每个 key 对应的文件数量
     * @param maxSize 分区上限
     */
    private void openCache(int index, Context context, String suffix, int version, int valueCount, long maxSize) {
        // The suffix is appended directly to the cache directory path. mkdir creates only the last
        // directory level.
        File cache = new File(context.getCacheDir().getAbsolutePath() + suffix);
        if (!cache.exists()) {
            cache.mkdir();
        }
        // If the directory still does not exist, nothing is opened, and the matching field keeps
        // its previous value (null on first init).
        if (cache.exists()) {
            String LogTag = decrypt_string.decrypt(new int[]{64702, 215, 208, 215, 202, 158, 218, 215, 205, 213, 210, 204, 203, 221, 223, 221, 214, 219, 158, 216, 223, 215, 210, 219, 218, 159});
            try {
                if (index == 1) {
                    primaryCache = DiskLruCache.open(cache, version, valueCount, maxSize);
                } else if (index == 2) {
                    secondaryCache = DiskLruCache.open(cache, version, valueCount, maxSize);
                } else if (index == 3) {
                    tertiaryCache = DiskLruCache.open(cache, version, valueCount, maxSize);
                } else if (index == 4) {
                    this.cacheDir = cache;
                    // sizeOf is not overridden, so maxSize counts entries: with 50, adding a 51st
                    // path evicts the least recently used one.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        protected void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            VADLog.e(TAG, key + decrypt_string.decrypt(new int[]{57003, 139, 134, 134, 134, 134, 134, 134, 134, 139, 196, 199, 207, 253, 202, 199, 222, 206, 139, 150, 139}) + oldValue + decrypt_string.decrypt(new int[]{55357, 29, 83, 88, 74, 107, 92, 81, 72, 88, 29, 0, 29}) + newValue);
                            // entryRemoved also runs when put replaces a value, but only a true
                            // eviction deletes the old file.
                            if (evicted) {
                                FileUtils2.deleteAsync(oldValue);
                            }
                        }
                    };

                    // 用目录中已有的文件重建索引
                    for (File file : cache.listFiles()) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                VADLog.e(TAG, LogTag + e.getMessage());
            } catch (Exception e) {
                VADLog.e(TAG, LogTag + e.getMessage());
            }
        }
    }

    public void load(String url, int cacheDir, CacheLoadCallback callback) {
        // The && binds before ||, so the task is submitted when the URL is non-empty and the first
        // cache is open, or when there is no callback. This is the same decision preload makes.
        if (!TextUtils.isEmpty(url) && primaryCache != null || callback == null) {
            ThreadUtils.submit(new CacheLoadTask(url, cacheDir, callback));
            return;
        }
        callback.onResult(url, null);
    }

    /**
     * Returns -1 for an empty URL, a missing cache or entry, or any error.
     */
    public int getAvailableSize(String url) {

        String LogTag = decrypt_string.decrypt(new int[]{60538, 29, 31, 14, 57, 27, 25, 18, 31, 55, 27, 14, 31, 8, 19, 27, 22, 41, 19, 0, 31, 64, 90, 25, 22, 21, 9, 31, 90, 9, 14, 8, 31, 27, 23, 90, 28, 27, 19, 22, 31, 30, 86, 90});
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            if (primaryCache != null) {
                snapshot = primaryCache.get(hashKey(url));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        // available() is the byte count the stream reports as readable without
                        // blocking. Stream and snapshot are still closed in finally after this
                        // value is taken.
                        return inputStream.available();
                    }
                }
            }
        } catch (Exception e) {
            VADLog.w(TAG, decrypt_string.decrypt(new int[]{1088, 39, 37, 52, 3, 33, 35, 40, 37, 13, 33, 52, 37, 50, 41, 33, 44, 19, 41, 58, 37, 122, 96, 38, 33, 41, 44, 37, 36, 108, 96}) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                VADLog.w(TAG, LogTag + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * 获取图片的宽高信息
     *
     * @param url 图片地址
     * @return 包含图片宽高信息的整型数组，第一个元素为宽度，第二个元素为高度；如果无法获取则返回null
     */
    public int[] getImageSize(String url) {
        String LogTag = decrypt_string.decrypt(new int[]{50128, 183, 181, 164, 146, 185, 164, 189, 177, 160, 240, 182, 177, 185, 188, 181, 180, 234, 240});

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{57354, 110, 99, 121, 97, 102, 120, 127, 105, 107, 105, 98, 111, 42, 99, 121, 42, 100, 127, 102, 102}));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            // A miss returns null directly; the finally block still runs, with nothing to close.
            snapshot = primaryCache.get(hashKey(url));
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
            } else {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;  // 仅获取尺寸，不加载图片数据

            BitmapFactory.decodeStream(in, null, options);

            // When BitmapFactory cannot read the bounds, outWidth and outHeight are -1, so the
            // array can hold -1 values rather than null.
            return new int[]{options.outWidth, options.outHeight};

        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{25693, 58, 56, 41, 125, 63, 52, 41, 48, 60, 45, 125, 56, 47, 47, 50, 47, 113, 125}) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, LogTag + e.getMessage());
                }
            }
        }
        return null;
    }
}
