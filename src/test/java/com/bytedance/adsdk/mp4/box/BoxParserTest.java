package com.bytedance.adsdk.mp4.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.adsdk.mp4.parser.io.Mp4Reader;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/** Job 29: parse a box stream made here into its box tree. */
@RunWith(RobolectricTestRunner.class)
public class BoxParserTest {

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    /** The same two header tags the parser matches, then one track header box and one unknown box. */
    private static byte[] stream(boolean goodHeader) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String tag1 = decrypt_string.decrypt(new int[]{1778, 123, 162, 188, 181});
        String tag2 = decrypt_string.decrypt(new int[]{33442, 175, 168, 184, 168});
        out.write((goodHeader ? tag1 : "zzzz").getBytes());
        out.write(tag2.getBytes());
        writeInt(out, 26);
        writeInt(out, TrackHeaderBox.type);
        writeInt(out, 100);        // creation
        writeInt(out, 200);        // modification
        writeInt(out, 7);          // track id
        writeInt(out, 0);          // reserved
        writeInt(out, 3000);       // duration
        out.write(new byte[]{1, 0, 0, 1, 9, 8}); // layer, volume, flag, other
        writeInt(out, 42);         // trailing int
        writeInt(out, 4);
        writeInt(out, Box.fourCcToInt("free"));
        out.write(new byte[]{1, 2, 3, 4});
        writeInt(out, 0);
        return out.toByteArray();
    }

    @Test
    public void parsesTrackHeaderAndSkipsUnknownBoxes() throws Exception {
        List<Box> boxes = BoxParser.parseBoxes(new Mp4Reader(stream(true)));
        assertEquals(2, boxes.size());
        assertTrue(boxes.get(0) instanceof TrackHeaderBox);
        TrackHeaderBox tkhd = (TrackHeaderBox) boxes.get(0);
        assertEquals(7, tkhd.trackId);
        assertEquals(3000, tkhd.duration);
        assertEquals(9, tkhd.flagByte);
        assertEquals(8, tkhd.otherByte);
        assertEquals(42, tkhd.extra);
        assertEquals(Box.fourCcToInt("free"), boxes.get(1).boxType);
    }

    @Test
    public void rejectsWrongHeaderAndShortBoxes() throws Exception {
        try {
            BoxParser.parseBoxes(new Mp4Reader(stream(false)));
            fail();
        } catch (IOException expected) {
        }
        byte[] bytes = stream(true);
        byte[] cut = java.util.Arrays.copyOf(bytes, 30);
        try {
            BoxParser.parseBoxes(new Mp4Reader(cut));
            fail();
        } catch (IOException expected) {
        }
    }
}
