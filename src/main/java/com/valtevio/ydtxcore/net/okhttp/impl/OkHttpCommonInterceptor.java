/*
 * OkHttp interceptor that runs registered request hooks over each outgoing request, sends it down
 * the chain, then runs registered response hooks over the reply. Hooks run in registration order,
 * and each receives the previous hook's result. The lists change only through the synchronized
 * register methods and are copied under the same lock before each pass, so a registration during a
 * request affects only later requests. If a request hook throws, the exception is printed and the
 * result so far is used. A response hook may throw OkHttpAppException to fail the call.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp通用拦截器
 */
public class OkHttpCommonInterceptor implements Interceptor {

	/**
	 * Guarded by this object's lock and read only through snapshot copies.
	 */
	protected List<RequestInterceptor> requestInterceptors = new ArrayList<>(10);
	protected List<ResponseInterceptor> responseInterceptors = new ArrayList<>(10);

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = interceptRequest(chain.request(), chain);
		Response proceed = chain.proceed(request);
		return interceptResponse(proceed, chain);
	}

	private Request interceptRequest(Request request, Chain chain) {
		RequestInterceptor[] array;
		synchronized (this) {
			// The snapshot lets the hooks run outside the lock, so a slow hook does not block
			// register.
			array = requestInterceptors.toArray(new RequestInterceptor[0]);
		}
		Request newRequest = request;
		try {
			if (array != null && array.length > 0) {
				int len;
				for (int i = 0, len1 = len = array.length; i < len1; i++) {
					newRequest = array[i].newRequest(newRequest, chain);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the pass ends with null, the original request is sent instead.
		return newRequest == null ? request : newRequest;
	}

	private Response interceptResponse(Response request, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {
		ResponseInterceptor[] array;
		synchronized (this) {
			array = responseInterceptors.toArray(new ResponseInterceptor[0]);
		}
		Response newResponse = request;
		try {
			if (array != null && array.length > 0) {
				int len;
				for (int i = 0, len1 = len = array.length; i < len1; i++) {
					newResponse = array[i].newResponse(newResponse, chain);
				}
			}
		} catch (Exception e) {
			// Only OkHttpAppException escapes to the caller. Any other exception is printed, and
			// the response so far is returned, or the original response if that is null.
			if (e instanceof OkHttpExceptionInterceptor.OkHttpAppException) {
				throw e;
			}
			e.printStackTrace();
		}
		return newResponse == null ? request : newResponse;
	}

	/**
	 * 注册,反注册请求拦截器
	 *
	 * @param INTERCEPTOR 拦截器
	 * @param unregister  false=反注册
	 */
	public synchronized OkHttpCommonInterceptor register(RequestInterceptor INTERCEPTOR, boolean unregister) {
		// When the flag is true, the hook is added once and duplicates are ignored; when it is
		// false, the hook is removed. Returning this allows chained register calls.
		if (unregister) {
			if (!requestInterceptors.contains(INTERCEPTOR)) {
				requestInterceptors.add(INTERCEPTOR);
			}
		} else {
			requestInterceptors.remove(INTERCEPTOR);
		}
		return this;
	}

	/**
	 * 注册,反注册响应拦截器
	 *
	 * @param INTERCEPTOR 拦截器
	 * @param unregister  false=反注册
	 */
	public synchronized OkHttpCommonInterceptor register(ResponseInterceptor INTERCEPTOR, boolean unregister) {
		// Applies the same add-once or remove rule as the request overload, here to the response
		// list.
		if (unregister) {
			if (!responseInterceptors.contains(INTERCEPTOR)) {
				responseInterceptors.add(INTERCEPTOR);
			}
		} else {
			responseInterceptors.remove(INTERCEPTOR);
		}
		return this;
	}

	/**
	 * 请求拦截器
	 */
	public interface RequestInterceptor {
		/**
		 * 请求拦截处理,添加自定义的拦截处理
		 *
		 * @param request request
		 * @param chain   span
		 * @return Request
		 */
		Request newRequest(Request request, Chain chain);
	}


	/**
	 * 响应拦截器
	 */
	public interface ResponseInterceptor {
		/**
		 * 创建一个新的响应默认本身
		 *
		 * @param response response和chain.proceed(request)返回的一样
		 * @param chain    span
		 * @return newResponse
		 */
		Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException;
	}



	public static final String key_error_length = "checkLengthError";


	/**
	 * 创建一个处理接口报文长度为0的响应拦截器
	 */
	public static ResponseInterceptor createDefaultResponseInterceptor() {
		return new ResponseInterceptor() {
			@Override
			public Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {
				Request request = chain.request();
				// Only requests that carry this header are checked; without it the reply passes
				// through unchanged.
				String headerValue = request.header(decrypt_string.decrypt(new int[]{9436, 191, 180, 185, 191, 183, 144, 185, 178, 187, 168, 180, 153, 174, 174, 179, 174}));
				if (headerValue != null && response.isSuccessful() && response.body() != null) {
					// contentLength is -1 when the length is unknown, so only a declared zero
					// length, such as a 200 with Content-Length 0, enters this branch.
					if (response.body().contentLength() == 0) {
						// 报文长度为0时按错误处理,允许重试则抛出异常
						LogUtils.i(decrypt_string.decrypt(new int[]{46087, 111, 102, 116, 39, 107, 98, 105, 96, 115, 111, 39, 97, 110, 127, 39, 111, 98, 102, 99, 98, 117, 39}));
						// If OkHttpExceptionInterceptor allows another attempt for this request,
						// an OkHttpAppException is thrown. Otherwise the empty response is
						// returned as is.
						if (OkHttpExceptionInterceptor.canErrorAttempt(request)) {
							try {
								// The discarded response is closed first, so its connection is
								// released.
								response.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							throw new OkHttpExceptionInterceptor.OkHttpAppException(decrypt_string.decrypt(new int[]{42642, 240, 253, 246, 235, 178, 254, 247, 252, 245, 230, 250, 178, 251, 225, 178, 162}));
						}
					}
				}
				return response;
			}
		};
	}
}
