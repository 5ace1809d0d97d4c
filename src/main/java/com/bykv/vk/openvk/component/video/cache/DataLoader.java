package com.bykv.vk.openvk.component.video.cache;

import java.io.IOException;

/**
 * Reads a video's bytes for the player by position.
 */
public interface DataLoader {
    /** Bytes read into buf at offset, -1 at the end of the video. */
    int read(long position, byte[] buf, int offset, int size) throws IOException;

    /** The video's length in bytes, -1 when unknown. */
    long getLength() throws IOException;

    void close();
}
