/*
 * Box subclass whose content is two ints followed by a fixed five-byte payload; Box.parse skips
 * any further content.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.Mp4Reader;
import com.common.decrypt_string;

import java.io.IOException;

class DataBox extends Box {
    static final int type = fourCcToInt(decrypt_string.decrypt(new int[]{
            62097, 216, 217, 213, 195
    }));
    int flags;
    int size2;
    /**
     * Always five bytes long; size2 does not change how much is read.
     */
    byte[] payload = new byte[5];

    @Override
    void parseContent(Mp4Reader source) throws IOException {
        flags = source.readInt();
        size2 = source.readInt();
        source.read(payload, 0, payload.length);
    }
}
