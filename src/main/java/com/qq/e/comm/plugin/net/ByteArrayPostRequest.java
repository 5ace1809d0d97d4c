package com.qq.e.comm.plugin.net;

/** A POST of a ready byte body (JSON reports, dynamic config), sent compressed. */
public class ByteArrayPostRequest extends SimpleHttpRequest {

    public ByteArrayPostRequest(String url, byte[] body) {
        super(url, HttpMethod.POST, body);
        compressBody();
    }
}
