package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A DownloadWorker that writes a limited number of bytes from an existing InputStream to a file
 * and reports progress, errors.
 */
class RangedStreamWriter extends DownloadWorker
{

    /**
     * Bytes still to copy at construction; a value of 0 or less makes download() succeed without
     * transferring anything.
     */
    private final long byteLimit;

    /**
     * 
     * @param input : the input stream to read from
     * @param byteLimit : maximum number of bytes to read
     * @param file : output file
     * @param listener : the listener to publish updates to
     */
    public RangedStreamWriter(InputStream input, long byteLimit, File file, DownloadListener2 listener)
    {
        super(input, file, listener);
        this.byteLimit = byteLimit;
    }

    @Override
    public int download()
    {
        // Returns 0 before super.download() is called, so a zero or negative limit never reads the
        // stream.
        if (byteLimit <= 0)
        {
            return 0;
        }
        return super.download();
    }

    @Override
    protected int transfer(FileOutputStream output) throws IOException
    {
        long downloadLength = byteLimit;
        byte[] buffer = new byte[8192];
        // Progress is the file's on-disk length, not the bytes read here, so a resumed file
        // reports from what is already stored.
        long downloaded = file.length();
        listener.onProgress(downloaded);
        int count = 0;
        while (downloadLength > 0 && !this.cancelled.get())
        {
            // Each read asks for at most the bytes still owed, so the stream is never read past
            // byteLimit.
            count = (int) Math.min(downloadLength, buffer.length);
            try
            {
                count = input.read(buffer, 0, count);
            }
            catch (IOException e)
            {
                throw new ReadException(e);
            }
            if (count <= 0 || this.cancelled.get())
            {
                break;
            }
            try
            {
                output.write(buffer, 0, count);
            }
            catch (IOException e)
            {
                throw new WriteException(e);
            }
            downloaded = file.length();
            listener.onProgress(downloaded);
            downloadLength -= count;
        }
        // A stream end, a zero-length read or a cancel all leave bytes owed and return 4194304
        // (0x400000).
        if (downloadLength != 0)
        {
            // the stream ended or was cancelled before all bytes were written
            errorMessage = decrypt_string.decrypt(new int[]{5714, 28, 55, 38, 37, 61, 32, 57, 23, 32, 32, 27, 60, 34,
                    39, 38, 1, 38, 32, 55, 51, 63, 22, 61, 55, 33, 28, 61, 38, 1, 39, 34, 34, 61, 32, 38, 23, 60, 61,
                    39, 53, 58, 16, 43, 38, 55, 33, 19, 33, 23, 42, 34, 55, 49, 38, 55, 54, 114});
            return 4194304;
        }
        return 0;
    }
}
