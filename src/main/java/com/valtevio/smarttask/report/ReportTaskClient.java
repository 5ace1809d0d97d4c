/*
 * Sends report requests through a Retrofit ReportService and hands the results to an
 * ISmartCallback. getInstance keeps one shared client in Holder. The first call stores a new
 * client; later calls only replace its baseUrl and the static testEnv flag, which drives debug
 * logging. doReport posts query parameters and a JSON body to the held instance's current baseUrl.
 * It turns each HTTP reply, even one without a body, into a SmartResponse that carries the status
 * code and message.
 */
package com.valtevio.smarttask.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.smarttask.base.BaseTaskClient;
import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTaskClient extends BaseTaskClient {

	/**
	 * Static, so the latest getInstance call sets it for every instance.
	 */
	private static boolean testEnv;
	private String baseUrl;
	private final ReportService service;

	@Override
	protected boolean isDebug() {
		return testEnv;
	}

	@Override
	protected String fillBaseUrl() {
		return baseUrl;
	}

	/**
	 * Returns the MD5 of a fixed prefix, the timestamp, a fixed separator and the key, so the same
	 * now and authKey always give the same hash.
	 */
	private String wrapAuthorization(long now, String authKey) {
		return EncryptUtil.md5(decrypt_string.decrypt(new int[]{62353, 229, 248, 252, 244, 226, 229, 240, 252, 225, 172}) +
				now + decrypt_string.decrypt(new int[]{4877, 43}) + authKey);
	}

	private ReportTaskClient(String baseUrl) {
		this.baseUrl = baseUrl;
		// Runs getService, which calls fillBaseUrl, so baseUrl must already be set on the line
		// above.
		this.service = getService(ReportService.class);
	}

	public static ReportTaskClient getInstance(boolean testEnv, String baseUrl) {
		synchronized (ReportTaskClient.class) {
			if (TextUtils.isEmpty(baseUrl))
				throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{40161, 131, 128, 146, 132, 180, 147, 141, 193, 130, 128, 143, 143, 142, 149, 193, 131, 132, 193, 143, 148, 141, 141, 193, 142, 147, 193, 132, 140, 145, 149, 152, 192}));
			ReportTaskClient.testEnv = testEnv;
			// A new client and its service are built on every call, even when the held instance
			// already exists and only takes the new URL.
			ReportTaskClient client = new ReportTaskClient(baseUrl);
			if (Holder.INSTANCE == null)
				Holder.INSTANCE = client;
			else
				Holder.INSTANCE.baseUrl = baseUrl;

			return Holder.INSTANCE;
		}
	}

	public void doReport(Map<String, String> queryParams, String json, final ISmartCallback<SmartResponse> callback) {
		// The URL passed is the held instance's current baseUrl, which later getInstance calls may
		// have replaced.
		if (service != null)
			service.report(Holder.INSTANCE.baseUrl, queryParams, toRequestBody(json)).enqueue(new Callback<SmartResponse>() {
				@Override
				public void onResponse(Call<SmartResponse> call, Response<SmartResponse> response) {
					if (callback != null) {
						SmartResponse res = response.body();
						// The body is null for error replies or empty bodies. An empty
						// SmartResponse keeps onSucceed from receiving null.
						if (res == null)
							res = new SmartResponse();
						res.setCode(response.code());
						res.setMessage(response.message());
						callback.onSucceed(res);
					}
				}

				@Override
				public void onFailure(Call<SmartResponse> call, Throwable t) {
					if (callback != null)
						callback.onFailed(t);
				}
			});
	}

	private static class Holder {
		private static ReportTaskClient INSTANCE;
	}
}
