package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** SDK crashes are counted in a file that is wiped, with the caches, at the third one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashLoggerTest {

    private static void collect(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, out); else out.add(f);
        }
    }

    private static List<File> files(Context context) {
        List<File> out = new ArrayList<>();
        collect(context.getFilesDir(), out);
        collect(context.getExternalFilesDir(null), out);
        return out;
    }

    @Test
    public void onlySdkCrashesCountAndTheThirdClearsTheCounter() {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        Thread thread = Thread.currentThread();

        RuntimeException foreign = new RuntimeException("host");
        foreign.setStackTrace(new StackTraceElement[] {new StackTraceElement("java.lang.Thread", "run", "Thread.java", 1)});
        List<File> before = files(context);
        CrashLogger.getInstance().recordCrash(thread, foreign);
        assertEquals(before, files(context));

        // This exception's trace runs through the SDK package (this test class lives in it).
        RuntimeException sdk = new RuntimeException("sdk");
        CrashLogger.getInstance().recordCrash(thread, sdk);
        List<File> afterFirst = files(context);
        afterFirst.removeAll(before);
        assertEquals(1, afterFirst.size());
        File counter = afterFirst.get(0);

        CrashLogger.getInstance().recordCrash(thread, sdk);
        assertTrue(counter.exists());
        CrashLogger.getInstance().recordCrash(thread, sdk);
        assertTrue(!counter.exists());
    }
}
