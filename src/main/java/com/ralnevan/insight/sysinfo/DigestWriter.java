package com.ralnevan.insight.sysinfo;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A PrintWriter over a stream that also feeds each printed line into a digest. Options decides
 * which lines still go to the stream.
 */
public class DigestWriter extends PrintWriter {
    private final MessageDigest digest;
    private final Options options;

    /** Decides line by line whether a line is written; the default takes every line. */
    public static class Options {
        public boolean accept(String line) {
            return true;
        }
    }

    public DigestWriter(OutputStream out, MessageDigest digest, Options options) {
        super(out);
        this.digest = digest;
        this.options = options == null ? new Options() : options;
    }

    @Override
    public void println(String line) {
        if (digest != null && line != null) {
            digest.update(line.getBytes(StandardCharsets.UTF_8));
        }
        if (options.accept(String.valueOf(line))) {
            super.println(line);
        }
    }

    @Override
    public void println(Object obj) {
        println(String.valueOf(obj));
    }
}
