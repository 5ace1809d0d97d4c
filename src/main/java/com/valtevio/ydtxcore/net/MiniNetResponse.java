package com.valtevio.ydtxcore.net;

/**
 * Result of a small HTTP call: the response body on success, or a message on failure.
 */
public interface MiniNetResponse {
	void onSuccess(String response);

	void onFailure(String message);
}
