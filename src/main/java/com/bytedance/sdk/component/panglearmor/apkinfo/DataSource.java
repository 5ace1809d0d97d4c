package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A read-only run of bytes (an APK file or a region of it) that the signing-block readers walk.
 */
public interface DataSource {
    long size();

    /** Returns {@code size} bytes starting at {@code offset}, positioned at 0. */
    ByteBuffer getByteBuffer(long offset, int size) throws IOException;

    /** Returns the region {@code [offset, offset + size)} of this source as a source of its own. */
    DataSource slice(long offset, long size);
}
