/*
 * Turns a reader's stream into a flat list of boxes. parseBoxes checks two tags up front, then
 * calls parseBox until nothing is available. parseBox reads the position, size and type, and picks
 * a subclass by comparing the type with each subclass's type constant. It then lets Box.parse
 * consume the content before reading a trailing int.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.Mp4Reader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxParser {

    public static List<Box> parseBoxes(Mp4Reader source) throws IOException {
        // Both tag checks must pass before any box is read. The second check runs only if the
        // first passes, and a failure of either throws BoxParseException.
        if (!source.matchTag(decrypt_string.decrypt(new int[]{
                1778, 123, 162, 188, 181
        })) || !source.matchTag(decrypt_string.decrypt(new int[]{
                33442, 175, 168, 184, 168
        }))) {
            throw new BoxParseException();
        }
        List<Box> result = new ArrayList<>();
        // Loops on available() rather than on a count, so the list ends when the reader reports
        // nothing left.
        while (source.available() > 0) {
            result.add(parseBox(source));
        }
        return result;
    }

    private static Box parseBox(Mp4Reader source) throws IOException {
        Box result;
        int startOffset = source.position();
        int size = source.readInt();
        int boxType = source.readFourCc();

        // Unmatched types fall to a plain Box, whose empty parseContent makes parse skip all its
        // content.
        if (boxType == TrackHeaderBox.type) {
            result = new TrackHeaderBox();
        } else if (boxType == TimeScaleBox.type) {
            result = new TimeScaleBox();
        } else if (boxType == MovieHeaderBox.type) {
            result = new MovieHeaderBox();
        } else if (boxType == DataBox.type) {
            result = new DataBox();
        } else if (boxType == PaddingBox.type) {
            result = new PaddingBox();
        } else if (boxType == SkipBox.type) {
            result = new SkipBox();
        } else {
            result = new Box();
        }
        result.startOffset = startOffset;
        result.size = size;
        result.boxType = boxType;
        result.parse(source);
        // One more int is read after the content, so each box consumes its header, its content and
        // this trailing int.
        result.extra = source.readInt();
        return result;
    }

    /**
     * Thrown by parseBoxes when the tag checks fail. Because it is an IOException, callers handle
     * it together with read errors.
     */
    static class BoxParseException extends IOException {
        BoxParseException() {
            super(decrypt_string.decrypt(new int[]{
                    60491, 10, 27, 5, 12, 107, 13, 36, 57, 38, 42, 63, 107, 46, 57, 57, 36, 57
            }));
        }
    }
}
