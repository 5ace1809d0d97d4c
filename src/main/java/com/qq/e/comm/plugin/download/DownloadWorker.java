/*
 * Appends bytes from an input stream to a file through a subclass-supplied transfer step, and
 * turns each failure into a numeric code plus a text message. download opens the file in append
 * mode, hands the stream to transfer, then closes the file whatever the outcome. Callers read
 * getErrorMessage after download returns. cancel only raises the shared cancelled flag, which
 * subclasses can read while transferring.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class DownloadWorker {

    protected final InputStream input;
    protected final File file;
    protected final DownloadListener2 listener;
    /**
     * Raised by cancel and readable by subclasses; atomic so a call from a thread other than the
     * one running download is seen.
     */
    protected AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Null until a failure branch sets it; download never clears it on a later successful call.
     */
    protected String errorMessage;

    public DownloadWorker(InputStream input, File file, DownloadListener2 listener) {
        this.input = input;
        this.file = file;
        this.listener = listener;
    }

    public int download() {
        int error;

        FileOutputStream output = null;
        try {
            // Append mode keeps bytes already on disk, so a partial file grows instead of being
            // overwritten.
            output = new FileOutputStream(file, true);
        } catch (IOException e) {
            errorMessage = decrypt_string.decrypt(new int[]{65127, 50, 9, 44, 9, 8, 16, 9, 34, 31, 4, 2, 23, 19, 14, 8,
                    9, 48, 15, 14, 11, 2, 36, 21, 2, 6, 19, 2, 40, 18, 19, 23, 18, 19, 52, 19, 21, 2, 6, 10, 33, 8, 21,
                    55, 6, 21, 19, 14, 19, 14, 8, 9, 33, 14, 11, 2, 93}) + e.getMessage();
            // An open failure returns the same code as a WriteException, and transfer is never
            // called.
            return 512;
        }

        // Every subtype must be caught before the plain IOException clause, which takes any other
        // I/O failure; transfer's own return value is used only when nothing is thrown.
        try {
            error = transfer(output);
        } catch (SocketTimeoutException e) {
            errorMessage = decrypt_string.decrypt(new int[]{41699, 176, 140, 128, 136, 134, 151, 183, 138, 142, 134,
                    140, 150, 151, 166, 155, 128, 134, 147, 151, 138, 140, 141, 180, 139, 138, 143, 134, 167, 140, 179,
                    130, 145, 151, 138, 151, 138, 140, 141, 177, 180, 217}) + e.getMessage();
            // Every code here is a single bit (0x1000000, 0x400000, 0x80000, 0x200, 0x2), so a
            // caller can OR it into a status word.
            error = 16777216;
        } catch (SocketException e) {
            errorMessage = decrypt_string.decrypt(new int[]{12783, 186, 129, 132, 129, 128, 152, 188, 128, 140, 132,
                    138, 155, 170, 151, 140, 138, 159, 155, 134, 128, 129, 184, 135, 134, 131, 138, 171, 128, 191, 142,
                    157, 155, 134, 155, 134, 128, 129, 189, 184, 213}) + e.getMessage();
            error = 4194304;
        } catch (ReadException e) {
            errorMessage = decrypt_string.decrypt(new int[]{26569, 155, 172, 168, 173, 128, 134, 140, 177, 170, 172,
                    185, 189, 160, 166, 167, 158, 161, 160, 165, 172, 141, 166, 153, 168, 187, 189, 160, 189, 160, 166,
                    167, 155, 158, 243}) + e.getMessage();
            error = 524288;
        } catch (WriteException e) {
            errorMessage = decrypt_string.decrypt(new int[]{11897, 46, 11, 16, 13, 28, 48, 54, 60, 1, 26, 28, 9, 13, 16,
                    22, 23, 46, 17, 16, 21, 28, 61, 22, 41, 24, 11, 13, 16, 13, 16, 22, 23, 43, 46, 67}) + e.getMessage();
            error = 512;
        } catch (IOException e) {
            errorMessage = decrypt_string.decrypt(new int[]{33141, 32, 27, 30, 27, 26, 2, 60, 58, 48, 13, 22, 16, 5, 1,
                    28, 26, 27, 34, 29, 28, 25, 16, 49, 26, 37, 20, 7, 1, 28, 1, 28, 26, 27, 39, 34, 79}) + e.getMessage();
            // Covers I/O failures from transfer that were not wrapped as ReadException or
            // WriteException.
            error = 2;
        } finally {
            try {
                // output is non-null here because an open failure already returned; a close
                // failure must not replace the code already chosen.
                output.close();
            } catch (Throwable ignored) {
                // closing errors are ignored
            }
        }

        return error;
    }

    /**
     * Copies input into output and returns a result code; wrapping a failure in ReadException or
     * WriteException selects that type's own code in download.
     */
    protected abstract int transfer(FileOutputStream output) throws IOException;

    public String getErrorMessage() {
        return errorMessage;
    }

    public final void cancel() {
        cancelled.set(true);
    }

    /**
     * Lets download map the wrapped failure to 0x80000 instead of the generic 2.
     */
    protected static class ReadException extends IOException {
        protected ReadException(IOException cause) {
            super(cause);
        }
    }

    /**
     * Lets download map the wrapped failure to 512, the same code as failing to open the file.
     */
    protected static class WriteException extends IOException {
        protected WriteException(IOException cause) {
            super(cause);
        }
    }
}
