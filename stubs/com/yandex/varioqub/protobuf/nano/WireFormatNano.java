// Stand-in for the protobuf-nano runtime carried under com.yandex.varioqub.protobuf.nano (not
// served): wire-format helpers, written from the protobuf wire format.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;

public final class WireFormatNano {
    public static final long[] EMPTY_LONG_ARRAY = new long[0];

    private WireFormatNano() {
    }

    /** Skips a field this message does not know; false on an end-group tag. */
    public static boolean parseUnknownField(CodedInputByteBufferNano input, int tag) throws IOException {
        return input.skipField(tag);
    }

    /** Counts this value and the ones right after it with the same tag, then rewinds. */
    public static int getRepeatedFieldArrayLength(CodedInputByteBufferNano input, int tag) throws IOException {
        int count = 1;
        int start = input.getPosition();
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            count++;
        }
        input.rewindToPosition(start);
        return count;
    }
}
