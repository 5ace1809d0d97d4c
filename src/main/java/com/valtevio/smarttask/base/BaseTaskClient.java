/*
 * Builds Retrofit service proxies for subclasses that supply a base URL. getService asks
 * fillBaseUrl for the address and combines it with the shared OkHttp client from OkHttpService and
 * a Gson converter, then returns the generated interface. isDebug, which subclasses may override,
 * only chooses that client's log level. toRequestBody wraps a JSON string as a single map entry
 * inside a JSON request body.
 */
package com.valtevio.smarttask.base;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseTaskClient {

	protected OkHttpClient getOkHttpClient() {
		OkHttpService.service().init(true, true);
		// In debug mode everything is logged; otherwise logging stays at the base URL level.
		OkHttpService.service().setLogLevel(isDebug() ? OkHttpService.LogLevel.all : OkHttpService.LogLevel.base_url);
		return OkHttpService.service().singleClient();
	}

	protected RequestBody toRequestBody(String json) {
		Map<String, Object> params = new HashMap<>();
		// The JSON text becomes the value of one map entry, so the body sent is an object that
		// wraps it rather than the raw JSON itself.
		params.put(decrypt_string.decrypt(new int[]{62390, 212, 217, 210, 207}), json);
		return OkHttpService.service().newJsonRequestBody().setMap(params);
	}

	protected abstract String fillBaseUrl();

	protected <Service> Service getService(Class<Service> serviceClass) {
		String baseUrl = fillBaseUrl();
		// A null or empty URL fails here, because Retrofit's builder needs a base URL.
		if (TextUtils.isEmpty(baseUrl)) {
			throw new RuntimeException(decrypt_string.decrypt(new int[]{30981, 118, 96, 119, 115, 96, 119, 37, 103, 100, 118, 96, 37, 112, 119, 105, 37, 102, 100, 107, 107, 106, 113, 37, 103, 96, 37, 107, 112, 105, 105, 36}));
		}
		// Gson maps camelCase fields to lower_case_with_underscores names, so a field errorCode
		// reads the JSON key error_code. Lenient mode accepts loosely formed JSON.
		Gson gson = new GsonBuilder()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.setLenient()
				.create();
		return new Retrofit.Builder()
				.client(getOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.baseUrl(baseUrl)
				.build()
				.create(serviceClass);
	}

	protected boolean isDebug() {
		return false;
	}
}
