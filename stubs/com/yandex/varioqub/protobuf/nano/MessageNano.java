// Stand-in for the protobuf-nano runtime that the Varioqub SDK carries under its own package
// (com.yandex.varioqub.protobuf.nano is not served): the message base class, written from the
// protobuf wire format.
package com.yandex.varioqub.protobuf.nano;

import java.io.IOException;

public abstract class MessageNano {
    protected volatile int cachedSize = -1;

    public int computeSerializedSize() {
        return 0;
    }

    public int getSerializedSize() {
        int size = computeSerializedSize();
        cachedSize = size;
        return size;
    }

    public abstract MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException;

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    public static byte[] toByteArray(MessageNano msg) {
        byte[] result = new byte[msg.getSerializedSize()];
        try {
            CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(result);
            msg.writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
        return result;
    }

    public static <T extends MessageNano> T mergeFrom(T msg, byte[] data) throws IOException {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(data);
        msg.mergeFrom(input);
        input.checkLastTagWas(0);
        return msg;
    }
}
