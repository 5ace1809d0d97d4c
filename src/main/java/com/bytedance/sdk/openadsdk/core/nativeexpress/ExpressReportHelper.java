package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/** Adds an express view's render details to the extras of a click report. */
public final class ExpressReportHelper {
    private ExpressReportHelper() {
    }

    public static void appendExpressInfo(Map<String, Object> extras, AdModel adModel, NativeExpressView expressView) {
        if (extras == null || adModel == null || expressView == null) {
            return;
        }
        extras.put("render_type", adModel.getRenderType());
        extras.put("interact_type", expressView.getInteractType());
        extras.put("is_backup", expressView.isBackupRendered());
    }
}
