/*
 * Builds a multipart form body from fields, files and parts, then acts as that body. Callers add
 * parts through chained methods on a MultipartBody.Builder. The first call to contentType or
 * writeTo builds the MultipartBody once, and both methods delegate to it from then on. Files are
 * wrapped in FileBody, which streams them in chunks and posts percentage progress to the listener.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 文件请求
 */
public class OkHttpFileRequestBody extends RequestBody {
    private static final String file_format = "image/png";
    private static final String name = "file";
    /**
     * Volatile because FileBody reads it on the writing thread and again inside the runnables it
     * posts.
     */
    private volatile FileRquestListener listener;
    private MultipartBody.Builder builder;
    private MultipartBody proxy;

    public OkHttpFileRequestBody() {
        builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
    }

    @Override
    public MediaType contentType() {
        return getProxy().contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        getProxy().writeTo(bufferedSink);
    }

    /**
     * Built once and cached, so parts added after the first contentType or writeTo call are not
     * sent. Synchronized so that concurrent first calls build only one instance.
     */
    protected synchronized MultipartBody getProxy() {
        if (proxy == null) {
            proxy = builder.build();
        }
        return proxy;
    }

    public OkHttpFileRequestBody setListener(FileRquestListener listener) {
        this.listener = listener;
        return this;
    }

    public OkHttpFileRequestBody addForm(String key, String value) {
        builder.addFormDataPart(key, value);
        return this;
    }

    public OkHttpFileRequestBody addFile(String name, File file, String format) {
        builder.addPart(MultipartBody.Part.createFormData
                (name, file.getName(), new FileBody(format, file)));
        return this;
    }

    public OkHttpFileRequestBody addRequestBody(RequestBody requestBody) {
        builder.addPart(requestBody);
        return this;
    }

    public OkHttpFileRequestBody addFile(File file) {
        return addFile(decrypt_string.decrypt(new int[]{41351, 225, 238, 235, 226}), file);
    }

    public OkHttpFileRequestBody addFile(String name, File file) {
        return addFile(name, file, decrypt_string.decrypt(new int[]{22536, 97, 101, 105, 111, 109, 39, 120, 102, 111}));
    }

    public OkHttpFileRequestBody addFilePart(MultipartBody.Part part) {
        builder.addPart(part);
        return this;
    }

    public interface FileRquestListener {
        void progress(int progress);
    }

    /**
     * Streams one file and reports upload progress. The length is read once in the constructor, so
     * it does not follow later changes to the file.
     */
    protected class FileBody extends RequestBody {
        private static final int READ_SIZE = 10240;
        private File file;
        private String file_format;
        private long fileLength;
        private int tempProgress = 0;

        public FileBody(String file_format, File file) {
            this.file = file;
            this.file_format = file_format;
            this.fileLength = file.length();
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(file_format);
        }

        @Override
        public long contentLength() {
            return fileLength;
        }

        @Override
        public void writeTo(BufferedSink bufferedSink) throws IOException {
            Source source = null;
            long total = 0;
            long read;
            try {
                source = Okio.source(file);
                // Each read moves up to READ_SIZE bytes from the file into the sink's buffer, and
                // flushing after every read keeps progress in step with the bytes pushed out. An
                // empty file returns -1 at once, so the percentage division is never reached with
                // a zero length.
                while ((read = source.read(bufferedSink.buffer(), READ_SIZE)) != -1) {
                    bufferedSink.flush();
                    total += read;
                    deliverProgressOnMainThread(total);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown after logging so OkHttp still sees the upload as failed. The finally
                // block closes the file source either way.
                throw e;
            } finally {
                Util.closeQuietly(source);
            }
        }

        //after bufferedSink flush, progress record
        private void deliverProgressOnMainThread(final long progress) {
            if (listener != null) {
                // Integer percentage: for example, 10240 of 50000 bytes gives 1024000 / 50000 =
                // 20. A post happens only when the value rises, and tempProgress is never reset,
                // so a second writeTo reports nothing until it passes the earlier peak.
                int pro = (int) (progress * 100 / fileLength);
                if (pro > tempProgress) {
                    tempProgress = pro;
                    ThreadServiceUtil.get().mainThread().post(() -> {
                        // Checked again because the listener may be cleared before the runnable
                        // runs. The runnable reads tempProgress when it runs, so it can report a
                        // later value than the one that triggered the post.
                        if (listener != null) {
                            listener.progress(tempProgress);
                        }
                    });
                }
            }
        }
    }
}
