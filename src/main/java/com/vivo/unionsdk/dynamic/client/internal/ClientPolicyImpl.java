package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activitystate.ActivityStateManager;
import com.vivo.unionsdk.client.StandaloneUnionSdk;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The built-in client choice: the platform-app client when the platform app is installed, else
 * the standalone client that works through web pages.
 */
public class ClientPolicyImpl implements IClientPolicy {
    static final String PLATFORM_PACKAGE = "com.vivo.sdkplugin";

    @Override
    public ISdkClient createDegradeClient(Context context) {
        ClientContext.setContext(context);
        return new StandaloneUnionSdk();
    }

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activityInfos, int appType) {
        ClientContext.setContext(context);
        ActivityStateManager.getInstance().initialize(context, activityInfos);
        ISdkClient client = Helpers.getAppVersionCode(context, PLATFORM_PACKAGE) > 0
                ? new UnionSdkDelegate() : new StandaloneUnionSdk();
        ClientManager.getInstance().setClient(client);
        return client;
    }
}
