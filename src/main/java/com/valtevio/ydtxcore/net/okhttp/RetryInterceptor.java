/*
 * Interceptor that repeats a request while replies are unsuccessful, making up to maxRetry extra
 * attempts and logging each try. The attempt count is kept in the instance field retryNum.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

	private int retryNum = 0;
	public int maxRetry;

	public RetryInterceptor(int maxRetry) {
		this.maxRetry = maxRetry;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		LogUtil.info(decrypt_string.decrypt(new int[]{50507, 25, 46, 63, 57, 50, 2, 37, 63, 46, 57, 40, 46, 59, 63, 36, 57, 113, 38, 42, 51, 25, 46, 63, 57, 50, 118}) + maxRetry);

		Response response = chain.proceed(request);

		// With maxRetry at 2 and retryNum at 0, three failing replies lead to two more calls, and
		// the third non-2xx reply is returned.
		while (!response.isSuccessful() && retryNum < maxRetry) {
			// The previous reply is closed before the request proceeds again, so its connection
			// can be released.
			if (response.body() != null)
				response.close();
			retryNum++;
			LogUtil.info(decrypt_string.decrypt(new int[]{9699, 145, 134, 151, 145, 154, 173, 150, 142, 222}) + retryNum);
			// retry the request
			response = chain.proceed(request);
		}
		return response;
	}
}
