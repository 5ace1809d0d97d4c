/*
 * Checks whether a URL answers a plain GET. isReachable gives up at once when a context exists and
 * CacheCleaner reports it restricted. Otherwise it opens the connection through openConnection,
 * which applies HttpUtils' TLS socket factory to HTTPS links. It then sends a GET with 10-second
 * timeouts and the SDK identity as a header, and treats status 200–399 as reachable. Every
 * exception is logged and yields false, and the connection is disconnected in every case.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.SdkInfo;
import com.vivo.mobilead.util.VADLog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlReachabilityChecker extends BaseNetwork {

	public UrlReachabilityChecker() {
	}

	public boolean isReachable(String mUrl) {
		String closeErrorPrefix = decrypt_string.decrypt(new int[]{47753, 237, 230, 219, 236, 248, 252, 236, 250, 253, 219, 236, 249, 230, 251, 253, 169, 239, 224, 231, 232, 229, 229, 240, 169, 192, 198, 204, 241, 234, 236, 249, 253, 224, 230, 231, 169, 236, 251, 251, 230, 251, 169});
		String logTag = decrypt_string.decrypt(new int[]{40668, 142, 185, 172, 179, 174, 168, 185, 174, 137, 174, 176, 159, 179, 178, 178, 185, 191, 168, 181, 179, 178});
		// A null context skips the restriction check and goes straight to the request.
		if (com.vivo.mobilead.manager.VivoAdHelper.from().getContext() != null && CacheCleaner.isRestricted(com.vivo.mobilead.manager.VivoAdHelper.from().getContext())){
			return false;
		}
		HttpURLConnection urlConnection = null;
		boolean result = false;

		try {
			URL url = new URL(mUrl);
			urlConnection = openConnection(url);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setDoOutput(false);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty(decrypt_string.decrypt(new int[]{43909, 208, 246, 224, 247, 168, 228, 226, 224, 235, 241}),
					SdkInfo.getInstance().getIdentity());

			// getResponseCode sends the request and waits for the status line, bounded by the
			// timeouts set above.
			int responseCode = urlConnection.getResponseCode();
			VADLog.d(logTag, decrypt_string.decrypt(new int[]{37128, 96, 124, 124, 120, 40, 122, 109, 123, 120, 40, 107, 103, 108, 109, 40, 53, 40}) + responseCode);
			// Redirects count as reachable: 302 gives true, while 404 or 500 gives false. The
			// finally block still runs before this value is returned.
			return result = (responseCode >= 200 && responseCode <= 399);
		} catch (EOFException e) {
			VADLog.e(logTag, decrypt_string.decrypt(new int[]{56798, 155, 145, 152, 155, 166, 189, 187, 174, 170, 183, 177, 176, 254, 182, 191, 174, 174, 187, 176, 173, 242, 254}), e);
		} catch (IOException e) {
			VADLog.e(logTag, decrypt_string.decrypt(new int[]{11769, 176, 182, 188, 129, 154, 156, 137, 141, 144, 150, 151, 217, 145, 152, 137, 137, 156, 151, 138, 213, 217}), e);
		} catch (Exception e) {
			VADLog.e(logTag, decrypt_string.decrypt(new int[]{18738, 119, 74, 81, 87, 66, 70, 91, 93, 92, 18, 90, 83, 66, 66, 87, 92, 65, 30, 18}), e);
		} finally {
			try {
				// no stream is opened here, so the helper only receives null
				IoUtils.closeQuietly(new Closeable[]{null});
				IoUtils.closeQuietly(new Closeable[]{null});
				// urlConnection stays null if the URL or openConnection threw, so disconnect is
				// called only on a connection that was opened.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (Exception e) {
				VADLog.e(logTag, closeErrorPrefix + e);
			}
		}
		// Reached only after an exception, when result is still false.
		return result;
	}

	private HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection conn;
		conn = (HttpURLConnection) url.openConnection();
		if (conn instanceof HttpsURLConnection) {
			HttpUtils.useTlsSocketFactory((HttpsURLConnection) conn);
		}
		return conn;
	}
}
