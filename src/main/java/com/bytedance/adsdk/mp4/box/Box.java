/*
 * Base record for one MP4 box. BoxParser reads the size and type and fills these fields, then
 * calls parse. parse runs the subclass's parseContent and skips any content bytes it left unread,
 * so the reader lands on the next box.
 */
package com.bytedance.adsdk.mp4.box;

import android.text.TextUtils;

import com.bytedance.adsdk.mp4.parser.io.Mp4Reader;
import com.common.decrypt_string;

import java.io.IOException;

class Box {
    int startOffset;
    int size;
    int boxType;
    int extra;

    /**
     * Packs four characters little-endian, with the first in the low byte: char codes 0x61, 0x62,
     * 0x63, 0x64 give 0x64636261. Only the low eight bits of each char count. Null, empty or
     * non-four-length input returns a fixed sentinel.
     */
    static int fourCcToInt(String fourCC) {
        if (TextUtils.isEmpty(fourCC) || fourCC.length() != 4) {
            return -1159790593;
        }
        return (fourCC.charAt(0) & 0xFF) | ((fourCC.charAt(1) & 0xFF) << 8)
                | ((fourCC.charAt(2) & 0xFF) << 16) | ((fourCC.charAt(3) & 0xFF) << 24);
    }

    // Parses the content, then skips whatever part of the box was left unread
    void parse(Mp4Reader source) throws IOException {
        int contentOffset = source.available();
        parseContent(source);
        // Bytes consumed by parseContent alone, measured as the drop in available() after
        // BoxParser has already read the size and type. Example: size 20 with 8 bytes consumed
        // skips 12.
        int parsedSize = contentOffset - source.available();
        if (parsedSize > size) {
            throw new IOException(decrypt_string.decrypt(new int[]{
                    40159, 144, 170, 171, 255, 176, 185, 255, 188, 183, 170, 177, 180, 255, 190, 173, 186, 190
            }));
        } else if (parsedSize < size) {
            source.skip(size - parsedSize);
        }
    }

    /**
     * The base version reads nothing, so parse skips the whole size for unrecognised box types.
     */
    void parseContent(Mp4Reader source) throws IOException {

    }
}
