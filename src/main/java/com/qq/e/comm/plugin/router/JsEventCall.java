/*
 * Builds the script string that postJsEvent evaluates to deliver a named event and its JSON
 * payload.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * SDK主动向前端传递事件，使用此类传递返回数据
 * 
 */
public class JsEventCall {

	private String eventName;
	private JSONObject params;

	public JsEventCall(String eventName, JSONObject params) {
		this.eventName = eventName;
		this.params = params;
	}

	/**
	 * The event name is appended verbatim, while params becomes a quoted, escaped string literal
	 * through JSONObject.quote, so the payload arrives as text; null params writes a fixed literal
	 * instead.
	 */
	public String buildScript() {
		StringBuilder sb = new StringBuilder();
		sb.append(decrypt_string.decrypt(new int[]{56882, 70, 64, 75, 18, 73}));
		sb.append(decrypt_string.decrypt(new int[]{34083, 65, 81, 74, 71, 68, 70, 13, 71, 74, 80, 83, 66, 87, 64, 75}));
		sb.append(decrypt_string.decrypt(new int[]{14048, 200, 155, 199, 148, 153, 144, 133, 199, 218, 199}));
		sb.append(eventName);
		sb.append(decrypt_string.decrypt(new int[]{16187, 28, 23, 28, 75, 90, 73, 90, 86, 28, 1}));
		sb.append(params == null ? decrypt_string.decrypt(new int[]{44267, 133, 158, 135, 135}) : JSONObject.quote(params.toString()));
		sb.append(decrypt_string.decrypt(new int[]{48252, 1, 85}));
		sb.append(decrypt_string.decrypt(new int[]{10678, 203, 150, 213, 215, 194, 213, 222, 158, 211, 159, 150, 205, 150, 213, 217, 216, 197, 217, 218, 211, 152, 218, 217, 209, 158, 211, 159, 150, 203}));
		return sb.toString();
	}

}
