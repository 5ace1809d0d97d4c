package com.bytedance.sdk.openadsdk.core.config2;

/** Whether an ad lays its video out itself (a layout mode is given), so the player does not adjust it. */
public class AdLayoutHelper {
    private AdLayoutHelper() {
    }

    public static boolean isCustomLayout(AdModel adModel) {
        return adModel != null && adModel.getLayoutMode() != 0;
    }
}
