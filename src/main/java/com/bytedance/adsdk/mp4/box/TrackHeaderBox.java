/*
 * Box subclass that reads five ints, two shorts and two bytes in a fixed order; Box.parse skips
 * content beyond these.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.Mp4Reader;
import com.common.decrypt_string;

import java.io.IOException;

class TrackHeaderBox extends Box {
    static final int type = fourCcToInt(decrypt_string.decrypt(new int[]{16467, 53, 48, 7, 31}));

    int creationTime;
    int modificationTime;
    int trackId;
    int reserved;
    int duration;
    short layer;
    short volume;
    byte otherByte;
    byte flagByte;

    @Override
    void parseContent(Mp4Reader source) throws IOException {
        creationTime = source.readInt();
        modificationTime = source.readInt();
        trackId = source.readInt();
        reserved = source.readInt();
        duration = source.readInt();
        layer = source.readShort();
        volume = source.readShort();
        // flagByte is read before otherByte, the reverse of their declaration order. The read
        // order, not the declaration order, decides which byte lands in which field.
        flagByte = source.readByte();
        otherByte = source.readByte();
    }
}
