package com.ss.android.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J37: verifying a file against a hash answers with the documented codes. */
public class FileDigestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void verifyFileCodes() throws IOException {
        File file = folder.newFile("a.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        assertEquals(2, FileDigest.verifyFile("", file));
        assertEquals(5, FileDigest.verifyFile("abc", new File(folder.getRoot(), "missing.bin")));
        assertEquals(5, FileDigest.verifyFileWithSource("abc", file, new DataSource() {
            @Override
            public long size() {
                return 0;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                return -1;
            }

            @Override
            public void seek(long offset, long size) {
            }

            @Override
            public void close() {
            }
        }));
    }
}
