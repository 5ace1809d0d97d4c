/*
 * Records a boolean flag by the presence of a marker file inside an app-private directory. The
 * directory name is resolved once, in the static initializer. That initializer also calls
 * PluginRuntime's getAppContext, so the runtime must already be started when this class is first
 * used, or class initialization fails.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;

public class MarkerFiles {
    private static final String dirName;

    static {
        String base = com.common.decrypt_string.decrypt(new int[]{51098, 255, 197, 235, 235, 197, 249, 245, 247, 197, 234, 246, 239, 253, 243, 244});
        String normalizedDir = FileUtils2.resolvePath(base);
        dirName = normalizedDir;
        String pkg = PluginRuntime.getInstance().getAppContext().getPackageName();
        FileUtils2.appendPathSegment(base, pkg);
    }

    private static File getMarkerDir(Context context) {
        return context.getDir(dirName, Context.MODE_PRIVATE);
    }

    public static void setMarker(Context context, boolean enable) {
        File dir = getMarkerDir(context);
        File f = new File(dir, com.common.decrypt_string.decrypt(new int[]{50039, 19, 30, 4, 19, 24, 22, 3}));
        try {
            // The file is only touched when its existence differs from the requested state, so
            // repeated calls with the same value change nothing. I/O failures are logged and not
            // thrown.
            if (enable && !f.exists()) {
                f.createNewFile();
            } else if (!enable && f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            SdkLogger.log(e.getMessage(), e);
        }
    }
}
