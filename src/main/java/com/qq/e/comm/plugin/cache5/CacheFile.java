/*
 * Wraps the cached download file for one URL as a random-access file that can be read at any
 * offset while it keeps growing on disk. The constructor resolves the file through PreloadManager.
 * Unless PreloadManager reports the key as pending, it opens the file and loads the stored content
 * type and expected length. Before each read, readAt tells an optional StateListener whether the
 * key is pending, and it throws instead of reading once it is. checkGrowth and isComplete compare
 * the live file length with the last length seen and the expected length. The getters reload the
 * response info lazily while their fields are still empty.
 */
package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class CacheFile
{
    private final File file;
    private final String cacheKey;
    /**
     * Stays null when the constructor returns early for a pending key, which is why readAt checks
     * it before anything else.
     */
    private RandomAccessFile access;
    private StateListener listener;
    /**
     * Starts at 0 and changes only in checkGrowth, so the first growth check on any non-empty file
     * returns true.
     */
    private long knownLength;
    private String contentType;
    /**
     * Stays 0 until response info is found; getExpectedLength keeps retrying the lookup while it
     * is not positive.
     */
    private long expectedLength;

    CacheFile(String url) throws CacheException
    {
        this.cacheKey = url;

        this.file = PreloadManager.getInstance().getCachedFile(url);
        // For a pending key, construction stops here with no open handle and no response info
        // loaded.
        if (isCached())
        {
            return;
        }

        SdkLogger.log(decrypt_string.decrypt(new int[]{29706, 92, 99, 110, 111, 101, 73, 107, 105, 98, 111, 85, 99, 100, 99, 126, 42, 76, 99, 102, 111, 73, 107, 105, 98, 111, 42, 110, 99, 120, 48, 42}) + FileUtils2.getAdDir() + decrypt_string.decrypt(new int[]{21642, 166, 170, 228, 235, 231, 239, 176, 170}) + FileUtils2.hashName(url), new Object[0]);
        SdkLogger.log(decrypt_string.decrypt(new int[]{23742, 232, 215, 218, 219, 209, 253, 223, 221, 214, 219, 225, 215, 208, 215, 202, 158, 248, 215, 210, 219, 253, 223, 221, 214, 219, 158}) + file, new Object[0]);
        try
        {
            // Opening the file can fail with FileNotFoundException, which is rethrown as a
            // CacheException that includes the URL.
            this.access = new RandomAccessFile(this.file, decrypt_string.decrypt(new int[]{20610, 240}));
        }
        catch (FileNotFoundException e)
        {
            throw new CacheException(decrypt_string.decrypt(new int[]{21829, 0, 55, 55, 42, 55, 101, 42, 53, 32, 43, 44, 43, 34, 101, 38, 42, 43, 43, 32, 38, 49, 44, 42, 43, 105, 101, 42, 53, 32, 43, 101, 35, 44, 41, 32, 101, 35, 42, 55, 101}) + url, e);
        }

        // Response info is loaded only once the file is open.
        loadInfo();
    }

    private void loadInfo()
    {
        // When no info is stored, the earlier contentType and expectedLength are kept, so calling
        // this again does no harm.
        Pair<String, Long> cacheInfo = PreloadManager.getInstance().getResponseInfo(cacheKey);
        if (cacheInfo != null)
        {
            contentType = cacheInfo.first;
            expectedLength = cacheInfo.second;
        }

        SdkLogger.log(decrypt_string.decrypt(new int[]{8575, 41, 22, 27, 26, 16, 60, 30, 28, 23, 26, 32, 25, 26, 11, 28, 23, 60, 16, 17, 11, 26, 17, 11, 54, 17, 25, 16, 95, 18, 22, 18, 26, 69}) + contentType + decrypt_string.decrypt(new int[]{22630, 74, 70, 18, 9, 18, 7, 10, 42, 3, 8, 1, 18, 14, 92}) + expectedLength, new Object[0]);

    }

    /**
     * Returns the byte count that RandomAccessFile.read places at index 0 of buffer, or -1 at end
     * of file. For example, offset 8192 and length 8192 on a 10000-byte file returns 1808. The
     * order is: null-handle check, then the pending check (listener gets true, then an exception),
     * then listener gets false, then seek and read.
     */
    public int readAt(byte[] buffer, long offset, int length) throws CacheException
    {
        if (access == null)
        {
            throw new CacheException(decrypt_string.decrypt(new int[]{29437, 184, 143, 143, 146, 143, 221, 143, 152, 156, 153, 148, 147, 154, 221, 153, 156, 137, 156, 221, 155, 143, 146, 144, 221}) + cacheKey + decrypt_string.decrypt(new int[]{54749, 253, 187, 180, 177, 184, 253, 180, 174, 253, 179, 168, 177, 177}));
        }

        // Pending state is checked on every call, so a key that becomes pending after construction
        // stops any further reads.
        if (isCached())
        {
            if (listener != null)
            {
                listener.onStateChanged(true);
            }

            throw new CacheException(decrypt_string.decrypt(new int[]{45155, 37, 10, 15, 6, 67, 7, 12, 20, 13, 15, 12, 2, 7, 67, 6, 17, 17, 12, 17}));
        }

        if (listener != null)
        {
            listener.onStateChanged(false);
        }

        try
        {
            // The handle is shared across calls, so every read seeks first. Seeking past the end
            // is allowed, and the read then returns -1.
            access.seek(offset);
            return access.read(buffer, 0, length);
        }
        catch (IOException e)
        {
            throw new CacheException(decrypt_string.decrypt(new int[]{29437, 184, 143, 143, 146, 143, 221, 143, 152, 156, 153, 148, 147, 154, 221, 153, 156, 137, 156, 221, 155, 143, 146, 144, 221}) + cacheKey + decrypt_string.decrypt(new int[]{27541, 181, 231, 240, 244, 241, 181, 240, 237, 246, 240, 229, 225, 252, 250, 251}));
        }
    }

    /**
     * Live length on disk, which can grow while the download is still writing.
     */
    public long getFileLength() throws IOException
    {
        return access.length();
    }

    void setListener(StateListener listener)
    {
        this.listener = listener;
    }

    /**
     * Does nothing when the handle was never opened.
     */
    public void close() throws CacheException
    {
        if (access != null)
        {
            try
            {
                access.close();
            }
            catch (IOException e)
            {
                throw new CacheException(decrypt_string.decrypt(new int[]{21456, 149, 162, 162, 191, 162, 240, 179, 188, 191, 163, 185, 190, 183, 240, 182, 185, 188, 181, 240, 182, 191, 162, 240}) + cacheKey, e);
            }
        }
    }

    /**
     * Retries loadInfo while the content type is null or empty, so this can still return null.
     */
    String getContentType()
    {
        if (TextUtils.isEmpty(contentType))
        {
            loadInfo();
        }
        return contentType;
    }

    /**
     * Returns true only when the file has grown past the last length seen, and then records the
     * new length. For example, known 0 and file 4096 gives true and known becomes 4096; a second
     * call with the file still at 4096 gives false.
     */
    boolean checkGrowth() throws IOException
    {
        if (file != null && access != null)
        {
            long newLength = getFileLength();
            if (newLength > knownLength)
            {
                knownLength = newLength;
                return true;
            }

            SdkLogger.log(decrypt_string.decrypt(new int[]{39964, 74, 117, 120, 121, 115, 95, 125, 127, 116, 121, 67, 117, 111, 95, 125, 127, 116, 121, 93, 106, 125, 117, 112, 125, 126, 112, 121, 60, 112, 125, 111, 104, 93, 106, 125, 117, 112, 125, 126, 112, 121, 80, 121, 114, 123, 104, 116, 38}) + knownLength + decrypt_string.decrypt(new int[]{33942, 186, 182, 245, 227, 228, 228, 243, 248, 226, 215, 224, 247, 255, 250, 247, 244, 250, 243, 218, 243, 248, 241, 226, 254, 172}) + newLength, new Object[0]);
        }
        else
        {
            SdkLogger.log(decrypt_string.decrypt(new int[]{61454, 88, 103, 106, 107, 97, 77, 111, 109, 102, 107, 81, 103, 125, 77, 111, 109, 102, 107, 79, 120, 111, 103, 98, 111, 108, 98, 107, 46, 104, 103, 98, 107, 52}) + file + decrypt_string.decrypt(new int[]{19261, 17, 29, 79, 92, 83, 89, 82, 80, 124, 94, 94, 88, 78, 78, 123, 84, 81, 88, 7}) + access, new Object[0]);
        }

        return false;
    }

    /**
     * Exact equality with expectedLength, so when no info was ever found (expected 0) an empty
     * file counts as complete.
     */
    boolean isComplete() throws IOException
    {
        return getFileLength() == expectedLength;
    }

    public boolean isCached()
    {
        return PreloadManager.getInstance().isPending(cacheKey);
    }

    /**
     * Reloads lazily while the value is not positive, and may still return 0 if no info is stored.
     */
    public long getExpectedLength()
    {
        if (expectedLength <= 0)
        {
            loadInfo();
        }
        return expectedLength;
    }

    /**
     * Receives true when readAt finds the key pending, and false just before each real read.
     */
    interface StateListener
    {
        void onStateChanged(boolean isCached);
    }
}
