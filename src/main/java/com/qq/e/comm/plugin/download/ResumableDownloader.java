/*
 * Fetches the part of a segment that the local file does not yet hold. It measures the file, asks
 * RangeHttpConnector for a request that starts past the bytes already written, and runs
 * HttpDownloadConnection.fetch. When the server supports ranges, it hands the response to a
 * ResumableDownloadTask. Results come back as OR-ed bit flags in state, with a text in
 * errorMessage, and both stay readable after download returns. pause may run on another thread: it
 * sets a flag that download checks before and after building the request, and it stops the current
 * task and connection.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.http.HttpDownloadConnection;
import com.qq.e.comm.plugin.download.http.RangeHttpConnector;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads the missing part of a file with a ranged HTTP request.
 * 
 */
class ResumableDownloader implements Downloader2
{

    /**
     * segment and response are volatile so that pause, running on another thread, sees the task
     * and connection the downloading thread created. Both keep their values after download
     * returns.
     */
    private volatile ResumableDownloadTask segment;
    private int state;
    private String errorMessage;
    private volatile HttpDownloadConnection response;

    private AtomicBoolean paused = new AtomicBoolean(false);

    private final String url;
    private final File file;
    private final long startOffset;
    private final long endOffset;
    private final RangeHttpConnector requestFactory;

    public ResumableDownloader(String url, File file, long startOffset, long endOffset,
            RangeHttpConnector requestFactory)
    {
        this.url = url;
        this.file = file;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.requestFactory = requestFactory;
    }

    @Override
    public int download(DownloadListener2 listener)
    {
        state = 0;
        // Both values shift by the bytes already on disk. With startOffset 1000, endOffset 500 and
        // a 200-byte file, the request starts at 1200 and asks for 300 bytes.
        long currentStartOffset = startOffset + file.length();
        long currentLengthToGet = endOffset - file.length();
        // A file that already covers the segment skips the request and reports the full file length.
        if (currentLengthToGet <= 0)
        {
            // complete
            listener.onProgress(file.length());
            return 0;
        }
        try
        {
            // Checked after the completeness test, so a paused downloader with a complete file
            // still reports progress; a pause returns 0.
            if (paused.get())
            {
                return 0;
            }
            // headMethodOnly is false, so a body is requested. Creating the request can throw, and
            // the catch turns that into bit 1.
            response = requestFactory.createRequest(url, currentStartOffset, currentLengthToGet, false);
            if (paused.get())
            {
                return 0;
            }
            if (!response.fetch())
            {
                // state is OR-ed, and cleared at the start of each call.
                state |= response.getErrorFlags();
                errorMessage = response.getMessage();
                SdkLogger.log(decrypt_string.decrypt(new int[]{12399, 28, 26, 13, 79, 9, 14, 6, 3, 67, 79, 52, 74,
                        11, 79, 66, 79, 74, 11, 50, 67, 79, 12, 0, 11, 10, 79, 82, 79, 74, 11, 67, 79, 2, 28, 8, 79, 82,
                        79, 74, 28}), currentStartOffset, currentLengthToGet, state, errorMessage);
                // This return, like every return inside the try, still passes through the finally
                // block, which disconnects response if one is set.
                return state;
            }
            if (response.isRangeSupported())
            {
                // The task writes up to endOffset into the same file and reports progress to
                // listener. Its flags are merged into state and its message replaces errorMessage.
                segment = new ResumableDownloadTask(response, file, endOffset);
                state |= segment.start(listener);
                errorMessage = segment.getErrorMessage();
            }
            else
            {
                // range not supported, flag it
                state |= 0x2000000;
                StringBuilder builder = new StringBuilder();
                errorMessage = builder.append(decrypt_string.decrypt(new int[]{55195, 201, 250, 245, 252, 254, 213,
                        244, 239, 200, 238, 235, 235, 244, 233, 239, 221, 244, 233, 206, 201, 215, 182}))
                        .append(url).toString();
            }
        }
        catch (Throwable e)
        {
            // Any throwable, including one from the task, adds bit 1 and keeps the flags already
            // set.
            state |= 1;
            errorMessage = new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{41300, 1, 58, 63, 58, 59, 35, 58, 17, 44, 55, 49, 36, 32,
                            61, 59, 58, 3, 60, 61, 56, 49, 7, 33, 54, 36, 53, 38, 32, 61, 32, 61, 59, 58, 16, 59, 3, 59,
                            38, 63}))
                    .append(e.getMessage()).toString();
            SdkLogger.log(decrypt_string.decrypt(new int[]{31901, 238, 232, 255, 189, 248, 229, 254, 248, 237, 233,
                    244, 242, 243, 167, 189, 184, 238}), e.toString());
        }
        finally
        {
            // Runs on every exit from the try, so the connection is closed whether the download
            // succeeded, failed, threw or returned on a pause.
            if (null != response)
            {
                response.disconnect();
            }
        }
        return state;
    }

    @Override
    public String getErrorMessage()
    {
        return errorMessage;
    }

    @Override
    public int getState()
    {
        return state;
    }

    @Override
    public void pause()
    {
        // The flag only stops a download that has not yet sent its request. A task that is already
        // running is stopped through segment.pause, and the connection is closed.
        paused.compareAndSet(false, true);
        if (null != segment)
        {
            segment.pause();
        }
        if (null != response)
        {
            response.disconnect();
        }
    }

}
