/*
 * Forwards a single fixed target to ExtraDataAction. process compares the request target with that
 * name and, on a match, runs a new ExtraDataAction with the same context and request. Any other
 * target is ignored. The returned Result2 always carries null.
 */
package com.qq.e.comm.plugin.download.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.net.fallback.ExtraDataAction;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;

public class ForwardHandler extends ApiHandler {

    @Override
    public Result2<String> process(ActionContext context, RouteRequest request) {
        String target = request.getTarget();
        if (target.equals(decrypt_string.decrypt(new int[]{5010, 224, 247, 227, 231, 247, 225, 230, 208, 235, 209, 247, 254, 254, 231, 254, 243, 224, 220, 247, 230, 229, 253, 224, 249}))) {
            // A fresh ExtraDataAction is created for each matching request, so no state carries
            // over between calls.
            new ExtraDataAction().execute(context, request);
        }
        return new Result2<>(null);
    }
}
