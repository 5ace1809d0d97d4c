/*
 * Holds device-identifier state in volatile static fields and routes every operation to gdtadv.
 * Each call passes a fixed numeric index first, then the method's own arguments, and the object or
 * boolean that comes back is cast to the declared return type. PermissionRuntimeImpl answers the
 * ITuringPermissionRuntime check from a stored integer setting and a DeviceUtil2 setting check.
 * InitRunnable calls initTuring between setInitializing(true) and setInitializing(false) on
 * whatever thread runs it.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.tencent.turingfd.sdk.ams.au.ITuringDID;
import com.tencent.turingfd.sdk.ams.au.ITuringPermissionRuntime;

import org.json.JSONObject;

import yaq.gdtadv;

public class TuringDidManager {

	/**
	 * Both identifier fields are filled during class initialization, so the first use of the class
	 * calls loadTid and loadDid through gdtadv.
	 */
	private volatile static String didValue = loadTid();

	private volatile static String tidValue = loadDid();

	private volatile static int retryCount;

	private volatile static boolean initialized;

	private volatile static long lastReportTime = 0;

	private volatile static int logLevel = 1;

	private volatile static boolean paused;

	private volatile static boolean running;

	private volatile static boolean enabled = false;

	public static void init(Context context) {
        gdtadv.getVresult(356, 1, context);
    }

	public static void reportJson(JSONObject data, String action) {
        gdtadv.getVresult(361, 1, data,  action);
    }

	public static void reportBuilder(JsonBuilder builder, String action) {
        gdtadv.getVresult(357, 1, builder,  action);
    }

	private static void setTuringDid(ITuringDID result) {
        gdtadv.getVresult(358, 1, result);
    }

	private static void setDid(String jsonSource) {
        gdtadv.getVresult(359, 1, jsonSource);
    }

	private static void setDidPair(String tid, String did) {
        gdtadv.getVresult(360, 1, tid, did);
    }

	public static void reportJsonWithFlag(
		boolean prioritize,
		JSONObject data,
		String action
	) {
        gdtadv.getVresult(362, 1, prioritize, data,  action);
    }

	private static String loadDid() {
        return (String) gdtadv.getobjresult(364, 1);
    }

	private static void saveDid(String value) {
        gdtadv.getVresult(365, 1, value);
    }

	private static String loadTid() {
        return (String) gdtadv.getobjresult(366, 1);
    }

	/**
	 * The unchecked cast relies on gdtadv returning a Pair of two Strings for this index.
	 */
	public static Pair<String, String> getDidPair() {
        return (Pair<String, String>) gdtadv.getobjresult(367, 1);
    }

	private static boolean isReady() {
        return gdtadv.getZresult(368, 1);
    }

	private static void startTask() {
        gdtadv.getVresult(369, 1);
    }

	private static void stopTask() {
        gdtadv.getVresult(370, 1);
    }

	static void initTuring() {
        gdtadv.getVresult(355, 1);
    }

	static boolean setInitializing(boolean value) {
        return gdtadv.getZresult(363, 1, value);
    }

	static final class PermissionRuntimeImpl implements ITuringPermissionRuntime {

		@Override
		public boolean a() {
			// Blocks only when the stored integer equals 1 and DeviceUtil2.isSettingAllowed
			// returns false. If the key was never stored, the default of 1 applies, so the answer
			// then depends only on the setting check. The decision is logged before it is
			// returned.
			boolean shouldBlock = (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] {
                        17672, 124, 105, 109, 123
                    }), 1) == 1)
				&& !DeviceUtil2.isSettingAllowed(decrypt_string.decrypt(new int[] {
                        58141, 126, 124, 120, 110
                    }));
			Object[] logArgs = new Object[] {
				shouldBlock
			};
			SdkLogger.log(decrypt_string.decrypt(new int[] {
                    9697, 128, 130, 130, 132, 146, 146, 193, 132, 153, 149, 132, 147, 143,
                    128, 141, 193, 146, 149, 142, 147, 128, 134, 132, 205, 193, 130, 128,
                    132, 146, 193, 220, 193, 196, 131
                }), logArgs);
			return shouldBlock;
		}
	}

	static final class InitRunnable implements Runnable {

		@Override
		public void run() {
			Object[] logArgs = new Object[] {
				Thread.currentThread().getName()
			};
			SdkLogger.log(decrypt_string.decrypt(new int[] {
                    1979, 206, 203, 223, 218, 207, 222, 155, 239, 206, 201, 210,
                    213, 220, 242, 255, 155, 210, 213, 155, 158, 200, 129, 155
                }), logArgs);
			// The initializing flag stays set for the whole initTuring call and is reset
			// afterwards. The thread name is logged first so the thread that did the work can be
			// seen in the logs.
			setInitializing(true);
			initTuring();
			setInitializing(false);
		}
	}
}
