/*
 * Makes sure the entry for a key is in the file cache. On a primary-cache hit it reports success
 * at once; otherwise it runs a ConfigFallback request through HttpTask with retries. call returns
 * 0 on success and 1 on failure, and the optional listener is told the same outcome.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.util.VADLog;

import java.util.concurrent.Callable;

public class PreloadTask implements Callable<Integer> {


	private PreloadListener listener;

	private String key;

	public PreloadTask(String url, String type, PreloadListener listener) {
		this.key = type;
		this.listener = listener;
	}

	@Override
	public Integer call() throws Exception {
		// The key comes from the type argument; when it is null, the listener gets error code
		// 402122 and no cache lookup or request is made.
		if (key == null) {
			if (listener != null) {
				listener.onFailure(new AdError(402122, decrypt_string.decrypt(new int[]{57076, 111189, 113149, 152, 155, 147, 155, 113540, 114074}), null, null));
			}
			return 1;
		}
		boolean hit = FileCacheManager.getInstance().hasPrimary(key);
		String msg = decrypt_string.decrypt(new int[]{26566, 167, 162, 230, 171, 167, 180, 173, 230, 170, 169, 161, 169, 230, 175, 181, 230, 162, 169, 177, 168, 170, 169, 167, 162, 163, 162, 230, 252, 230}) + hit;
		VADLog.i(decrypt_string.decrypt(new int[]{40895, 254, 251, 242, 222, 205, 212, 243, 208, 216, 208, 237, 218, 206, 202, 218, 204, 203}), msg);
		if (hit) {
			if (listener != null) {
				listener.onSuccess();
			}
			return 0;
		}
		ConfigFallback fallback = new ConfigFallback(key, null);

		// Passed as the retry count to requestWithRetry; if every attempt fails, the AdException
		// is turned into an AdError for the listener and 1 is returned.
		int maxRetry = 3;
		HttpTask httpTask = new HttpTask(fallback);
		try {
			httpTask.requestWithRetry(maxRetry);
		} catch (AdException e) {
			if (listener != null) {
				listener.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
			}
			return 1;
		}

		if (listener != null) {
			listener.onSuccess();
		}

		return 0;
	}
}
