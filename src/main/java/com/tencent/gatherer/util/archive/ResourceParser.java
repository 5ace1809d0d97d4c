package com.tencent.gatherer.util.archive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Unpacks a compressed resource file: gzip when it starts with the gzip magic, zlib otherwise.
 */
public class ResourceParser {
    private final byte[] data;

    private ResourceParser(byte[] data) {
        this.data = data;
    }

    public static ResourceParser open(byte[] data) {
        return new ResourceParser(data);
    }

    /** A file that is not a valid gzip or zlib stream throws UncheckedIOException. */
    public ByteArrayOutputStream decode() {
        try {
            return inflate();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private ByteArrayOutputStream inflate() throws IOException {
        boolean gzip = data.length > 1 && (data[0] & 0xFF) == 0x1F && (data[1] & 0xFF) == 0x8B;
        InputStream in = gzip ? new GZIPInputStream(new ByteArrayInputStream(data))
                : new InflaterInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        return out;
    }
}
