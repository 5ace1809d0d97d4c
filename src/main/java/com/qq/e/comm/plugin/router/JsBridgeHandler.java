/*
 * Routes bridge traffic from the page by two entry points: openUrl takes a bridge URI,
 * acknowledges it through sendCallback and then routes it, while parseResponse takes a JSON text
 * and routes the request it describes. Both end in handleRequest, which sends one fixed module to
 * the action table, directly or as a batch through handleBatch, and every other module to the
 * processor registered under that module name. An unknown target or module is answered with a
 * NOT_FOUND event posted back.
 */
package com.qq.e.comm.plugin.router;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.download.action.ApiHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHandler extends AbstractUrlHandler {

	public JsBridgeHandler(ActionContext host) {
		super(host);
	}

	/**
	 * Expects a JSON array of objects, each with a target, a path and an optional params object;
	 * every entry becomes its own request under a fixed module, sharing the outer timestamp. A bad
	 * entry, for instance a number instead of an object, throws out of the loop, so earlier
	 * entries are already dispatched and later ones are skipped.
	 */
	private void handleBatch(String actionArrayPara, long timestamp) {
		JSONArray actionArray;
		try {
			actionArray = new JSONArray(actionArrayPara);
			for (int i = 0, x = actionArray.length(); i < x; i++) {
				JSONObject jo = actionArray.getJSONObject(i);
				String target = jo.optString(decrypt_string.decrypt(new int[]{17134, 143, 141, 154, 135, 129, 128}));
				String path = jo.optString(decrypt_string.decrypt(new int[]{1189, 198, 196, 201, 201, 199, 196, 198, 206, 236, 193}));
				JSONObject params = jo.optJSONObject(decrypt_string.decrypt(new int[]{60726, 70, 87, 68, 87, 91, 69}));
				RouteRequest rawRequest = new RouteRequest(decrypt_string.decrypt(new int[]{64917}), target, path, params, timestamp);
				dispatchRequest(rawRequest);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Result2<String> parseResponse(String data) {
		SdkLogger.log(decrypt_string.decrypt(new int[]{57533, 232, 211, 247, 206, 255, 207, 212, 217, 218, 216, 144, 215, 206, 237, 207, 210, 208, 205, 201}), data);
		JSONObject root = null;
		try {
			root = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String source = decrypt_string.decrypt(new int[]{35226, 247, 233, 253});
		// Unparseable input is reported with sub-code 3 and a missing or different status with
		// sub-code 4, both under event 100292 with the raw data attached, and both return code -1.
		if (null == root) {
			ReportManager.report(100292, null, 3, new ReportParams2().put(source, data));
			return new Result2<String>(-1, decrypt_string.decrypt(new int[]{10101, 60, 27, 3, 20, 25, 28, 17, 85, 24, 16, 6, 6, 20, 18, 16}));
		}
		String status = root.optString(decrypt_string.decrypt(new int[]{10049, 38, 37, 53, 11, 3}));
		if (!decrypt_string.decrypt(new int[]{22898, 53, 54, 38, 56, 1, 48, 0, 27, 22, 21, 23}).equals(status)) {
			ReportManager.report(100292, null, 4, new ReportParams2().put(source, data));
			return new Result2<String>(-1, decrypt_string.decrypt(new int[]{3016, 157, 166, 187, 189, 184, 184, 167, 186, 188, 173, 172, 232, 184, 186, 167, 188, 167, 171, 167, 164}));
		}
		String module = root.optString(decrypt_string.decrypt(new int[]{28547, 240, 230, 241, 245, 234, 224, 230}));
		String target = root.optString(decrypt_string.decrypt(new int[]{25152, 33, 35, 52, 41, 47, 46}));
		String queryStr = root.optString(decrypt_string.decrypt(new int[]{49843, 195, 210, 193, 210, 222, 192}));
		String path = root.optString(decrypt_string.decrypt(new int[]{45846, 117, 119, 122, 122, 116, 119, 117, 125, 95, 114}));
		// A malformed query string only prints a trace; the request is still routed with an empty
		// parameter object.
		JSONObject queryParameter = new JSONObject();
		try {
			if (!TextUtils.isEmpty(queryStr)) {
				queryParameter = new JSONObject(queryStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// No timestamp is read from the JSON, so this request is stamped with the current time.
		RouteRequest routeRequest = new RouteRequest(module, target, path, queryParameter);
		return handleRequest(routeRequest);
	}

	@Override
	public void openUrl(String command) {
		Uri uri = Uri.parse(command);
		if (StringUtil.isBridgeUri(uri)) {
			RouteRequest request = null;
			try {
				request = parseRequest(uri);
			} catch (Throwable e) {
				SdkLogger.log(String.format(decrypt_string.decrypt(new int[]{31053, 8, 53, 46, 40, 61, 57, 36, 34, 35, 26, 37, 36, 33, 40, 5, 44, 35, 41, 33, 40, 7, 30, 31, 40, 60, 56, 40, 62, 57, 97, 63, 40, 60, 24, 63, 33, 112, 104, 62}), command), e);
			}
			// The acknowledgement goes out before handling and even when parsing failed, in which
			// case a null request produces a call with no arguments.
			sendCallback(request);
			handleRequest(request);
		}
	}

	private void sendCallback(RouteRequest request) {
		if (request == null || TextUtils.isEmpty(request.getTarget())) {
			callJs();
			return;
		}
		try {
			JSONObject ret = new JSONObject();
			ret.put(decrypt_string.decrypt(new int[]{15539, 210, 208, 199, 218, 220, 221}), request.getTarget());
			callJs(ret.toString());
		} catch (JSONException e) {
			callJs();
			SdkLogger.log(e.getMessage(), e);
		}
	}

	private Result2<String> handleRequest(RouteRequest request) {
		// A null request counts as success with no value, not as an error.
		if (null == request) {
			return new Result2<String>(null);
		}
		String module = request.getModule();
		if (decrypt_string.decrypt(new int[]{20980, 128, 145, 153, 132, 152, 149, 128, 145}).equals(module)) {
			String target = request.getTarget();
			if (decrypt_string.decrypt(new int[]{60464, 93, 69, 92, 68, 89, 113, 83, 68, 89, 95, 94}).equals(target)) {
				String action;
				// The batch text comes from the raw query when present, otherwise from params
				// serialised back to JSON.
				if (TextUtils.isEmpty(request.getQuery())) {
					action = request.getParams().toString();
				} else {
					action = request.getQuery();
				}
				handleBatch(action, request.getTimestamp());
			} else {
				dispatchRequest(request);
			}
			return new Result2<String>(null);
		}
		// Any other module is looked up as a processor command; its Result2 is returned unchanged,
		// while a missing one both notifies the page and returns code 1000.
		ApiHandler processor = processors.findProcessor(module);

		if (processor != null) {
			return processor.handle(host, request);
		} else {
			postResult(new JsEvent(request, JsEvent.ResponseType.NOT_FOUND, decrypt_string.decrypt(new int[]{51616, 245, 206, 211, 213, 208, 208, 207, 210, 212, 197, 196, 128, 211, 197, 210, 214, 201, 195, 197, 129}), 0));
			return new Result2<String>(1000, decrypt_string.decrypt(new int[]{19914, 159, 164, 185, 191, 186, 186, 165, 184, 190, 175, 174, 234, 185, 175, 184, 188, 163, 169, 175}));
		}
	}

	private void dispatchRequest(RouteRequest request) {
		// Lookup uses only the target; module and path are left for the action to read.
		AbstractAction handler = handlers.findHandler(request.getTarget());
		if (null != handler) {
			handler.handle(host, request);
		} else {
			postResult(new JsEvent(request, JsEvent.ResponseType.NOT_FOUND, decrypt_string.decrypt(new int[]{34123, 30, 37, 56, 62, 59, 59, 36, 57, 63, 46, 47, 107, 42, 40, 63, 34, 36, 37, 106}), 0));
		}
	}

}
