package com.bytedance.adsdk.mp4.parser.io;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a box stream held in memory. Numbers are little-endian, like the four-character codes
 * (first character in the lowest byte). available() shrinks as bytes are read or skipped.
 */
public class Mp4Reader {
    private final byte[] data;
    private int pos;

    public Mp4Reader(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public Mp4Reader(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        this.data = out.toByteArray();
    }

    public int position() {
        return pos;
    }

    public int available() {
        return data.length - pos;
    }

    private void require(int n) throws IOException {
        if (n < 0 || available() < n) throw new EOFException();
    }

    public byte readByte() throws IOException {
        require(1);
        return data[pos++];
    }

    public short readShort() throws IOException {
        require(2);
        int v = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
        pos += 2;
        return (short) v;
    }

    public int readInt() throws IOException {
        require(4);
        int v = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8)
                | ((data[pos + 2] & 0xFF) << 16) | ((data[pos + 3] & 0xFF) << 24);
        pos += 4;
        return v;
    }

    /** The next four characters, first in the lowest byte. */
    public int readFourCc() throws IOException {
        return readInt();
    }

    /**
     * Reads tag.length() bytes and tells whether they spell the tag. The bytes are consumed
     * either way.
     */
    public boolean matchTag(String tag) throws IOException {
        if (tag == null) return false;
        require(tag.length());
        boolean match = true;
        for (int i = 0; i < tag.length(); i++) {
            if ((data[pos + i] & 0xFF) != (tag.charAt(i) & 0xFF)) match = false;
        }
        pos += tag.length();
        return match;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        require(length);
        System.arraycopy(data, pos, buffer, offset, length);
        pos += length;
        return length;
    }

    public void skip(int n) throws IOException {
        require(n);
        pos += n;
    }
}
