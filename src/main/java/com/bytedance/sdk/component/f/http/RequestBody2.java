package com.bytedance.sdk.component.f.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A request body: text (STRING), the bytes of a file (FILE), or bytes that the okhttp transport
 * sends as one multipart form part (BYTES, with a part and file name); with its media type.
 */
public class RequestBody2 {
    public enum Type {
        STRING, BYTES, FILE
    }

    public Type type;
    public MediaType2 mediaType;
    public String content;
    public byte[] bytes;
    protected String partName;
    protected String fileName;

    public String getPartName() {
        return partName;
    }

    public String getFileName() {
        return fileName;
    }

    /** The bytes sent on the wire for STRING and FILE bodies (text in the type's charset, UTF-8 by default). */
    public byte[] toBytes() {
        if (type == Type.STRING) {
            Charset cs = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            return content == null ? new byte[0] : content.getBytes(cs);
        }
        return bytes == null ? new byte[0] : bytes;
    }
}
