package com.valtevio.ydtxcore.net.okhttp;

import com.valtevio.ydtxcore.net.okhttp.impl.LogUtils;
import com.valtevio.ydtxcore.net.okhttp.impl.OKHttpRequestBodyFactory;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpCommonInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpExceptionInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpRequestRetryInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide owner of the one OkHttpClient the SDK shares. The client carries the common
 * request/response interceptors, the retry on white-listed exceptions and, when init asked for
 * it, the retry on unsuccessful responses.
 */
public class OkHttpService {

	public enum LogLevel {
		none, base_url, all
	}

	private static final long TIME_OUT_SECONDS = 20;
	private static final OkHttpService service = new OkHttpService();

	private final OkHttpExceptionInterceptor exceptionInterceptor = new OkHttpExceptionInterceptor();
	private final OkHttpCommonInterceptor commonInterceptor = new OkHttpCommonInterceptor();
	private volatile LogLevel logLevel = LogLevel.none;
	private boolean retryOnFailure;
	private OkHttpCommonInterceptor.ResponseInterceptor emptyResponseInterceptor;
	private OkHttpClient client;

	public static OkHttpService service() {
		return service;
	}

	private OkHttpService() {
	}

	/**
	 * retryOnFailure: unsuccessful responses are retried (taken when the client is first built).
	 * checkEmptyResponse: an empty successful body counts as an error that may be retried.
	 */
	public synchronized void init(boolean retryOnFailure, boolean checkEmptyResponse) {
		this.retryOnFailure = retryOnFailure;
		if (checkEmptyResponse && emptyResponseInterceptor == null) {
			emptyResponseInterceptor = OkHttpCommonInterceptor.createDefaultResponseInterceptor();
			commonInterceptor.register(emptyResponseInterceptor, true);
		} else if (!checkEmptyResponse && emptyResponseInterceptor != null) {
			commonInterceptor.register(emptyResponseInterceptor, false);
			emptyResponseInterceptor = null;
		}
	}

	public void addWhiteException(Class<? extends IOException> clazz) {
		exceptionInterceptor.addWhiteException(clazz);
	}

	public void setLogLevel(LogLevel level) {
		this.logLevel = level == null ? LogLevel.none : level;
	}

	public OkHttpCommonInterceptor commonInterceptor() {
		return commonInterceptor;
	}

	public synchronized OkHttpClient singleClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder()
					.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
					.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
					.writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
					.addInterceptor(new LogInterceptor())
					.addInterceptor(commonInterceptor)
					.addInterceptor(exceptionInterceptor);
			if (retryOnFailure) {
				builder.addInterceptor(new OkHttpRequestRetryInterceptor());
			}
			client = builder.build();
		}
		return client;
	}

	public OkHttpJsonRequestBody newJsonRequestBody() {
		return OKHttpRequestBodyFactory.createJsonBody();
	}

	private class LogInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			LogLevel level = logLevel;
			if (level == LogLevel.none) {
				return chain.proceed(request);
			}
			LogUtils.i(request.method(), level == LogLevel.all ? request.url() : request.url().host());
			Response response = chain.proceed(request);
			LogUtils.i(response.code(), level == LogLevel.all ? response.request().url() : response.request().url().host());
			return response;
		}
	}
}
