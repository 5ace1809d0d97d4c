package com.qq.e.comm.plugin.download;

/** A listener that also wants the content type and length the server announced. */
public interface ContentTypeListener {
    void onContentType(String contentType, long totalLength);
}
