/*
 * Handles bridge URIs the older way: each URI is first acknowledged with a no-argument call, then
 * parsed by the base class and sent straight to the action registered for its target, with no
 * module, processor or batch routing. Responses are not interpreted; parseResponse always reports
 * success with no value. The listener is only stored and exposed through its getter.
 */
package com.qq.e.comm.plugin.router;

import android.net.Uri;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewListener;
import com.qq.e.comm.plugin.download.action.AbstractAction;

@Deprecated
public class LegacyUrlHandler extends AbstractUrlHandler {

	private final WebViewListener listener;

	public LegacyUrlHandler(ActionContext host, WebViewListener listener) {
		super(host);
		this.listener = listener;
	}

	public WebViewListener getListener() {
		return listener;
	}

	@Override
	public Result2<String> parseResponse(String response) {
		return new Result2<String>(null);
	}

	@Override
	public void openUrl(String command) {
		// Runs before parsing, so the acknowledgement is sent even for URIs that are not bridge
		// URIs or fail to parse.
		callJs();
		try {
			Uri uri = Uri.parse(command);
			if (StringUtil.isBridgeUri(uri)) {
				RouteRequest request = parseRequest(uri);
				if (null != request) {
					AbstractAction action = handlers.findHandler(request.getTarget());
					if (action != null) {
						action.handle(host, request);
					} else {
						postResult(new JsEvent(request, JsEvent.ResponseType.NOT_FOUND, decrypt_string.decrypt(new int[]{1106, 58, 51, 60, 54, 62, 55, 32, 114, 60, 61, 38, 114, 52, 61, 39, 60, 54, 124})));
					}
				}else{
					SdkLogger.log(String.format(decrypt_string.decrypt(new int[]{38091, 155, 170, 185, 184, 174, 129, 152, 153, 174, 186, 190, 174, 184, 191, 153, 174, 191, 190, 185, 165, 235, 133, 190, 167, 167, 231, 185, 174, 186, 158, 185, 167, 246, 238, 184}), command));
					return;
				}
			}
		} catch (Throwable e) {
			SdkLogger.log(String.format(decrypt_string.decrypt(new int[]{9769, 108, 81, 74, 76, 89, 93, 64, 70, 71, 126, 65, 64, 69, 76, 97, 72, 71, 77, 69, 76, 99, 122, 123, 76, 88, 92, 76, 90, 93, 5, 91, 76, 88, 124, 91, 69, 20, 12, 90}), command), e);
		}
	}

}
