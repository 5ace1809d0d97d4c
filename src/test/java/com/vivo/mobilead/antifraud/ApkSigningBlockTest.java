package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.vivo.mobilead.antifraud.apk.verifier.ApkSigningBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** M15: reading the APK signing block that the anti-fraud checks verify. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApkSigningBlockTest {

    private static final int V2_ID = 0x7109871a;

    /** A zip with no entries whose central directory is preceded by a signing block holding one id-value pair. */
    private static File apkWith(int id, boolean goodMagic) throws IOException {
        ByteBuffer block = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(40);
        block.putLong(8).putInt(id).put(new byte[]{1, 2, 3, 4});
        block.putLong(40);
        block.putLong(goodMagic ? 2334950737559900225L : 1L).putLong(3617552046287187010L);
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        eocd.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(48).putShort((short) 0);
        File file = File.createTempFile("apk", ".apk", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(block.array());
            out.write(eocd.array());
        }
        return file;
    }

    private static ApkSigningBlock parse(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            return ApkSigningBlock.parse(raf);
        }
    }

    @Test
    public void findsTheV2BlockAndRejectsBadOnes() throws Exception {
        assertNotNull(parse(apkWith(V2_ID, true)));
        try {
            parse(apkWith(0x12345678, true));
            fail("a block without the v2 signature must be rejected");
        } catch (IOException expected) {
        }
        try {
            parse(apkWith(V2_ID, false));
            fail("a block without the signing block magic must be rejected");
        } catch (IOException expected) {
        }
    }
}
