package com.qq.e.comm.plugin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A DownloadWorker for a download of unknown size: copies the whole stream to the file until it
 * ends and reports the file's length as progress. A cancel stops it with the interrupted flag
 * (0x400000), as RangedStreamWriter does.
 */
class FreshDownloadWorker extends DownloadWorker {

    public FreshDownloadWorker(InputStream input, File file, DownloadListener2 listener) {
        super(input, file, listener);
    }

    @Override
    protected int transfer(FileOutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        listener.onProgress(file.length());
        while (!cancelled.get()) {
            int count;
            try {
                count = input.read(buffer);
            } catch (IOException e) {
                throw new ReadException(e);
            }
            if (count < 0) {
                return 0;
            }
            try {
                output.write(buffer, 0, count);
            } catch (IOException e) {
                throw new WriteException(e);
            }
            listener.onProgress(file.length());
        }
        return 4194304;
    }
}
