/*
 * Keeps a record of uncaught exceptions in a file under the app cache directory and uploads that
 * record on a later start. scheduleCrashCheck runs only when a data-store flag is nonzero. It
 * stamps lastStartTime, then on the scheduler installs a default handler that chains to the one it
 * replaces, and reports any crash file left from a previous run. The handler writes the stack
 * trace only when it contains a marker text, and it bumps a persisted counter for crashes soon
 * after the stamp. reportError sends a caught exception's message and trace right away.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.identity.provider.DeviceIdProvider;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CrashReporter {
	/**
	 * Set only by scheduleCrashCheck before the handler exists, so saveCrashLog always measures
	 * against this run's start.
	 */
	private static long lastStartTime;

	public static void reportError(Throwable e) {
        ReportParams2 params = new ReportParams2();
        String error = e.getMessage();
        params.put(decrypt_string.decrypt(new int[]{51870,250,255,234,255}), error);
        String stackTrace = Log.getStackTraceString(e);
        params.put(decrypt_string.decrypt(new int[]{22245,136,150,130}), stackTrace);
        // Handled errors go out as event 9730000 with an empty base parameter set and a value of
        // 0.
        ReportManager.reportWithParams(9730000, new ReportParams(), 0, params);
        SdkLogger.log(decrypt_string.decrypt(new int[]{45576,122,109,120,103,122,124,75,105,125,111,96,124,77,112,107,109,120,124,97,103,102}), e);
    }
	public static void scheduleCrashCheck() {
		// A stored 0, which is also the default when the key is absent, disables crash capture and
		// the pending upload entirely.
		if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{63907,209,198,192,198}), 0) == 0) {
			return;
		}

		lastStartTime = System.currentTimeMillis();
		ThreadPools.scheduler.schedule(new Runnable() {
			public void run() {
				// The 1000 ms schedule delay plus this sleep put installation about 2 s after
				// lastStartTime, so only crashes in roughly the first second after install fall
				// inside the 3 s window.
				SystemClock.sleep(1000L);
				installCrashHandler();
				com.qq.e.comm.plugin.crashreport.CrashCollector.uploadPending();
			}
		}, 1000L, TimeUnit.MILLISECONDS);
	}

	private static void saveCrashLog(Throwable e) {
		File crashFile = getCrashFile();
		if (crashFile == null) {
			return;
		}

		String exp = Log.getStackTraceString(e);
		// Traces without the marker text are not written, but they can still count toward the
		// crash counter below.
		if (!TextUtils.isEmpty(exp) && exp.contains(decrypt_string.decrypt(new int[]{37374,157,145,147,208,143,143,208,155}))) {
			FileUtils2.writeTextFile(crashFile, exp);
		}

		// a crash within 3 seconds of start is counted
		if (System.currentTimeMillis() - lastStartTime <= 3000L) {
			incrementCrashCount();
		}
	}

	private static void installCrashHandler() {
		// Captured before replacement so the new handler can pass the crash on to whatever was
		// installed earlier.
		final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				CrashReporter.saveCrashLog(e);
				com.qq.e.comm.plugin.crashreport.CrashCollector.onCrash(t, e);
				if (previousHandler != null) {
					previousHandler.uncaughtException(t, e);
				} else {
					// With no earlier handler the process is ended here, so it does not keep
					// running after an uncaught exception.
					Process.killProcess(Process.myPid());
					System.exit(1);
				}

			}
		};
		Thread.setDefaultUncaughtExceptionHandler(handler);
		reportPendingCrash();
	}

	private static void reportPendingCrash() {
		File crashFile = getCrashFile();
		if (crashFile != null && crashFile.exists()) {
			String exp = FileUtils2.readText(crashFile);
			// The file is deleted before the empty check and before sending, so each stored trace
			// is read at most once and an empty file is also removed.
			crashFile.delete();
			if (TextUtils.isEmpty(exp)) {
				return;
			}

			SdkLogger.log(decrypt_string.decrypt(new int[]{28053,231,240,229,250,231,225,181,246,231,244,230,253,181}) + exp);
			ReportParams2 params = new ReportParams2();
			params.put(decrypt_string.decrypt(new int[]{13076,121,103,115}), exp);
			String deviceId = DeviceIdProvider.getInstance().getDeviceId(PluginRuntime.getInstance().getAppContext());
			params.put(decrypt_string.decrypt(new int[]{37945,88,67,93}), deviceId);
			ReportManager.reportWithParams(9120017, new ReportParams(), 0, params);
		}

	}

	/**
	 * Returns null when the folder is missing and cannot be created; both callers then skip their
	 * work.
	 */
	private static File getCrashFile() {
		File folder = new File(PluginRuntime.getInstance().getAppContext().getCacheDir(), decrypt_string.decrypt(new int[]{1606,33,34,50,25,37,52,39,53,46}));
		if (!folder.exists() && !folder.mkdirs()) {
			return null;
		}

		return new File(folder, decrypt_string.decrypt(new int[]{37869,142,159,140,158,133}));
	}

	private static void incrementCrashCount() {
		SdkLogger.log(decrypt_string.decrypt(new int[]{6715,72,90,77,94,27,72,79,90,73,79,27,88,73,90,72,83}));
		SharedPreferences prefs = PluginRuntime.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{32139,248,255,234,249,255,212,232,249,234,248,227}), 0);
		String key = decrypt_string.decrypt(new int[]{44467,208,193,210,192,219,236,208,220,198,221,199});
		int crashCount = prefs.getInt(key, 0);
		// commit writes synchronously, which matters because this runs inside the crash handler
		// just before the process dies, where an asynchronous apply might not finish.
		prefs.edit().putInt(key, crashCount + 1).commit();
	}
}
