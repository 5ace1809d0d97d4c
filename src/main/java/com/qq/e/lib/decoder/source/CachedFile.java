package com.qq.e.lib.decoder.source;

import java.io.File;
import java.nio.charset.Charset;

/**
 * A cached image file opened as a decoder source, with the charset its text parts are read in.
 */
public class CachedFile {
    private final File file;
    private final Charset charset;

    private CachedFile(File file, Charset charset) {
        this.file = file;
        this.charset = charset;
    }

    /**
     * An unknown or empty charset name falls back to UTF-8.
     */
    public static CachedFile create(File file, String charsetName) {
        Charset charset;
        try {
            charset = charsetName == null || charsetName.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(charsetName);
        } catch (Exception e) {
            charset = Charset.forName("UTF-8");
        }
        return new CachedFile(file, charset);
    }

    public File getFile() {
        return file;
    }

    public Charset getCharset() {
        return charset;
    }
}
