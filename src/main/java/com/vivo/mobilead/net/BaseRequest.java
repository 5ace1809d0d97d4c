/*
 * Common base for network requests, holding a fixed type and URL, a replaceable listener and two
 * volatile flags, cancelled and completed, that subclasses set and read across threads. Subclasses
 * supply parse and getHeaders, and deliver hands parsed data to the listener.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.Map;

public abstract class BaseRequest<T> extends BaseNetwork {

	private final int type;
	private final String url;

	private volatile boolean cancelled = false;

	private volatile boolean completed = false;

	protected RequestCallback listener;

	public BaseRequest(int type, String url, RequestCallback listener) {
		this.type = type;
		this.url = url;
		this.listener = listener;
	}

	public abstract T parse(RequestResult result) throws AdException;

	public void deliver(T data) {
		// Reads the field once, so a concurrent change to listener cannot slip in between the null
		// check and the call.
		RequestCallback listener = this.listener;
		if (listener != null) {
			listener.onResult(data);
		}
	}

	public abstract Map<String, String> getHeaders();

	public String getPath() {
		return decrypt_string.decrypt(new int[]{25473, 212, 213, 199, 172, 185});
	}

	/**
	 * Empty hook that subclasses may override to adjust the connection.
	 */
	public void configure(HttpURLConnection conn) {
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	protected boolean isCompleted() {
		return completed;
	}

	protected boolean isCancelled() {
		return cancelled;
	}

	protected void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	protected void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
