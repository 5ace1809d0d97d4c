/*
 * Hooks into the application lifecycle. Only onProxyCreate does work: it loads VIVOSDK's
 * parameters from YDSDK's SDKParams, then starts the vivo union SDK with the application,
 * VIVOSDK's app id and YDLogger's debug flag.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VIVOApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        Log.d(decrypt_string.decrypt(new int[]{36162, 27, 6, 17, 6, 9}), decrypt_string.decrypt(new int[]{47211, 61, 34, 61, 36, 42, 27, 27, 7, 2, 8, 10, 31, 2, 4, 5, 75, 70, 70, 85, 75, 4, 5, 59, 25, 4, 19, 18, 40, 25, 14, 10, 31, 14}));
        // Runs before initSdk, whose app id argument is read from VIVOSDK.
        VIVOSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
        VivoUnionSDK.initSdk(YDSDK.getInstance().getApplication(), VIVOSDK.getInstance().getAPP_ID(), YDLogger.DEBUG_MODES);
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }



}
