/*
 * Formats a call to a named script function from string arguments, for postJsCall to evaluate.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.StringUtil2;

class JsFunctionCall {
	private String functionName;
	private String[] arguments;
	
	public JsFunctionCall(String functionName, String... arguments){
		this.functionName=functionName;
		this.arguments=arguments;
	}

	/**
	 * Arguments are joined with a fixed separator and written with no quoting or escaping; a null
	 * function name yields an empty script.
	 */
	public String buildScript(){
		StringBuilder sb = new StringBuilder();
		if (null != functionName) {
			sb.append(functionName);
			sb.append(decrypt_string.decrypt(new int[]{646, 174}));
			if (null != arguments && arguments.length > 0) {
				sb.append(StringUtil2.join(decrypt_string.decrypt(new int[]{59362, 206}), arguments));
			}
			sb.append(decrypt_string.decrypt(new int[]{55344, 25}));
		}
		return sb.toString();
	}
}
