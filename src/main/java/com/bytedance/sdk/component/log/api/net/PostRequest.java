package com.bytedance.sdk.component.log.api.net;

/** A request to the log server, built by the host's ConnectionInfo.newRequest(). */
public interface PostRequest {
    void setUrl(String url);

    void addHeader(String name, String value);

    /** A body of the given content type. */
    void setBody(String contentType, byte[] body);

    void setJsonBody(String json);

    /** Sends the request and waits for the answer; null when there is none. */
    HttpResponse execute();

    void enqueue(ResponseCallback callback);
}
