package com.vivo.adloadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.adloadsdk.security.SignatureVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** L1/L2: the ad plugin's signature rule and the loader with nothing installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginLoaderTest {

    @Test
    public void onlyATrustedSignatureForThePackagePasses() throws Exception {
        File plugin = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(plugin))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        assertNull(SignatureVerifier.getSignature(plugin));
        assertFalse(SignatureVerifier.verify(null, "com.vivo.plugin"));

        LightApp app = LightApp.getInstance();
        assertTrue(app.hasOpenSafetyCheck());
        assertFalse(SignatureVerifier.verify("ab12", "com.vivo.plugin"));
        app.addTrustedSignature("com.vivo.plugin", "AB12");
        assertTrue(SignatureVerifier.verify("ab12", "com.vivo.plugin"));
        assertFalse(SignatureVerifier.verify("ab12", "com.other.plugin"));
        assertFalse(SignatureVerifier.verify("cd34", "com.vivo.plugin"));
    }

    @Test
    public void nothingLoadsBeforeAPluginIsInstalled() {
        LightApp app = LightApp.getInstance();
        assertFalse(app.isPluginMode());
        assertNull(app.loadPluginClass(RuntimeEnvironment.getApplication(), "com.vivo.plugin.Entry"));
        assertNotNull(app.getReadyPlugin());
        assertEquals(0, app.getReadyPlugin().id);
    }
}
