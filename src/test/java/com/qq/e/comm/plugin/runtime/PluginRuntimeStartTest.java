package com.qq.e.comm.plugin.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.pluginstatus.PluginEnableChecker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * T25: the host's init (SdkInitializer.init) hands the plugin its start config; the runtime keeps
 * the app context, the app's ids, the plugin version and settings from it and builds the config
 * store and device info, and the plugin loader that init starts loads nothing on an SDK its enable
 * check does not allow (19-33).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginRuntimeStartTest {

    @Test
    public void initWiresRuntimeFromStartConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject config = new JSONObject();
        // The start config's fields, under the names the runtime reads.
        config.put(decrypt_string.decrypt(new int[]{36508, 253, 236, 236, 213, 248}), "1200345678");
        config.put(decrypt_string.decrypt(new int[]{8957, 141, 147}), "acct-7");
        config.put(decrypt_string.decrypt(new int[]{27984, 32, 38}), 1342);
        config.put(decrypt_string.decrypt(new int[]{20854, 5, 31, 17}), "{\"s\":1}");

        // What SdkInitializer.init does first; its later start step stops at AdLoadManager, whose
        // instance comes from the native method table (null under the stand-in).
        PluginRuntime.getInstance().start(app, config);
        PluginEnableChecker.getInstance().init(app);

        PluginRuntime runtime = PluginRuntime.getInstance();
        assertSame(app, runtime.getAppContext());
        assertEquals("1200345678", runtime.getPluginStore().getAppId());
        assertEquals("acct-7", runtime.getPluginStore().getAccountId());
        assertEquals(1342, runtime.getSettings().getPluginVersion());
        assertEquals("{\"s\":1}", runtime.getSettings().getSdkSettings());
        assertNotNull(runtime.getDataStore());
        assertNotNull(runtime.getPrefs());
        assertNull(PluginEnableChecker.getInstance().getPlugin());
    }
}
