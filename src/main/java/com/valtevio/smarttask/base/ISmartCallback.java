package com.valtevio.smarttask.base;

/**
 * Outcome of a smart task call: the parsed reply, or the failure that stopped it.
 */
public interface ISmartCallback<T> {
	void onSucceed(T result);

	void onFailed(Throwable t);
}
