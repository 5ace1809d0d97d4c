package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/** Scripts run in an ad page when it becomes visible. */
public final class AdExtraInfo {

    private AdExtraInfo() {
    }

    /** The page script js called with its parameters (a JSON text); empty without a script. */
    public static String buildScript(Context context, String js, String params) {
        if (TextUtils.isEmpty(js)) {
            return "";
        }
        return TextUtils.isEmpty(params) ? js : js + "(" + params + ")";
    }
}
