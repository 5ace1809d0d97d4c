package com.bytedance.sdk.component.panglearmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.sdk.component.panglearmor.apk.signing.block.SigningBlockLocator;
import com.bytedance.sdk.component.panglearmor.apkinfo.AdExtraInfoFactory;
import com.bytedance.sdk.component.panglearmor.apkinfo.ApkInspector;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.certificate.CertificateParser;
import com.bytedance.sdk.component.panglearmor.verify.signing.model.SigningBlockException;
import com.bytedance.sdk.component.panglearmor.verify.signing.model.SigningBlockInfo;
import com.bytedance.sdk.component.panglearmor.zip.ApkSigningBlockReader;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 42: APK integrity signals read from the ZIP layout and the APK signing block. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApkInspectorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(bos);
        zos.putNextEntry(new ZipEntry("classes.dex"));
        zos.write(new byte[]{1, 2, 3, 4});
        zos.closeEntry();
        zos.putNextEntry(new ZipEntry("assets/a.txt"));
        zos.write("hello".getBytes("UTF-8"));
        zos.closeEntry();
        zos.close();
        return bos.toByteArray();
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] lp(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        ByteBuffer b = le(4 + n).putInt(n);
        for (byte[] p : parts) {
            b.put(p);
        }
        return b.array();
    }

    /** Inserts an APK Signature Scheme v2 block (one signer, one certificate) before the central directory. */
    private static byte[] signed(byte[] zip, byte[] cert) {
        ByteBuffer z = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = zip.length - 22;
        int cdOffset = z.getInt(eocd + 16);
        byte[] signedData = lp(lp(), lp(lp(cert)), lp());
        byte[] signer = lp(signedData, lp(), lp());
        byte[] value = lp(signer);
        ByteBuffer pair = le(8 + 4 + value.length).putLong(4 + value.length).putInt(0x7109871a).put(value);
        long blockSize = pair.capacity() + 8 + 16;
        ByteBuffer block = le((int) blockSize + 8).putLong(blockSize).put(pair.array()).putLong(blockSize)
                .putLong(2334950737559900225L).putLong(3617552046287187010L);
        ByteBuffer out = le(zip.length + block.capacity());
        out.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.length - cdOffset);
        out.putInt(eocd + block.capacity() + 16, cdOffset + block.capacity());
        return out.array();
    }

    private File write(byte[] data) throws Exception {
        File f = tmp.newFile();
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(data);
        fos.close();
        return f;
    }

    @Test
    public void signedApkYieldsSignerAndFileInfo() throws Exception {
        File apk = write(signed(zip(), new byte[]{0x30, 0x03, 0x02, 0x01, 0x01}));
        RandomAccessFile raf = new RandomAccessFile(apk, "r");
        DataSource source = AdExtraInfoFactory.create(raf, 0, raf.length());
        SigningBlockInfo info = SigningBlockLocator.locate(source);
        assertEquals(apk.length() - 22, info.getEocdOffset());
        // One signer parsed out of the block (its certificate bytes are not a real X.509 one).
        assertEquals(1, CertificateParser.readSignatures(source, info).size());
        raf.close();

        JSONObject json = ApkInspector.buildFileInfo(apk);
        assertNotNull(json);
        assertTrue(json.toString().contains(String.valueOf(apk.length())));
    }

    @Test
    public void unsignedOrBrokenApkIsRejected() throws Exception {
        File plain = write(zip());
        RandomAccessFile raf = new RandomAccessFile(plain, "r");
        DataSource source = AdExtraInfoFactory.create(raf, 0, raf.length());
        try {
            ApkSigningBlockReader.readSigningBlock(source, SigningBlockLocator.locate(source));
            fail("no signing block in a plain zip");
        } catch (SigningBlockException e) {
            fail("the EOCD of a plain zip is found");
        } catch (Exception expected) {
        }
        raf.close();

        File junk = write(new byte[100]);
        raf = new RandomAccessFile(junk, "r");
        try {
            SigningBlockLocator.locate(AdExtraInfoFactory.create(raf, 0, raf.length()));
            fail("no EOCD in junk");
        } catch (SigningBlockException expected) {
        }
        raf.close();
        // Not a zip at all: an empty result, not an exception.
        assertEquals(0, ApkInspector.buildFileInfo(junk).length());
    }
}
