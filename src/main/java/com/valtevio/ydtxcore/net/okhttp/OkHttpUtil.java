/*
 * Sends JSON POST requests with an optional header map over one static OkHttp client and reports
 * the outcome to a MiniNetResponse. The client uses 10-second connect and read timeouts and
 * retries on connection failure. Its dispatcher runs on the executor ThreadServiceUtil supplies
 * for network work. asyncPost enqueues the call and answers on OkHttp's callback thread, while
 * syncPost blocks the caller until the reply arrives. In both, only a 2xx reply with a body
 * reaches onSuccess with the body text; anything else reaches onFailure with a message.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Deprecated
public class OkHttpUtil {

	/**
	 * Seconds, used for both the connect and read timeouts below.
	 */
	private static final long TIME_OUT = 10;

	private static final MediaType JSON = MediaType.parse(decrypt_string.decrypt(new int[]{17520, 17, 0, 0, 28, 25, 19, 17, 4, 25, 31, 30, 95, 26, 3, 31, 30, 75, 80, 19, 24, 17, 2, 3, 21, 4, 77, 5, 4, 22, 93, 72}));

	/**
	 * Both methods share this client, so their requests reuse its connection pool and dispatcher.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
			.readTimeout(TIME_OUT, TimeUnit.SECONDS)
			.retryOnConnectionFailure(true)
			.dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))
			.build();

	/**
	 * post异步获取数据
	 *
	 * @param url          请求地址
	 * @param json         请求json数据
	 * @param headers      请求头
	 * @param netResponse 回调
	 */
	public static void asyncPost(String url, String json, Map<String, String> headers, final MiniNetResponse netResponse) {
		LogUtil.info(decrypt_string.decrypt(new int[]{3469, 253, 226, 254, 249, 241, 248, 255, 225, 183}) + url);
		RequestBody body = RequestBody.create(JSON, json);
		Request.Builder builder = new Request.Builder().url(url).post(body);
		// Headers.of rejects null keys or values, so every map entry needs both.
		if (headers != null)
			builder.headers(Headers.of(headers));
		Request request = builder.build();

		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Runs on OkHttp's thread for connection errors, timeouts or cancellation, passing
				// the exception's message.
				if (netResponse != null) netResponse.onFailure(e.getLocalizedMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (netResponse != null) {
					// Non-2xx statuses such as 404 or 500 go to the else branch with a fixed
					// message. The body is read only on success, and string() consumes it, so it
					// can be read just once.
					if (response.isSuccessful() && response.body() != null)
						netResponse.onSuccess(response.body().string());
					else netResponse.onFailure(decrypt_string.decrypt(new int[]{56908, 63, 41, 62, 58, 41, 62, 108, 62, 41, 63, 60, 35, 34, 63, 41, 108, 47, 35, 40, 41, 108, 37, 63, 108, 34, 35, 56, 108, 37, 34, 108, 23, 126, 124, 124, 96, 108, 127, 124, 124, 101}));
				}
			}
		});
	}

	/**
	 * post同步获取数据
	 *
	 * @param url      请求地址
	 * @param json     请求json数据
	 * @param headers  请求头
	 * @param response 回调
	 */
	public static void syncPost(String url, String json, Map<String, String> headers, MiniNetResponse response) {
		LogUtil.info(decrypt_string.decrypt(new int[]{43375, 31, 0, 28, 27, 19, 26, 29, 3, 85}) + url);
		RequestBody body = RequestBody.create(JSON, json);
		Request.Builder builder = new Request.Builder().url(url).post(body);
		if (headers != null) builder.headers(Headers.of(headers));
		Request request = builder.build();
		try {
			// execute blocks this thread until the reply arrives, so this must not run on
			// Android's main thread.
			Response r = client.newCall(request).execute();
			// The request is still made when no callback is given; its result is simply dropped.
			if (response == null) return;
			if (r.isSuccessful() && r.body() != null)
				response.onSuccess(r.body().string());
			else
				response.onFailure(decrypt_string.decrypt(new int[]{22898, 1, 23, 0, 4, 23, 0, 82, 0, 23, 1, 2, 29, 28, 1, 23, 82, 17, 29, 22, 23, 82, 27, 1, 82, 28, 29, 6, 82, 27, 28, 82, 41, 64, 66, 66, 94, 82, 65, 66, 66, 91}));
		} catch (IOException e) {
			// IOExceptions, including failures while reading the body, are logged first and then
			// reported if a callback exists.
			LogUtil.warn(e);
			if (response != null) response.onFailure(e.getLocalizedMessage());
		}
	}
}
