/*
 * Holds one routed request: module and target choose who handles it, path and either params or a
 * raw query carry its arguments, and timestamp records when it was issued. All fields are final,
 * and the shorter constructors all delegate to the six-argument one.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RouteRequest {

	private final String module;
	private final String target;
	private final String path;
	private final JSONObject params;
	private final String query;

	private final long timestamp;

	public RouteRequest(String path) {
		// Only the path is set; module, target and params are null.
		this(null, null, path, null);
	}

	public RouteRequest(String module, String target, String path, JSONObject params) {
		// Without an explicit timestamp the request is stamped with the time it is built.
		this(module, target, path, params, System.currentTimeMillis());
	}

	public RouteRequest(String module, String target, String path, JSONObject params, long timestamp) {
		// query is null here; only the six-argument constructor sets it, which parseRequest uses
		// for its raw-query module.
		this(module, target, path, params, null, timestamp);
	}

	public RouteRequest(String module, String target, String path, JSONObject params, String query, long timestamp) {
		this.module = module;
		this.target = target;
		this.path = path;
		this.params = params;
		this.query = query;
		this.timestamp = timestamp;
	}

	public String getTarget() {
		return target;
	}

	public String getPath() {
		return path;
	}

	public String getQuery() {
		return query;
	}

	public JSONObject getParams() {
		return params;
	}

	public String getModule() {
		return module;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return decrypt_string.decrypt(new int[]{43560, 111, 108, 124, 98, 91, 122, 77, 89, 93, 77, 91, 92, 8, 115, 91, 77, 90, 94, 65, 75, 77, 21}) + module + decrypt_string.decrypt(new int[]{51162, 246, 250, 187, 185, 174, 179, 181, 180, 231}) + target + decrypt_string.decrypt(new int[]{48703, 19, 31, 92, 94, 83, 83, 93, 94, 92, 84, 118, 91, 2}) + path + decrypt_string.decrypt(new int[]{13958, 170, 166, 246, 231, 244, 231, 201, 228, 236, 187}) + params + decrypt_string.decrypt(new int[]{44663, 91, 87, 26, 2, 27, 3, 30, 54, 20, 3, 30, 24, 25, 39, 22, 5, 22, 77}) + query + decrypt_string.decrypt(new int[]{21419, 135, 223, 194, 198, 206, 248, 223, 202, 198, 219, 145}) + timestamp + decrypt_string.decrypt(new int[]{12231, 154});
	}

	/** The action the request names (its target, as handlers are keyed). */
	public String getAction() {
		// Returns the same field as getTarget.
		return target;
	}
}
