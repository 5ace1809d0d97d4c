/*
 * Carries a handler's outcome as a code, a message and an optional value, where code 0 alone means
 * success.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;

public class Result2<T> {

	private String message;
	private int code;
	private T value;

	public Result2(int code, String message) {
		this.message = message;
		this.code = code;
		this.value=null;
	}

	/**
	 * A value result always has code 0 and a fixed message, even when the value is null.
	 */
	public Result2(T value) {
		this.value = value;
		this.code = 0;
		this.message = decrypt_string.decrypt(new int[]{6368});
	}

	public int getCode() {
		return code;
	}

	public T getValue() {
		return value;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return code == 0;
	}

}
