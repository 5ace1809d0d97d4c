package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.valtevio.rhsdk.SDKParams;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the outcome of the runtime permission requests and the protocol page address.
 */
public class YDAutoPermission {
    /** SDK param holding the address of the protocol page. */
    public static final String PARAM_PROTOCOL_URL = "YD_PROTOCOL_URL";

    private static final YDAutoPermission instance = new YDAutoPermission();

    private final Map<String, Boolean> results = new HashMap<>();

    private YDAutoPermission() {
    }

    public static YDAutoPermission getInstance() {
        return instance;
    }

    /**
     * Permission results reach this class straight from the activity.
     */
    public boolean isDirectPermission() {
        return true;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        synchronized (results) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                results.put(permissions[i], granted);
                if (!granted) {
                    YDLogger.getInstance().i("permission denied: " + permissions[i]);
                }
            }
        }
    }

    public String getProtocolUrl() {
        SDKParams params = YDSDK.getInstance().getSDKParams();
        if (params != null && params.contains(PARAM_PROTOCOL_URL)) {
            return params.getString(PARAM_PROTOCOL_URL);
        }
        return "";
    }
}
