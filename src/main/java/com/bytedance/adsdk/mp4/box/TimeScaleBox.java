/*
 * Box subclass that reads a single int into version and leaves the rest of its content for
 * Box.parse to skip.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.Mp4Reader;
import com.common.decrypt_string;

import java.io.IOException;

class TimeScaleBox extends Box {
    static final int type = fourCcToInt(decrypt_string.decrypt(new int[]{
            884, 18, 16, 53, 32
    }));
    int version;

    @Override
    void parseContent(Mp4Reader source) throws IOException {
        version = source.readInt();
    }
}
