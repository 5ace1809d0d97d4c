/*
 * Downloads a URL into a temporary file next to a target file, then renames the temporary file to
 * the target once its length matches the expected total. There are two ways in: enqueue reports
 * the outcome through Callback2, and execute blocks and returns a DownloadResponse or null.
 * prepare must run first to set tempFile and targetFile, and both paths give up while either is
 * null. Each request carries a header built from the current temp file length, so a download can
 * continue from the bytes already on disk when isRangeSupported accepts the response headers. A
 * non-empty target file skips the network entirely.
 */
package com.bytedance.sdk.component.download.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.callback.Callback2;
import com.bytedance.sdk.component.lb.log.Logger2;
import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Relies on inherited state from AbstractRequest: url and client, plus getTag, putHeader and
 * applyHeaders for building the request.
 */
public class ResumableDownload extends AbstractRequest {
    public ResumableDownload(HttpClient client) {
        super(client);
    }

    /**
     * Receives the body bytes while a download runs; its current length is the offset sent with
     * the next request. It stays null until prepare runs.
     */
    public File tempFile;
    /**
     * Final destination; a target that exists with nonzero length is treated as already
     * downloaded.
     */
    public File targetFile;

    /**
     * A regular file sitting at fileDir is deleted so that a directory can be created there; the
     * mkdirs result is not checked, so a failure surfaces later as a write error. Both files share
     * the directory, so the final renameTo never moves data across directories.
     */
    public void prepare(String fileDir, String fileName) {
        File dir = new File(fileDir);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        targetFile = new File(fileDir, fileName);
        tempFile = new File(fileDir, fileName + decrypt_string.decrypt(new int[]{37367, 217, 131, 146, 154, 135}));
    }

    /**
     * Chooses one of three branches: unset files report a failure, a missing or empty target
     * starts a request, and an existing non-empty target is reported at once as success. A null
     * callback also forces the request branch.
     */
    public void enqueue(Callback2 callback) {
        if (targetFile == null || tempFile == null) {
            if (callback != null) {
                callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{35715, 197, 234, 239, 230, 163, 234, 237, 229, 236, 163, 234, 240, 163, 237, 246, 239, 239, 175, 163, 243, 239, 230, 226, 240, 230, 163, 230, 251, 230, 224, 163, 240, 230, 247, 197, 234, 239, 230, 202, 237, 229, 236, 171, 208, 247, 241, 234, 237, 228, 163, 231, 234, 241, 175, 163, 208, 247, 241, 234, 237, 228, 163, 229, 234, 239, 230, 205, 226, 238, 230, 170})));
            }
        } else if (!targetFile.exists() || targetFile.length() == 0 || callback == null) {
            // File.length returns 0 for a file that does not exist, so a first attempt starts at
            // offset 0; with 5000 bytes already in the temp file, fPointer becomes 5000.
            long fPointer = 0;
            long length = tempFile.length();
            if (length >= 0) {
                fPointer = length;
            }
            Request2.Builder builder = new Request2.Builder();
            builder.tag(getTag());
            // Embeds the current offset fPointer between two fixed pieces.
            String range = decrypt_string.decrypt(new int[]{38713, 91, 64, 77, 92, 74, 4}) + fPointer + decrypt_string.decrypt(new int[]{5755, 86});
            // Stored through putHeader so that applyHeaders copies it into the builder further
            // down; it must be set before that call.
            putHeader(decrypt_string.decrypt(new int[]{11201, 147, 160, 175, 166, 164}), range);
            if (TextUtils.isEmpty(this.url)) {
                callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{22918, 211, 244, 234, 166, 239, 245, 166, 195, 235, 246, 242, 255})));
                return;
            }
            try {
                // A malformed URL throws here, and it is reported as an IOException instead of
                // escaping enqueue.
                builder.url(this.url);
            } catch (IllegalArgumentException e2) {
                callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{7195, 78, 105, 119, 59, 114, 104, 59, 117, 116, 111, 59, 122, 59, 109, 122, 119, 114, 127, 59, 83, 79, 79, 75, 59, 116, 105, 59, 83, 79, 79, 75, 72, 59, 78, 73, 87})));
                return;
            }
            applyHeaders(builder);
            Request2 request = builder.get().build();
            // The anonymous callback can only capture an effectively final local, hence the copy.
            long finalFPointer = fPointer;
            this.client.newCall(request).enqueue(new com.bytedance.sdk.component.net.http.Callback2() {
                @Override
                public void onFailure(Call2 call, IOException iOException) {
                    if (callback != null) {
                        callback.onFailure(ResumableDownload.this, iOException);
                    }
                    deleteFiles();
                }

                @Override
                public void onResponse(Call2 call, Response2 response) throws IOException {
                    if (callback != null) {
                        // Headers are flattened into a HashMap whose keys are case-sensitive, and
                        // a repeated header name keeps only its last value; the helper lookups
                        // below depend on exact key matches.
                        Map<String, String> headers = new HashMap<>();
                        if (response != null) {
                            Headers2 headers1 = response.headers();
                            if (headers1 != null) {
                                int length = headers1.size();
                                for (int i = 0; i < length; i++) {
                                    headers.put(headers1.name(i), headers1.value(i));
                                }
                            }
                            boolean is = response.isSuccessful();
                            int statusCode = response.code();
                            String message = response.message();
                            long sdk = response.sentRequestAtMillis();
                            long rec = response.receivedResponseAtMillis();
                            // Built before the body is read; a file is attached only once the
                            // rename succeeds.
                            DownloadResponse downloadResponse = new DownloadResponse(is, statusCode, message, headers, null, sdk, rec);
                            if (response.isSuccessful()) {
                                // A body length of zero or less means unknown, so the header map
                                // is parsed instead; that can still give 0.
                                long totalLength = response.body().contentLength();
                                if (totalLength <= 0) {
                                    totalLength = parseContentLength(headers);
                                }
                                boolean rangeSupport = isRangeSupported(headers);
                                if (rangeSupport) {
                                    // With range support the body holds only the remaining bytes,
                                    // so the offset is added to get the full size: 5000 bytes on
                                    // disk plus a 3000-byte body gives totalLength 8000.
                                    totalLength += finalFPointer;
                                    String contentRange = headers.get(decrypt_string.decrypt(new int[]{20316, 31, 51, 50, 40, 57, 50, 40, 113, 14, 61, 50, 59, 57}));
                                    if (!TextUtils.isEmpty(contentRange)) {
                                        // The expected range is built from the offset and the last
                                        // byte index; for the example above it carries 5000 and
                                        // 7999.
                                        String headRange = decrypt_string.decrypt(new int[]{4676, 38, 61, 48, 33, 55, 100}) + finalFPointer + decrypt_string.decrypt(new int[]{7440, 61}) + (totalLength - 1);
                                        // If the returned range does not contain the expected one,
                                        // the server sent a different slice, so both files are
                                        // discarded and the next call starts from scratch.
                                        if (TextUtils.indexOf(contentRange, headRange) == -1) {
                                            deleteFiles();
                                            callback.onFailure(ResumableDownload.this, new IOException(decrypt_string.decrypt(new int[]{2940, 40, 20, 25, 92, 63, 19, 18, 8, 25, 18, 8, 81, 46, 29, 18, 27, 25, 92, 52, 25, 29, 24, 25, 14, 92, 21, 15, 92, 21, 18, 10, 29, 16, 21, 24, 92, 61, 15, 15, 9, 17, 25, 39}) + headRange + decrypt_string.decrypt(new int[]{42047, 98, 31, 73, 76, 31, 109, 90, 94, 83, 100}) + contentRange + decrypt_string.decrypt(new int[]{38754, 63, 78, 66, 18, 14, 7, 3, 17, 7, 66, 16, 7, 15, 13, 20, 7, 66, 22, 10, 7, 66, 22, 7, 15, 18, 13, 16, 3, 16, 27, 66, 4, 11, 14, 7, 66, 57}) + tempFile + decrypt_string.decrypt(new int[]{35595, 86, 37})));
                                            return;
                                        }
                                    }
                                }
                                String errMsg = decrypt_string.decrypt(new int[]{32787, 65, 118, 125, 114, 126, 118, 51, 117, 114, 122, 127});
                                // Bytes are written only when the temp file is not already
                                // complete; otherwise the branch at the bottom just renames it.
                                if (totalLength <= 0 || !tempFile.exists() || tempFile.length() != totalLength) {
                                    RandomAccessFile random = null;
                                    long start = 0;
                                    try {
                                        random = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[]{31348, 6, 3}));
                                        // With range support, writing continues at the existing
                                        // offset; without it the file is truncated so a full body
                                        // overwrites the old partial data.
                                        if (rangeSupport) {
                                            random.seek(finalFPointer);
                                            start = finalFPointer;
                                        } else {
                                            random.setLength(0);
                                        }
                                    } catch (Throwable e) {
                                        // a file that could not be opened or positioned fails on the writes below
                                    }
                                    InputStream is2 = null;
                                    try {
                                        is2 = response.body().byteStream();
                                        // A gzip body is wrapped for decompression unless the
                                        // client already returned a decompressing stream.
                                        if (isGzipEncoded(headers) && !(is2 instanceof GZIPInputStream)) {
                                            is2 = new GZIPInputStream(is2);
                                        }
                                        // Each read fills the buffer from position size, so short
                                        // reads accumulate; len - size always equals the bytes
                                        // already written in this call.
                                        byte[] bytes = new byte[16384];
                                        int size = 0;
                                        int read = 0;
                                        long len = 0;
                                        while ((read = is2.read(bytes, size, 16384 - size)) != -1) {
                                            size += read;
                                            len += read;
                                            // Flushes when len reaches a multiple of 16384 (the
                                            // buffer is full) or when len equals the expected
                                            // remaining bytes. Remaining 3000 with reads of 1000
                                            // flushes once, at len 3000. With an unknown length,
                                            // the target here is negative and only full buffers
                                            // flush.
                                            boolean flush = len % 16384 == 0 || len == totalLength - finalFPointer;
                                            if (flush) {
                                                random.seek(start);
                                                random.write(bytes, 0, size);
                                                start += (long) size;
                                                size = 0;
                                            }
                                            // Progress is absolute, counting the bytes that were
                                            // already on disk: with offset 5000, the first
                                            // 1000-byte read reports 6000 of 8000.
                                            notifyProgress(finalFPointer + len, totalLength, callback);
                                        }
                                        // write what is left in the buffer when the stream ended between flushes
                                        if (size > 0) {
                                            random.seek(start);
                                            random.write(bytes, 0, size);
                                        }
                                        // Without range support the expected total becomes
                                        // whatever was written, so the check below then fails only
                                        // if nothing was written.
                                        if (!rangeSupport) {
                                            totalLength = tempFile.length();
                                        }
                                        // The failure message appends whether the temp length
                                        // matched the expected total.
                                        if (totalLength <= 0 || !tempFile.exists() || tempFile.length() != totalLength) {
                                            callback.onFailure(ResumableDownload.this, new IOException(decrypt_string.decrypt(new int[]{37893, 37, 113, 96, 104, 117, 67, 108, 105, 96, 43, 105, 96, 107, 98, 113, 109, 45, 44, 37, 56, 56, 37, 99, 108, 105, 96, 86, 108, 127, 96, 37, 108, 118}) + (tempFile.length() == totalLength)));
                                        } else if (tempFile.renameTo(targetFile)) {
                                            notifyProgress(totalLength, totalLength, callback);
                                            downloadResponse.setFile(targetFile);
                                            callback.onSuccess(ResumableDownload.this, downloadResponse);
                                        } else {
                                            callback.onFailure(ResumableDownload.this, new IOException(errMsg));
                                        }
                                    } catch (Throwable e) {
                                        Logger2.verbose(decrypt_string.decrypt(new int[]{23767, 146, 165, 165, 184, 165, 247, 184, 180, 180, 162, 165, 178, 179, 247, 160, 191, 178, 185, 247, 145, 190, 187, 178, 133, 178, 166, 162, 178, 164, 163, 249, 167, 182, 165, 164, 178, 159, 163, 163, 167, 133, 178, 164, 167, 184, 185, 164, 178}));
                                        e.printStackTrace();
                                        callback.onFailure(ResumableDownload.this, new IOException(e.getMessage()));
                                        if (!rangeSupport) {
                                            deleteFiles();
                                        }
                                    } finally {
                                        if (is2 != null) {
                                            try {
                                                is2.close();
                                            } catch (Throwable e7) {
                                                Logger2.verbose(decrypt_string.decrypt(new int[]{39159, 178, 133, 133, 152, 133, 215, 152, 148, 148, 130, 133, 146, 147, 215, 128, 159, 146, 153, 215, 148, 150, 155, 155, 158, 153, 144, 215, 190, 153, 135, 130, 131, 164, 131, 133, 146, 150, 154, 217, 148, 155, 152, 132, 146}));
                                            }
                                        }
                                        // random is null when opening failed; the resulting
                                        // NullPointerException is caught and logged here.
                                        try {
                                            random.close();
                                        } catch (Throwable th) {
                                            Logger2.verbose(decrypt_string.decrypt(new int[]{18985, 108, 91, 91, 70, 91, 9, 70, 74, 74, 92, 91, 76, 77, 9, 94, 65, 76, 71, 9, 74, 72, 69, 69, 64, 71, 78, 9, 93, 68, 89, 111, 64, 69, 76, 7, 74, 69, 70, 90, 76}));
                                        }
                                    }
                                } else if (tempFile.renameTo(targetFile)) {
                                    notifyProgress(totalLength, totalLength, callback);
                                    downloadResponse.setFile(targetFile);
                                    callback.onSuccess(ResumableDownload.this, downloadResponse);
                                } else {
                                    callback.onFailure(ResumableDownload.this, new IOException(errMsg));
                                }
                            } else {
                                // A response that is not successful still goes to onSuccess,
                                // carrying status, message and headers but no file; the caller
                                // must check the status.
                                callback.onSuccess(ResumableDownload.this, downloadResponse);
                            }
                        }
                    }
                }
            });
        } else {
            // Reports a synthetic 200 response with no headers and both timestamps set to now,
            // pointing at the existing target.
            long time = System.currentTimeMillis();
            DownloadResponse response = new DownloadResponse(true, 200, decrypt_string.decrypt(new int[]{44565, 70, 96, 118, 118, 112, 102, 102}), null, null, time, time);
            response.setFile(targetFile);
            callback.onSuccess(this, response);
        }
    }

    /**
     * Blocking counterpart of enqueue that reports every failure as null instead of through a
     * callback, and sends no progress notifications. A non-empty target is returned without any
     * request.
     */
    @Override
    public DownloadResponse execute() {
        if (targetFile == null || tempFile == null) {
            return null;
        }
        if (targetFile.exists() && targetFile.length() != 0) {
            long time = System.currentTimeMillis();
            DownloadResponse response = new DownloadResponse(true, 200, decrypt_string.decrypt(new int[]{2518, 133, 163, 181, 181, 179, 165, 165}), null, null, time, time);
            response.setFile(targetFile);
            return response;
        }
        // The offset taken here is the one sent with the request and used for seeking when
        // writing.
        long fPointer = tempFile.length();
        if (fPointer < 0) {
            fPointer = 0;
        }
        Request2.Builder builder = new Request2.Builder();
        builder.tag(getTag());
        String range = decrypt_string.decrypt(new int[]{60953, 123, 96, 109, 124, 106, 36}) + fPointer + decrypt_string.decrypt(new int[]{62302, 115});
        putHeader(decrypt_string.decrypt(new int[]{63831, 5, 54, 57, 48, 50}), range);
        // Tag used for the Log and Logger2 messages in this method.
        String tag = decrypt_string.decrypt(new int[]{2122, 14, 37, 61, 36, 38, 37, 43, 46, 15, 50, 47, 41, 63, 62, 37, 56});
        if (TextUtils.isEmpty(this.url)) {
            Log.e(tag, decrypt_string.decrypt(new int[]{15537, 212, 201, 212, 210, 196, 197, 212, 139, 145, 228, 195, 221, 145, 216, 194, 145, 244, 220, 193, 197, 200}));
            return null;
        }
        try {
            builder.url(this.url);
        } catch (IllegalArgumentException e3) {
            Log.e(tag, decrypt_string.decrypt(new int[]{4082, 151, 138, 151, 145, 135, 134, 151, 200, 210, 167, 128, 158, 210, 155, 129, 210, 156, 157, 134, 210, 147, 210, 132, 147, 158, 155, 150, 210, 186, 166, 166, 162, 210, 157, 128, 210, 186, 166, 166, 162, 161, 210, 167, 160, 190}));
            return null;
        }
        applyHeaders(builder);
        Request2 request = builder.get().build();
        RandomAccessFile random = null;
        InputStream is = null;
        try {
            Response2 response2 = this.client.newCall(request).execute();
            // A null or unsuccessful response returns null and leaves both files untouched.
            if (response2 == null || !response2.isSuccessful()) {
                return null;
            }
            Map<String, String> headers = new HashMap<>();
            Headers2 headers1 = response2.headers();
            if (headers1 != null) {
                int length = headers1.size();
                for (int i = 0; i < length; i++) {
                    headers.put(headers1.name(i), headers1.value(i));
                }
            }
            boolean is2 = response2.isSuccessful();
            int statusCode = response2.code();
            String message = response2.message();
            long sdk = response2.sentRequestAtMillis();
            long rec = response2.receivedResponseAtMillis();
            DownloadResponse downloadResponse = new DownloadResponse(is2, statusCode, message, headers, null, sdk, rec);
            long totalLength = response2.body().contentLength();
            if (totalLength <= 0) {
                totalLength = parseContentLength(headers);
            }
            // The temp length is read again after the response; it is used for the total and for
            // the expected range string.
            long fPointer2 = this.tempFile.length();
            boolean rangeSupport = isRangeSupported(headers);
            String finalRange = decrypt_string.decrypt(new int[]{26298, 249, 213, 212, 206, 223, 212, 206, 151, 232, 219, 212, 221, 223});
            if (rangeSupport) {
                // Same arithmetic as in enqueue: offset plus the length of the remaining body
                // gives the full size.
                totalLength += fPointer2;
                String contentRange = headers.get(finalRange);
                if (!TextUtils.isEmpty(contentRange)) {
                    String headRange = decrypt_string.decrypt(new int[]{52523, 73, 82, 95, 78, 88, 11}) + fPointer2 + decrypt_string.decrypt(new int[]{62302, 115}) + (totalLength - 1);
                    // A mismatched range deletes both files and returns null, so the next call
                    // restarts at offset 0.
                    if (TextUtils.indexOf(contentRange, headRange) == -1) {
                        Logger2.info(tag, decrypt_string.decrypt(new int[]{22215, 162, 191, 162, 164, 178, 179, 162, 253, 231, 147, 175, 162, 231, 132, 168, 169, 179, 162, 169, 179, 234, 149, 166, 169, 160, 162, 231, 143, 162, 166, 163, 162, 181, 231, 174, 180, 231, 174, 169, 177, 166, 171, 174, 163, 231, 134, 180, 180, 178, 170, 162, 156}) + headRange + decrypt_string.decrypt(new int[]{24510, 227, 158, 200, 205, 158, 236, 219, 223, 210, 229}) + contentRange + decrypt_string.decrypt(new int[]{41240, 69, 52, 56, 104, 116, 125, 121, 107, 125, 56, 106, 125, 117, 119, 110, 125, 56, 108, 112, 125, 56, 108, 125, 117, 104, 119, 106, 121, 106, 97, 56, 126, 113, 116, 125, 56, 67}) + tempFile + decrypt_string.decrypt(new int[]{32510, 163, 208}));
                        deleteFiles();
                        return null;
                    }
                }
            }
            // An already complete temp file is renamed without reading the body; if the rename
            // fails, the result is null.
            if (totalLength > 0 && tempFile.exists() && tempFile.length() == totalLength) {
                if (tempFile.renameTo(targetFile)) {
                    downloadResponse.setFile(targetFile);
                    return downloadResponse;
                }
                Logger2.info(tag, decrypt_string.decrypt(new int[]{52384, 242, 197, 206, 193, 205, 197, 128, 198, 193, 201, 204}));
                return null;
            }
            long start = 0;
            try {
                random = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[]{3392, 50, 55}));
                // With range support, writing resumes at the offset that was sent; otherwise the
                // file is truncated first.
                if (rangeSupport) {
                    random.seek(fPointer);
                    start = fPointer;
                } else {
                    random.setLength(0);
                }
            } catch (Throwable e) {
                // a file that could not be opened or positioned fails on the writes below
            }
            try {
                is = response2.body().byteStream();
                if (isGzipEncoded(headers) && !(is instanceof GZIPInputStream)) {
                    is = new GZIPInputStream(is);
                }
                byte[] bytes = new byte[16384];
                int size = 0;
                int read = 0;
                long len = 0;
                // Same buffering as in enqueue: a flush happens on a full buffer or when the
                // expected remaining byte count is reached.
                while ((read = is.read(bytes, size, 16384 - size)) != -1) {
                    size += read;
                    len += read;
                    boolean flush = len % 16384 == 0 || len == totalLength - fPointer;
                    if (flush) {
                        random.seek(start);
                        random.write(bytes, 0, size);
                        start += (long) size;
                        size = 0;
                    }
                }
                // read is -1 when the loop ends normally, so this branch runs every time; when
                // size is 0 it writes nothing.
                if (read != 0) {
                    random.seek(start);
                    random.write(bytes, 0, size);
                }
                // For a non-resumed or fresh download, the written length becomes the expected
                // total, so the check below only rejects an empty file.
                if (!rangeSupport || fPointer == 0) {
                    totalLength = tempFile.length();
                }
                if (totalLength <= 0 || !tempFile.exists() || tempFile.length() != totalLength) {
                    Logger2.info(tag, decrypt_string.decrypt(new int[]{2806, 214, 130, 147, 155, 134, 176, 159, 154, 147, 216, 154, 147, 152, 145, 130, 158, 222, 223, 214, 203, 203, 214, 144, 159, 154, 147, 165, 159, 140, 147, 214, 159, 133}) + (tempFile.length() == totalLength));
                    return null;
                } else if (tempFile.renameTo(targetFile)) {
                    downloadResponse.setFile(targetFile);
                    return downloadResponse;
                } else {
                    return null;
                }
            } catch (Throwable e) {
                // Errors during the transfer keep the partial temp file when range support was
                // detected, so a later call can resume; otherwise both files are deleted.
                Logger2.verbose(decrypt_string.decrypt(new int[]{27398, 67, 116, 116, 105, 116, 38, 105, 101, 101, 115, 116, 99, 98, 38, 113, 110, 99, 104, 38, 64, 111, 106, 99, 84, 99, 119, 115, 99, 117, 114, 40, 118, 103, 116, 117, 99, 78, 114, 114, 118, 84, 99, 117, 118, 105, 104, 117, 99}));
                e.printStackTrace();
                if (!rangeSupport) {
                    deleteFiles();
                }
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable th2) {
                        Logger2.verbose(decrypt_string.decrypt(new int[]{31521, 100, 83, 83, 78, 83, 1, 78, 66, 66, 84, 83, 68, 69, 1, 86, 73, 68, 79, 1, 66, 64, 77, 77, 72, 79, 70, 1, 104, 79, 81, 84, 85, 114, 85, 83, 68, 64, 76, 15, 66, 77, 78, 82, 68}));
                    }
                }
                try {
                    // random may be null if opening failed; the exception is caught and only
                    // logged.
                    random.close();
                } catch (Throwable th3) {
                    Logger2.verbose(decrypt_string.decrypt(new int[]{61904, 149, 162, 162, 191, 162, 240, 191, 179, 179, 165, 162, 181, 180, 240, 167, 184, 181, 190, 240, 179, 177, 188, 188, 185, 190, 183, 240, 164, 189, 160, 150, 185, 188, 181, 254, 179, 188, 191, 163, 181}));
                }
            }
        } catch (IOException e4) {
            e4.printStackTrace();
            deleteFiles();
            return null;
        }
    }

    /**
     * Returns true when either of two header keys exactly equals a fixed token, or when one of two
     * other keys has a value starting with that token. Missing keys give null, which never
     * matches.
     */
    private static boolean isRangeSupported(Map<String, String> headers) {
        if (TextUtils.equals(headers.get(decrypt_string.decrypt(new int[]{36274, 243, 209, 209, 215, 194, 198, 159, 224, 211, 220, 213, 215, 193})), decrypt_string.decrypt(new int[]{60976, 82, 73, 68, 85, 67}))) {
            return true;
        }
        if (TextUtils.equals(headers.get(decrypt_string.decrypt(new int[]{65307, 122, 120, 120, 126, 107, 111, 54, 105, 122, 117, 124, 126, 104})), decrypt_string.decrypt(new int[]{60976, 82, 73, 68, 85, 67}))) {
            return true;
        }
        String value = headers.get(decrypt_string.decrypt(new int[]{30247, 100, 72, 73, 83, 66, 73, 83, 10, 117, 70, 73, 64, 66}));
        if (TextUtils.isEmpty(value)) {
            value = headers.get(decrypt_string.decrypt(new int[]{32327, 36, 40, 41, 51, 34, 41, 51, 106, 53, 38, 41, 32, 34}));
        }
        // The second key is consulted only when the first is absent or empty.
        if (value == null || !value.startsWith(decrypt_string.decrypt(new int[]{60976, 82, 73, 68, 85, 67}))) {
            return false;
        }
        return true;
    }

    /**
     * Tries one header key, then a second one; a missing, empty or unparsable value yields 0. A
     * negative number is returned as parsed, and callers treat any value of 0 or less as unknown.
     */
    private static long parseContentLength(Map<String, String> headers) {
        long contentLength = 0;
        String contentLengthStr = null;
        String contentLengthHeader = decrypt_string.decrypt(new int[]{25852, 159, 147, 146, 136, 153, 146, 136, 209, 144, 153, 146, 155, 136, 148});
        if (headers.containsKey(contentLengthHeader)) {
            contentLengthStr = headers.get(contentLengthHeader);
        } else if (headers.containsKey(decrypt_string.decrypt(new int[]{43576, 123, 87, 86, 76, 93, 86, 76, 21, 116, 93, 86, 95, 76, 80}))) {
            contentLengthStr = headers.get(decrypt_string.decrypt(new int[]{43576, 123, 87, 86, 76, 93, 86, 76, 21, 116, 93, 86, 95, 76, 80}));
        }
        if (TextUtils.isEmpty(contentLengthStr)) {
            return 0;
        }
        try {
            if (contentLengthStr != null) {
                contentLength = Long.valueOf(contentLengthStr).longValue();
            }
            return contentLength;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Exact equality with one value, so a header that lists several encodings does not count as
     * gzip.
     */
    private static boolean isGzipEncoded(Map<String, String> headers) {
        return TextUtils.equals(headers.get(decrypt_string.decrypt(new int[]{57552, 147, 191, 190, 164, 181, 190, 164, 253, 149, 190, 179, 191, 180, 185, 190, 183})), decrypt_string.decrypt(new int[]{3317, 146, 143, 156, 133}));
    }

    /**
     * A null callback makes this a no-op; being protected, a subclass can replace how progress is
     * delivered.
     */
    protected void notifyProgress(long current, long total, Callback2 callback) {
        if (callback != null) {
            callback.onProgress(this, current, total);
        }
    }

    /**
     * Each delete is attempted independently, so a failure on the target does not prevent removing
     * the temp file. File.delete returns false for a missing file, and anything thrown is ignored.
     */
    private void deleteFiles() {
        try {
            this.targetFile.delete();
        } catch (Throwable th) {
        }
        try {
            this.tempFile.delete();
        } catch (Throwable th2) {
        }
    }
}
