// Stand-in for the protobuf-nano runtime carried under com.yandex.varioqub.protobuf.nano (not
// served): a writer of the protobuf wire format into a byte array.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedOutputByteBufferNano {
    private final byte[] buffer;
    private int pos;

    private CodedOutputByteBufferNano(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedOutputByteBufferNano newInstance(byte[] buffer) {
        return new CodedOutputByteBufferNano(buffer);
    }

    public static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int field) {
        return computeRawVarint64Size(field << 3);
    }

    public static int computeInt64SizeNoTag(long value) {
        return computeRawVarint64Size(value);
    }

    public static int computeStringSize(int field, String value) {
        int len = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(field) + computeRawVarint64Size(len) + len;
    }

    public void writeString(int field, String value) throws IOException {
        writeRawVarint64((field << 3) | 2);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint64(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeInt64(int field, long value) throws IOException {
        writeRawVarint64(field << 3);
        writeRawVarint64(value);
    }

    public void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    private void writeRawByte(int b) throws IOException {
        if (pos == buffer.length) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        buffer[pos++] = (byte) b;
    }

    private void writeRawBytes(byte[] bytes) throws IOException {
        if (buffer.length - pos < bytes.length) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        pos += bytes.length;
    }

    public void checkNoSpaceLeft() {
        if (pos != buffer.length) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}
