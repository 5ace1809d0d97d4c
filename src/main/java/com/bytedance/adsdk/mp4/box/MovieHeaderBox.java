/*
 * Box subclass that reads two ints, stored as timescale then duration; Box.parse skips the rest of
 * its content.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.Mp4Reader;
import com.common.decrypt_string;

import java.io.IOException;

class MovieHeaderBox extends Box {
    static final int type = fourCcToInt(decrypt_string.decrypt(new int[]{
            25993, 232, 234, 221, 197
    }));
    int timescale;
    int duration;

    @Override
    void parseContent(Mp4Reader source) throws IOException {
        timescale = source.readInt();
        duration = source.readInt();
    }

}
