package com.ralnevan.insight.storage2;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The buffered body stream of a plain upload: release() closes it. */
public class StreamWriter extends BufferedOutputStream {
    public StreamWriter(OutputStream out) {
        super(out);
    }

    public void release() throws IOException {
        close();
    }
}
