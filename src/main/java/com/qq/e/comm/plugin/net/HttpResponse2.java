package com.qq.e.comm.plugin.net;

import java.io.IOException;
import java.io.InputStream;

/** A response to an HttpRequest: status, headers and body. */
public interface HttpResponse2 {
    int getStatusCode();

    String getHeader(String name);

    /** The body bytes; null when there is none to give. */
    byte[] getBody() throws IllegalStateException, IOException;

    String getBodyString() throws IllegalStateException, IOException;

    InputStream getInputStream() throws IllegalStateException, IOException;

    void close() throws IllegalStateException, IOException;
}
