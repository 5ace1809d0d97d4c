/*
 * Turns bridge URIs into RouteRequest objects and keeps two lookup tables for routing them:
 * processors keyed by module name and actions keyed by target name. Subclasses decide how a
 * request is dispatched, and this base class supplies parsing, registration and three ways of
 * sending script back. Each script is built and handed to the host's evaluateJs inside a runnable
 * posted to the main looper, so callers may post from any thread. A failure while building or
 * evaluating is caught there and logged, not thrown to the caller.
 */
package com.qq.e.comm.plugin.router;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.download.action.ApiHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractUrlHandler implements ActionCallback {

	/**
	 * Matched against the whole URI path; parseRequest reads its first three capture groups as
	 * module, target and process.
	 */
	private static final Pattern PATH_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{49753, 118, 115, 113, 5, 46, 114, 112, 118, 115, 113, 5, 46, 114, 112, 118, 115, 113, 5, 46, 114, 112, 118, 115}));

	protected final ActionContext host;
	protected final ProcessorRegistry processors;
	protected final HandlerRegistry handlers;

	public AbstractUrlHandler(ActionContext host) {
		this.host = host;
		processors = new ProcessorRegistry();
		handlers = new HandlerRegistry();
	}

	/**
	 * 详解一个命令对象
	 */
	protected RouteRequest parseRequest(Uri uri) {
		// Returns null when the uri is null, when the path does not fully match PATH_PATTERN, or
		// when the query parameter holds malformed JSON.
		if (uri != null) {
			String path = uri.getPath();
			Matcher matcher = PATH_PATTERN.matcher(path);
			if (matcher.matches()) {
				String module = matcher.group(1);
				String target = matcher.group(2);
				String process = matcher.group(3);
				String query = uri.getQueryParameter(decrypt_string.decrypt(new int[]{46801, 160}));
				String timestamp = uri.getQueryParameter(decrypt_string.decrypt(new int[]{26336, 148, 209}));
				// The timestamp defaults to the current time; a present but non-numeric value such
				// as "abc" is swallowed by the empty catch and the default kept.
				long tempTimeStamp = System.currentTimeMillis();
				if (!TextUtils.isEmpty(timestamp)) {
					try {
						tempTimeStamp = Long.parseLong(timestamp);
					} catch (NumberFormatException e) {
					}
				}
				// For this one module the query text is kept as a raw string and params stays
				// null, so handlers must read getQuery rather than getParams.
				if (decrypt_string.decrypt(new int[]{2626, 47, 55, 46, 54, 43, 3, 33, 54, 43, 45, 44}).equals(module)) {
					return new RouteRequest(target, module, process, null, query, tempTimeStamp);
				} else {
					JSONObject params;
					try {
						params = new JSONObject();
						// An absent or empty query still yields an empty JSONObject, so params is
						// never null on this branch.
						if (!TextUtils.isEmpty(query)) {
							params = new JSONObject(query);
						}
					} catch (JSONException e) {
						// Malformed JSON drops the whole request instead of routing it without
						// parameters.
						SdkLogger.log(decrypt_string.decrypt(new int[]{23404, 41, 20, 15, 9, 28, 24, 5, 3, 2, 76, 27, 4, 5, 0, 9, 76, 6, 31, 3, 2, 65, 28, 13, 30, 31, 9, 76, 38, 63, 76, 62, 9, 29, 25, 9, 31, 24, 76, 60, 13, 30, 13, 1, 9, 30, 24, 76, 61}), e);
						return null;
					}
					return new RouteRequest(target, module, process, params, tempTimeStamp);
				}
			}
		}
		return null;
	}

	@Override
	public ActionCallback registerHandler(AbstractAction action) {
		// A null action is ignored, the registry also skips an empty target, and a later action
		// with the same target replaces the earlier one; returning this lets registrations be
		// chained.
		if (action != null) {
			handlers.putHandler(action.getTarget(), action);
		}
		return this;
	}

	@Override
	public ActionCallback registerProcessor(String cmd, ApiHandler processor) {
		processors.putProcessor(cmd, processor);
		return this;
	}

	@Override
	public void postJsEvent(final JsEventCall js) {
		if (js != null) {
			// A new Handler is made on each call, and the runnable runs later, after this method
			// has already returned.
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					try {
						String script = js.buildScript();
						host.evaluateJs(script);
					} catch (Throwable e) {
						SdkLogger.log(decrypt_string.decrypt(new int[]{63217, 180, 137, 146, 148, 129, 133, 152, 158, 159, 209, 134, 153, 152, 157, 148, 209, 151, 152, 131, 148, 209, 187, 162, 180, 135, 148, 159, 133}));
					}
				}

			});
		}
	}

	public void postJsCall(final JsFunctionCall js) {
		if (js != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					try {
						String script = js.buildScript();
						host.evaluateJs(script);
					} catch (Throwable e) {
						SdkLogger.log(decrypt_string.decrypt(new int[]{24489, 236, 209, 202, 204, 217, 221, 192, 198, 199, 137, 222, 193, 192, 197, 204, 137, 218, 204, 199, 205, 192, 199, 206, 137, 227, 250, 251, 204, 218, 217, 198, 199, 218, 204}));
					}
				}

			});
		}
	}

	@Override
	public void postResult(final JsEvent result) {
		if (result != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					try {
						String script = result.buildScript();
						host.evaluateJs(script);
					} catch (Throwable e) {
						SdkLogger.log(decrypt_string.decrypt(new int[]{44902, 35, 30, 5, 3, 22, 18, 15, 9, 8, 70, 17, 14, 15, 10, 3, 70, 21, 3, 8, 2, 15, 8, 1, 70, 44, 53, 52, 3, 21, 22, 9, 8, 21, 3}), e);
					}
				}

			});
		}
	}

	/**
	 * Calls a fixed script function with the given arguments inserted as they are; with no
	 * arguments it is called with none.
	 */
	public void callJs(String... params) {
		postJsCall(new JsFunctionCall(decrypt_string.decrypt(new int[]{47895, 117, 101, 126, 115, 112, 114, 57, 120, 121, 69, 114, 116, 114, 126, 97, 114, 115}), params));
	}

	public static class ProcessorRegistry {

		private Map<String, ApiHandler> processors = new HashMap<String, ApiHandler>();

		/**
		 * A null or empty command returns null without touching the map, as does an unregistered
		 * one.
		 */
		public ApiHandler findProcessor(String cmd) {
			if (TextUtils.isEmpty(cmd)) {
				return null;
			}
			return processors.get(cmd);
		}

		/**
		 * Package-private so entries arrive only through registerProcessor; empty commands and
		 * null processors are dropped silently.
		 */
		void putProcessor(String cmd, ApiHandler processor) {
			if (!TextUtils.isEmpty(cmd) && null != processor) {
				this.processors.put(cmd, processor);
			}
		}

	}

	public static class HandlerRegistry {

		private Map<String, AbstractAction> handlers = new HashMap<String, AbstractAction>();

		public AbstractAction findHandler(String target) {
			if (TextUtils.isEmpty(target)) {
				return null;
			}
			return handlers.get(target);
		}

		void putHandler(String target, AbstractAction handler) {
			if (!TextUtils.isEmpty(target) && null != handler) {
				this.handlers.put(target, handler);
			}
		}

	}
}
