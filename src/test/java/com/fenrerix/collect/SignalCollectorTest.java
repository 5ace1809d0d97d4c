package com.fenrerix.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalCollectorTest {

    private static PackageInfo systemApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.system";
        info.versionName = "2.1";
        info.firstInstallTime = 1000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        return info;
    }

    @Test
    public void installedAppsAreListedOnlyWithThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(systemApp());
        assertTrue(SignalCollector.collectInstalledApps(app).isEmpty());

        // The permission that DeviceUtils.hasPermission checks, as the program names it.
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{59044, 197, 202, 192, 214, 203, 205, 192,
                138, 212, 193, 214, 201, 205, 215, 215, 205, 203, 202, 138, 245, 241, 225, 246, 253, 251, 229, 232,
                232, 251, 244, 229, 231, 239, 229, 227, 225, 247}));
        List<AppInfo> apps = SignalCollector.collectInstalledApps(app);
        AppInfo system = null;
        for (AppInfo info : apps) {
            if (info.packageName.equals("com.example.system")) {
                system = info;
            }
        }
        assertEquals("2.1", system.versionName);
        assertEquals(0, system.appType);
    }

    @Test
    public void missingIntervalNeverThrottles() {
        Application app = RuntimeEnvironment.getApplication();
        SignalCollector.init(app);
        assertTrue(new RequestThrottle(app).canProceed("any"));
    }
}
