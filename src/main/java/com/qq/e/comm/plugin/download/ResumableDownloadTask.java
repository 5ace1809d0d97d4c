/*
 * Starts or resumes an HTTP download into a local file, choosing a worker by whether the total
 * length is known and how much of the file already exists. start resets status, runs either
 * FreshDownloadWorker or RangedStreamWriter, and ORs the worker's code with its own flags for
 * failures outside the worker. getStatus and getErrorMessage report the last start. pause cancels
 * the current worker and disconnects the source.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.http.HttpDownloadConnection;

import java.io.File;
import java.io.IOException;

class ResumableDownloadTask implements Downloader2{
    private final HttpDownloadConnection source;
    private final File file;
    /**
     * Expected final size in bytes; zero or less is treated as unknown.
     */
    private final long totalLength;

    /**
     * Stays null until a start gets as far as creating a worker.
     */
    private DownloadWorker worker;

    private int status;
    private String errorMessage;

    public ResumableDownloadTask(HttpDownloadConnection source, File file, long totalLength) {
        this.source = source;
        this.file = file;
        this.totalLength = totalLength;
    }

    @Override
    public int start(DownloadListener2 listener) {
        status = 0;
        try {
            // file.length() is 0 for a missing file; with totalLength 1000 and 400 bytes on disk,
            // remainSize is 600 and the ranged worker is used.
            long remainSize = totalLength - file.length();
            // A complete file only reports its size as progress and returns 0, without opening the
            // stream.
            if (remainSize == 0 && totalLength > 0) {
                // 已经下载结束，不需要再继续下载
                listener.onProgress(file.length());
                return 0;
            }
            // A length of zero or less takes this branch even when bytes are already on disk.
            if (totalLength <= 0) {
                // Fresh download.
                worker = new FreshDownloadWorker(source.openStream(), file, listener);
            } else {
                // Range download.
                worker = new RangedStreamWriter(source.openStream(), remainSize, file, listener);
            }

            // Flags are OR'd into status, which is cleared above for each start.
            status |= worker.download();
            // Read right after download so the message matches the code just ORed in.
            errorMessage = worker.getErrorMessage();
        } catch (IllegalStateException e) {
            // download turns its own I/O errors into codes, so these two flags come from opening
            // the stream or building the worker.
            status |= 0x800000;
            errorMessage = decrypt_string.decrypt(new int[]{27914, 67, 102, 102, 111, 109, 107, 102, 89, 126, 107, 126,
                    111, 79, 114, 105, 111, 122, 126, 99, 101, 100, 93, 98, 99, 102, 111, 78, 101, 71, 107, 99, 100, 90,
                    107, 120, 126, 99, 126, 99, 101, 100, 78, 101, 125, 100, 102, 101, 107, 110, 111, 120, 93, 101, 120,
                    97});
        } catch (IOException e) {
            // This is the same bit a worker returns for a SocketException, so both cases set one
            // status bit.
            status |= 0x400000;
            errorMessage = decrypt_string.decrypt(new int[]{61413, 176, 139, 142, 139, 138, 146, 139, 171, 128, 145,
                    146, 138, 151, 142, 160, 157, 134, 128, 149, 145, 140, 138, 139, 178, 141, 140, 137, 128, 161, 138,
                    168, 132, 140, 139, 181, 132, 151, 145, 140, 145, 140, 138, 139, 161, 138, 146, 139, 137, 138, 132,
                    129, 128, 151, 178, 138, 151, 142}) + e.getMessage();
        }

        // 0 means neither the worker nor this method reported a failure.
        return status;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void pause() {
        // worker is null if no start has created one; pause then only disconnects the source.
        if (worker != null) {
            worker.cancel();
        }
        if (source != null) {
            source.disconnect();
        }
    }
}
