/*
 * Protobuf nano message with a string in field 1 and a repeated int64 in field 2. a() resets both
 * fields to their defaults and marks the cached size unknown. computeSerializedSize and writeTo
 * skip the string while it equals its default, and write each long with its own tag. mergeFrom
 * accepts field 2 in both unpacked and packed form and appends to any values already held, so
 * merging twice concatenates the lists. Unknown fields are skipped.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import com.common.decrypt_string;
import com.yandex.varioqub.protobuf.nano.CodedInputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.CodedOutputByteBufferNano;
import com.yandex.varioqub.protobuf.nano.MessageNano;
import com.yandex.varioqub.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class k extends MessageNano {
    public String a;

    public long[] b;

    public k() {
        a();
    }

    public final void a() {
        this.a = decrypt_string.decrypt(new int[]{33745});
        this.b = WireFormatNano.EMPTY_LONG_ARRAY;
        this.cachedSize = -1;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The string is omitted while it equals the default constant, matching writeTo, so a
        // freshly reset message adds nothing for field 1.
        if (!this.a.equals(decrypt_string.decrypt(new int[]{51810}))) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
        }
        long[] values = this.b;
        if (values != null && values.length > 0) {
            int dataSize = 0;
            int i = 0;
            while (true) {
                long[] current = this.b;
                if (i >= current.length) {
                    // one tag byte per element
                    return size + dataSize + (current.length * 1);
                }
                // Adds the varint length of each value. For example, {1, 300} gives 1 + 2 = 3 data
                // bytes plus 2 tag bytes, 5 in all; a negative value takes 10 bytes.
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(current[i]);
                i++;
            }
        }
        return size;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            // readTag returns 0 at the end of input, which ends parsing.
            if (tag == 0) {
                break;
            }
            // 10 is field 1 with wire type 2 (length-delimited). 16 is field 2 as a single varint.
            // 18 is field 2 as a packed, length-delimited block.
            if (tag == 10) {
                this.a = codedInputByteBufferNano.readString();
            } else if (tag == 16) {
                // Counts how many consecutive field-2 varint entries start here, including this
                // one. For example, 2 existing values plus 3 entries give a 5-slot array, with the
                // old values copied first.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 16);
                long[] existing = this.b;
                int length = existing == null ? 0 : existing.length;
                int newLength = arrayLength + length;
                long[] merged = new long[newLength];
                if (length != 0) {
                    System.arraycopy(existing, 0, merged, 0, length);
                }
                // After each value but the last, the next tag is read, which the count showed to
                // be another 16. The last value is read without consuming a tag, so the outer
                // readTag sees whatever follows.
                while (length < newLength - 1) {
                    merged[length] = codedInputByteBufferNano.readInt64();
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                merged[length] = codedInputByteBufferNano.readInt64();
                this.b = merged;
            } else if (tag == 18) {
                // packed encoding: count the values first, then read them
                int oldLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                int position = codedInputByteBufferNano.getPosition();
                int count = 0;
                while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                    codedInputByteBufferNano.readInt64();
                    count++;
                }
                // The counting pass consumed the bytes, so the position is restored before the
                // values are read again into the new array.
                codedInputByteBufferNano.rewindToPosition(position);
                long[] existing = this.b;
                int length = existing == null ? 0 : existing.length;
                int newLength = count + length;
                long[] merged = new long[newLength];
                if (length != 0) {
                    System.arraycopy(existing, 0, merged, 0, length);
                }
                while (length < newLength) {
                    merged[length] = codedInputByteBufferNano.readInt64();
                    length++;
                }
                this.b = merged;
                // Restores the outer limit so parsing continues past the packed block.
                codedInputByteBufferNano.popLimit(oldLimit);
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                break;
            }
        }
        return this;
    }

    @Override // com.yandex.varioqub.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.a.equals(decrypt_string.decrypt(new int[]{21784}))) {
            codedOutputByteBufferNano.writeString(1, this.a);
        }
        long[] values = this.b;
        if (values != null && values.length > 0) {
            int i = 0;
            while (i < this.b.length) {
                // Always written unpacked, one tag per element, even when the values were read in
                // packed form.
                codedOutputByteBufferNano.writeInt64(2, this.b[i]);
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
