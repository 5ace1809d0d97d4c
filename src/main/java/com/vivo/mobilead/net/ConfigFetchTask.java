/*
 * Fetches a config model for one id. The constructor puts the id and the current ButtonInfoUtils
 * status into a parameter map and wraps it in a ParamsRequest with a ModelResponseParser. call()
 * runs it through HttpTask, passes the AdModel to callback.onSuccess, or on AdException passes the
 * code and message to onFailure and returns null.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.response.ModelResponseParser;
import com.vivo.mobilead.util.ButtonInfoUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ConfigFetchTask implements Callable<AdModel> {

	private ConfigFetchCallback callback;

	private ParamsRequest request;

	public ConfigFetchTask(String id, ConfigFetchCallback callback) {
		this.callback = callback;
		HashMap<String, String> params = new HashMap<>();
		String key1 = decrypt_string.decrypt(new int[]{32511, 146, 154, 155, 150, 158, 182, 155});
		params.put(key1, id);
		String key2 = decrypt_string.decrypt(new int[]{43122, 29, 0, 27, 23, 28, 6, 19, 6, 27, 29, 28, 33, 2, 30, 19, 1, 26});
		String value = String.valueOf(ButtonInfoUtils.getStatus());
		params.put(key2, value);
		request = new ParamsRequest<>(2, RequestMethod.CONFIG_URL, params,
				null, new ModelResponseParser());
	}

	@Override
	public AdModel call() throws Exception {
		HttpTask<AdModel> task = new HttpTask<>(request);
		try {
			AdModel adModel = task.doRequest();
			if (callback != null) {
				callback.onSuccess(adModel);
			}
			return adModel;
		} catch (AdException e) {
			if (callback != null) {
				callback.onFailure(e.getErrorCode(), e.getErrorMsg());
			}
			return null;
		}
	}
}
