package com.tencent.gatherer.apkinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.decrypt_string;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * T24 (com.tencent part): reading the signal entry out of an app archive. The entry name is the
 * text the string runtime gives for the collector's own array.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApkInfoCollectorTest {
    private static final String ENTRY = decrypt_string.decrypt(new int[]{17904, 147, 156, 145, 131, 131, 149, 131, 222, 148,
            149, 136});

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private File archive(String entryName, String content) throws Exception {
        File file = folder.newFile(entryName.hashCode() + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return file;
    }

    @Test
    public void readsTheEntryAndAnswersNullWithoutIt() throws Exception {
        ByteBuffer buffer = ApkInfoCollector.readZipEntry(archive(ENTRY, "dex-bytes").getPath());
        assertEquals(9, buffer.position());
        assertEquals("dex-bytes", new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8));

        assertNull(ApkInfoCollector.readZipEntry(archive("other.txt", "x").getPath()));
        assertNull(ApkInfoCollector.readZipEntry(new File(folder.getRoot(), "missing.apk").getPath()));
    }
}
