/*
 * Static factory for OkHttp request bodies. It builds raw JSON or form-encoded bodies from strings
 * with fixed media types, and a FormBody that repeats one key for each array element. It also
 * creates new instances of the project's file and JSON body builders.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OKHttpRequestBodyFactory {

	private final static MediaType form_mediaType = MediaType.parse(decrypt_string.decrypt(new int[]{27679, 126, 111, 111, 115, 118, 124, 126, 107, 118, 112, 113, 48, 103, 50, 104, 104, 104, 50, 121, 112, 109, 114, 50, 106, 109, 115, 122, 113, 124, 112, 123, 122, 123, 36, 124, 119, 126, 109, 108, 122, 107, 34, 106, 107, 121, 50, 39}));


	/**
	 *   json post请求
	 */
	public static RequestBody createJsonBody(String jsonString) {
		return RequestBody.create(OkHttpJsonRequestBody.json_mediaType, jsonString);
	}

	/**
	 *   表单请求
	 */
	public static RequestBody createFormBody(String string) {
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		return RequestBody.create(form_mediaType, string.getBytes());
	}

	public static FormBody createFormBody(String key, Object[] data) {
		FormBody.Builder builder = new FormBody.Builder();
		// If the key does not already contain this fixed suffix, the suffix is appended, so every
		// value uses the same suffixed key.
		String oughtFix = decrypt_string.decrypt(new int[]{11555, 120, 126});
		if (!key.contains(oughtFix))
			key += oughtFix;
		// Each element becomes a separate field with the same name, so data {1, 2} gives two
		// fields. String.valueOf turns a null element into "null".
		for (Object datum : data) {
			builder.add(key, String.valueOf(datum));
		}
		return builder.build();
	}

	public static OkHttpFileRequestBody createFileBody() {
		return new OkHttpFileRequestBody();
	}


	public static OkHttpJsonRequestBody createJsonBody() {
		return new OkHttpJsonRequestBody();
	}
}
