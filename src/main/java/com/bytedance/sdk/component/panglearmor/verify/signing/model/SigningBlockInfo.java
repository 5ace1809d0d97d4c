package com.bytedance.sdk.component.panglearmor.verify.signing.model;

import java.nio.ByteBuffer;

/**
 * Where the ZIP central directory and the end-of-central-directory record of an APK stand.
 */
public class SigningBlockInfo {
    private final long centralDirOffset;
    private final long centralDirSize;
    private final int commentSize;
    private final long eocdOffset;
    private final ByteBuffer eocd;

    public SigningBlockInfo(long centralDirOffset, long centralDirSize, int commentSize, long eocdOffset, ByteBuffer eocd) {
        this.centralDirOffset = centralDirOffset;
        this.centralDirSize = centralDirSize;
        this.commentSize = commentSize;
        this.eocdOffset = eocdOffset;
        this.eocd = eocd;
    }

    public long getCentralDirOffset() {
        return centralDirOffset;
    }

    public long getCentralDirSize() {
        return centralDirSize;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public long getEocdOffset() {
        return eocdOffset;
    }

    public ByteBuffer getEocd() {
        return eocd;
    }
}
