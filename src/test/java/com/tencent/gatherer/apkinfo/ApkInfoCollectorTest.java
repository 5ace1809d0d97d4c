package com.tencent.gatherer.apkinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * T24 (com.tencent part): the device info's gatherer id is the version found in the signal entry
 * of the looked-up package's archive. The package and entry names are the collector's own hidden
 * texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInfoCollectorTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void gathererIdIsTheVersionInThePackagesArchive() throws Exception {
        File apk = folder.newFile("base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(decrypt_string.decrypt(new int[]{17904, 147, 156, 145, 131, 131, 149, 131, 222, 148, 149, 136})));
            zip.write("\u0001\u00028.0.1.2048\u0000tail".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = decrypt_string.decrypt(new int[]{41087, 28, 16, 18, 81, 24, 16, 16, 24, 19, 26, 81, 30, 17, 27, 13, 16, 22, 27, 81, 8, 26, 29, 9, 22, 26, 8});
        info.versionName = "release";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        PluginRuntime.getInstance().start(app, new JSONObject());
        assertEquals("8.0.1.2048", PluginRuntime.getInstance().getPrefs().getGathererId());
    }
}
