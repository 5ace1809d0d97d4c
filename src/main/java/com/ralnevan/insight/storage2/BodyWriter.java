package com.ralnevan.insight.storage2;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The body stream of a chunked upload: finish() ends the body, release() closes the stream. */
public class BodyWriter extends FilterOutputStream {
    public BodyWriter(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void finish() throws IOException {
        out.flush();
    }

    public void release() throws IOException {
        out.close();
    }
}
