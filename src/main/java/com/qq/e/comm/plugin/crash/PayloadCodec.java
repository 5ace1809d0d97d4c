package com.qq.e.comm.plugin.crash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** The body format of an uploaded crash report: the JSON text gzipped. */
public final class PayloadCodec {
    private PayloadCodec() {
    }

    public static byte[] encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }
}
