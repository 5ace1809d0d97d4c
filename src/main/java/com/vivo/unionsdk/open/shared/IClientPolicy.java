package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Picks the client behind the SDK's calls; the built-in ClientPolicyImpl or one from a plugin.
 */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activityInfos, int appType);
}
