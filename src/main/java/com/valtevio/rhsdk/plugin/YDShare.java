/*
 * Singleton front over the share plugin that PluginFactory supplies. init() must run before
 * isSupport or share can reach the plugin. Until then, both calls only log and fall back.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IShare;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDShareParams;

public class YDShare {
	/**
	 * Created lazily by getInstance, with no locking.
	 */
	private static YDShare instance = null;

	private IShare sharePlugin;

	private YDShare() {
	}

	public static YDShare getInstance() {
		if (null == instance) {
			instance = new YDShare();
		}

		return instance;
	}

	public void init() {
		// Plugin slot 4 is cast to IShare. If the factory returns null, later calls log and skip.
		sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);
	}

	public boolean isSupport(String methodName) {
		if (isPluginInited()) {
			return sharePlugin.isSupportMethod(methodName);
		}

		return false;
	}

	public void share(YDShareParams p) {
		if (isPluginInited()) {
			sharePlugin.share(p);
		}
		// Logged after the call, whether or not the plugin was present.
		YDLogger.getInstance().i( decrypt_string.decrypt(
				new int[]{47737,84,84,84,84,84,84,84,84,84,84,84,32,61,42,17,24,11,28,89,10,17,24,11,28,81,80,84,84,84,84,84,84,84,84,84,84,84} ) );
	}

	private boolean isPluginInited() {
		if (null == sharePlugin) {
			YDLogger.getInstance().i( decrypt_string.decrypt(
					new int[]{36941,25,37,40,109,62,37,44,63,40,109,61,33,56,42,36,35,109,36,62,109,35,34,57,109,36,35,36,57,40,41,109,34,63,109,36,35,36,57,40,41,109,43,44,36,33,40,41,99} ) );
			return false;
		} else {
			return true;
		}
	}
}
