package com.qq.e.comm.managers.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** T25: installing the bundled plugin and the per-process strings the plugin manager derives. */
@RunWith(RobolectricTestRunner.class)
public class PluginHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installFailsWithoutBundledPlugin() {
        File dir = context.getDir("plugin_test", Context.MODE_PRIVATE);
        File plugin = new File(dir, "p.jar");
        File config = new File(dir, "p.cfg");
        try {
            PluginHelper.installAssetPlugin(context, plugin, config);
            fail("an app without the bundled plugin must not install one");
        } catch (Throwable expected) {
            assertFalse(plugin.exists() && plugin.length() > 0);
        }
    }

    @Test
    public void signedStringDependsOnProcess() {
        assertEquals("", PluginHelper.signString(""));
        assertNotNull(PluginHelper.getProcessName(context));
        String signed = PluginHelper.signString("cfg");
        assertTrue(signed.startsWith("cfg"));
        assertNotEquals("cfg", signed);
        assertEquals(signed, PluginHelper.signString("cfg"));
    }

    @Test
    public void candidateWithoutValidSignatureIsRejected() throws Exception {
        File dir = context.getDir("plugin_test2", Context.MODE_PRIVATE);
        File plugin = new File(dir, "p.jar");
        try (FileOutputStream out = new FileOutputStream(plugin)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        File config = new File(dir, "p.cfg");
        PluginFiles.writeConfig("1400 unsigned", config);
        PluginCandidate candidate = new PluginCandidate(plugin, config);
        assertFalse(candidate.validate(context, true));
        assertEquals(0, candidate.getVersion());
        // A file matches a copy of itself through its content.
        File copy = new File(dir, "copy.jar");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        assertTrue(candidate.matchesFiles(copy, config, context));
    }
}
