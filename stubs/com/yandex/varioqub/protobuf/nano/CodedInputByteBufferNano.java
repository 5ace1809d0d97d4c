// Stand-in for the protobuf-nano runtime carried under com.yandex.varioqub.protobuf.nano (not
// served): a reader of the protobuf wire format over a byte array.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedInputByteBufferNano {
    private final byte[] buffer;
    private final int start;
    private int pos;
    private int limit;
    private int lastTag;

    private CodedInputByteBufferNano(byte[] data, int off, int len) {
        this.buffer = data;
        this.start = off;
        this.pos = off;
        this.limit = off + len;
    }

    public static CodedInputByteBufferNano newInstance(byte[] data) {
        return new CodedInputByteBufferNano(data, 0, data.length);
    }

    public int readTag() throws IOException {
        if (pos >= limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw new IOException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws IOException {
        if (lastTag != value) {
            throw new IOException("Protocol message end-group tag did not match expected tag.");
        }
    }

    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readRawVarint32());
                return true;
            case 5:
                skip(4);
                return true;
            case 3:
                while (true) {
                    int t = readTag();
                    if (t == 0 || !skipField(t)) {
                        break;
                    }
                }
                checkLastTagWas(((tag >>> 3) << 3) | 4);
                return true;
            case 4:
                return false;
            default:
                throw new IOException("Protocol message tag had invalid wire type.");
        }
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        if (size < 0 || size > limit - pos) {
            throw new IOException("While parsing a protocol message, the input ended unexpectedly.");
        }
        String s = new String(buffer, pos, size, StandardCharsets.UTF_8);
        pos += size;
        return s;
    }

    public int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= limit) {
                throw new IOException("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("CodedInputStream encountered a malformed varint.");
    }

    private void skip(int size) throws IOException {
        if (size < 0 || size > limit - pos) {
            throw new IOException("While parsing a protocol message, the input ended unexpectedly.");
        }
        pos += size;
    }

    public int pushLimit(int byteLimit) throws IOException {
        int newLimit = pos + byteLimit;
        if (byteLimit < 0 || newLimit > limit) {
            throw new IOException("While parsing a protocol message, the input ended unexpectedly.");
        }
        int old = limit;
        limit = newLimit;
        return old;
    }

    public void popLimit(int oldLimit) {
        limit = oldLimit;
    }

    public int getBytesUntilLimit() {
        return limit - pos;
    }

    public int getPosition() {
        return pos - start;
    }

    public void rewindToPosition(int position) {
        pos = start + position;
    }
}
