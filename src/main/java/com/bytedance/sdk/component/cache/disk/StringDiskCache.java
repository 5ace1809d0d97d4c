/*
 * Adapts a DiskLruCache to the DiskCache interface, storing each key's bytes as value 0 of one
 * entry. The constructor opens the cache with app version 20210302 and one value per entry; if
 * opening fails, diskCache stays null and getStream, put and getBytes return null or false. put
 * writes through an Editor, commits and flushes; reads go through a Snapshot. I/O errors are
 * logged rather than thrown.
 */
package com.bytedance.sdk.component.cache.disk;

import android.util.Log;

import com.bytedance.sdk.component.cache.DiskCache;
import com.bytedance.sdk.component.ci.hash.IoUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class StringDiskCache implements DiskCache {
    /**
     * Initial limit, kept so resizeByFactor always scales from it rather than from the current
     * limit.
     */
    private long maxSize;
    private DiskLruCache diskCache;

    @Override
    public boolean contains(Object key) {
        // The key is cast to String, so any other key type throws ClassCastException.
        return hasEntry((String) key);
    }

    @Override
    public Object get(Object key) {
        return getBytes((String) key);
    }

    public StringDiskCache(File diskCacheDir, long diskCacheSize, ExecutorService ioExecutor) {
        this.maxSize = diskCacheSize;
        try {
            // One value per entry, which is why index 0 is the only index read or written below.
            diskCache = DiskLruCache.open(diskCacheDir, 20210302, 1, diskCacheSize, ioExecutor);
        } catch (IOException e) {
            String exceptionInfo = e.toString();
            Log.w(decrypt_string.decrypt(new int[]{25721,53,11,12,58,22,12,23,13,61,16,10,18,58,24,26,17,28}), exceptionInfo);
        }
    }

    @Override
    public InputStream getStream(String key) {
        if (diskCache == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                // The stream is returned open; neither it nor the snapshot is closed here.
                inputStream = snapshot.getInputStream(0);
            }
        } catch (IOException e) {
            String exceptionInfo = e.getMessage();
            Log.w(decrypt_string.decrypt(new int[]{34761,133,187,188,138,166,188,167,189,141,160,186,162,138,168,170,161,172}), exceptionInfo);
        }
        return inputStream;
    }

    @Override
    public boolean put(String key, byte[] data) {
        String tag = decrypt_string.decrypt(new int[]{4299,135,185,190,136,164,190,165,191,143,162,184,160,136,170,168,163,174});
        if (diskCache == null || data == null || key == null) {
            return false;
        }
        DiskLruCache.Editor editor = null;
        OutputStream out = null;
        try {
            // edit may return null, in which case no editor exists to abort and put returns false.
            editor = diskCache.edit(key);
            if(editor==null){
                Log.w(tag, decrypt_string.decrypt(new int[]{39176,123,105,126,109,40})+key+decrypt_string.decrypt(new int[]{16803,131,197,194,202,207,198,199,131,197,204,209,131,198,199,202,215,131,205,214,207,207}));
                return false;
            }
            out = editor.newOutputStream(0);
            // An output stream identical to the NULL_OUTPUT_STREAM sentinel is treated as a failed
            // open, and put returns false without writing.
            if (out == DiskLruCache.NULL_OUTPUT_STREAM) {
                Log.w(tag, decrypt_string.decrypt(new int[]{39176,123,105,126,109,40})+key+decrypt_string.decrypt(new int[]{29087,191,249,254,246,243,250,251,191,249,240,237,191,241,234,243,243,191,208,234,235,239,234,235,204,235,237,250,254,242}));
                return false;
            }
            out.write(data);
            // The value is committed first, then the whole cache is flushed before success is
            // reported.
            editor.commit();
            diskCache.flush();
            return true;
        } catch (IOException e) {
            Log.w(tag, e.toString());
            // The open edit is aborted so the entry is not left in an editing state after a failed
            // write.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    // ignored, the write already failed
                }
            }
        } finally {
            // Runs on success, early return and failure alike, so the output stream is released on
            // every path past its creation.
            IoUtils.close(out);
        }
        return false;
    }

    public byte[] getBytes(String key) {
        if (diskCache == null || key == null) {
            return null;
        }
        InputStream fileInputStream = null;
        ByteArrayOutputStream out = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot == null) {
                return null;
            }
            fileInputStream = snapshot.getInputStream(0);
            if (fileInputStream != null) {
                out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = -1;
                // Copies in 1 KB chunks until read returns -1.
                while ((len = fileInputStream.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{58123,71,121,126,72,100,126,101,127,79,98,120,96,72,106,104,99,110}), e.toString());
        } finally {
            IoUtils.close(fileInputStream);
            IoUtils.close(out);
        }
        return null;
    }

    public boolean hasEntry(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            // Only existence matters; the snapshot is closed in finally whether or not it was
            // found.
            snapshot = diskCache.get(key);
            return snapshot != null;
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{58868,184,134,129,183,155,129,154,128,176,157,135,159,183,149,151,156,145}), e.getMessage());
        } finally {
            IoUtils.close(snapshot);
        }
        return false;
    }

    @Override
    public void resizeByFactor(double ratioOfInitialSize) {
        // The new limit is maxSize times the ratio, truncated to long; with 10,000,000 and 0.5 it
        // is 5,000,000, and a second call with 0.5 still gives 5,000,000.
        diskCache.setMaxSize((long) (maxSize * ratioOfInitialSize));
    }
}
