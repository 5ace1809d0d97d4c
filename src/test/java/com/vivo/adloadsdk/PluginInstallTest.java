package com.vivo.adloadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.adloadsdk.file.CacheDirs;
import com.vivo.adloadsdk.manager.PluginManager2;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.adloadsdk.security.SignatureVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

/**
 * L1: a downloaded ad plugin signed with the key the host trusts for its package is verified,
 * installed read-only in its plugin directory and reported as installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginInstallTest {

    /** A PKCS12 key store (password "secret") holding a self-signed EC test key "plugin". */
    private static final String KEY_STORE =
            "MIIEAAIBAzCCA6oGCSqGSIb3DQEHAaCCA5sEggOXMIIDkzCCASoGCSqGSIb3DQEHAaCCARsEggEXMIIBEzCCAQ8GCyqGSIb3"
            + "DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBSGBCT8h9pD+0z7V7Pn8YHVs709CgICJxACASAw"
            + "DAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEELiCD8I1ft2tJ30qUCdNZcQEUIiPGqcHm+Dd1z3m6W9GO+oUrGsOnmjVv/R7"
            + "pTc11DCShALfqBrUtA6zm8WV73/USwhS6HV0YmV9pn2vcdlLRaQqYsJfBip5/l1OUvvivFnaMUAwGwYJKoZIhvcNAQkUMQ4e"
            + "DABwAGwAdQBnAGkAbjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3MzkyODkwMTA1MIICYQYJKoZIhvcNAQcGoIICUjCCAk4C"
            + "AQAwggJHBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFMKVyus9i6MpXziObuecDJdD0vjkAgIn"
            + "EAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQvfpyVfESrevXDE3RM67Am4CCAdCjDS3gu6vjfgeihCprpv5xmkPD"
            + "QPiHD+HkCrEoxF/nr/utyfpgor4EnP+VdMM2qidDANqyzNc42mUSAIYHQe1dsGF82rL7qlNuAdcmKWWQL1alXhB2zgnD/B6v"
            + "PKOQEF+0nx3lI+4ZkxlsSQ3sx5cOG6fIJfnJaThVKqTIxyi0AZpqii9RHMrrqlhHgro7mdesvH0ZuAs8DR1H0uLLpbXvb8Ka"
            + "LeqefxdSTaI8glEo/s5z0q/gpdvuJCx3l+zQAFpWZ12+IGnsv8WkhPqXWwk/GBl/A9glqEbMWiix4hDQ1ZAhufsyWEMEhN4Q"
            + "leRoO/ZA3jpMTJfganyQRnLvztsOvvKT1vk+GIEXM6SkkxaXNJ40gh6L5ZBpICZgXpdsNlflROkBmIyd7PFsIGmJflPQ850R"
            + "irHBKg+qi9vsM9sGzBXB0BFhCjlOC82Xo/Yh6lzOYuxH86onSd1iWojiVZJldntY1Uuc6MM8gcNPW69boe9hm1LmsLOmKIl+"
            + "ZTidriAtWwso0Yr2MIM9pr3I35HSccGAa300ZfMexuX7FeolP7rCxemYyZjrdOk8v/B/UqBvTktgqg2ADfpGhz9SvlgRevCt"
            + "cqQOS9ztw7MeaO8UdzBNMDEwDQYJYIZIAWUDBAIBBQAEIN/4qaUunyi7MACrPzv2pC5x+3CsTVmpSSuenZo/ztkNBBTP5jHe"
            + "08MwjrPd0W1kZ24WkC8FeAICJxA=";

    private final List<Map<String, String>> reports = new ArrayList<>();

    @Test
    public void trustedSignedPluginIsInstalledAndReported() throws Exception {
        PluginManager2 manager = PluginManager2.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), null);
        // init is once a process: the application it kept is where the plugin directories live.
        Field appField = PluginManager2.class.getDeclaredField("application");
        appField.setAccessible(true);
        Application app = (Application) appField.get(manager);
        LightApp.getInstance().setReport((eventId, params) -> reports.add(params));

        DownloadInfo2 info = new DownloadInfo2();
        info.id = 7;
        info.versionCode = 3;
        info.packageName = "com.example.adplugin";
        File downloaded = new File(CacheDirs.getPluginDir(app, info), "download.tmp");
        signedPlugin(downloaded);
        info.url = downloaded.getPath();
        LightApp.getInstance().addTrustedSignature("com.example.adplugin", SignatureVerifier.getSignature(downloaded));

        manager.verifyDownloadedFile(info);

        File installed = new File(info.getUrl());
        assertEquals(2, info.state);
        assertEquals(new File(CacheDirs.getPluginDir(app, info)), installed.getParentFile());
        assertTrue(installed.exists());
        assertFalse(Files.getPosixFilePermissions(installed.toPath()).contains(PosixFilePermission.OWNER_WRITE));
        assertEquals(3, reports.size());
        assertTrue(reports.get(0).containsValue("0"));
        assertTrue(reports.get(1).containsValue("1"));
        Map<String, String> state = reports.get(2);
        assertTrue(state.containsValue("com.example.adplugin"));
        assertFalse(state.containsValue("1") || state.containsValue("2"));
    }

    /** A plugin archive with one class file entry, signed with the test key. */
    private static void signedPlugin(File out) throws Exception {
        File unsigned = new File(out.getParentFile(), "unsigned.jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{0x64, 0x65, 0x78, 0x0a});
            zip.closeEntry();
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), "secret".toCharArray());
        PrivateKey key = (PrivateKey) store.getKey("plugin", "secret".toCharArray());
        CertPath chain = CertificateFactory.getInstance("X.509").generateCertPath(
                Collections.singletonList((X509Certificate) store.getCertificate("plugin")));
        try (ZipFile in = new ZipFile(unsigned); FileOutputStream os = new FileOutputStream(out)) {
            new JarSigner.Builder(key, chain).build().sign(in, os);
        }
        unsigned.delete();
    }
}
