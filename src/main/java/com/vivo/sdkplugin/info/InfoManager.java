/*
 * Keeps one process-wide registry of DetailInfo records keyed by their app name, plus a map from
 * package name to the key of that package's primary record. register fills both maps,
 * getInfoByPackage resolves a package through both, and getInfo serves the direct key lookups made
 * by BaseInfo. initContext must run before register, which reads the context's package name.
 */
package com.vivo.sdkplugin.info;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class InfoManager {
    private Context context;
    private String currentAccount;
    private HashMap<String, DetailInfo> infoByKey;
    private HashMap<String, String> packageToKey;
    private static InfoManager instance;

    private InfoManager() {
        packageToKey = new HashMap<String, String>();
        infoByKey = new HashMap<String, DetailInfo>();
    }
    public static synchronized InfoManager getInstance() {
        if (instance == null) {
            instance = new InfoManager();
        }
        return instance;
    }

    public DetailInfo getInfo(String key) {
        return infoByKey.get(key);
    }

    public void setCurrentAccount(String account) {
        currentAccount = account;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Only the first call takes effect; later contexts are ignored.
     */
    public void initContext(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
    }

    /**
     * Records are stored under their getAppName value, so a later record with the same app name
     * replaces the earlier one. If info2 shares info1's app name, info2 remains. Only info1's app
     * name is linked to the package.
     */
    public void register(String packageName, DetailInfo info1, DetailInfo info2) {
        String log = decrypt_string.decrypt(new int[]{46917,54,33,46,101,55,32,38,32,44,51,32,101,55,32,40,42,49,32,101,41,42,34,44,43,84041,38,41,44,21,46,34,101,120,101}) + packageName + decrypt_string.decrypt(new int[]{62374,138,134,197,211,212,212,195,200,210,134,155,134}) + context.getPackageName();
        LOG.i(decrypt_string.decrypt(new int[]{31938,151,172,171,173,172,131,161,161,173,183,172,182,143,163,172,163,165,167,176}), log);
        // Only infos for this app's own package are kept
        if (!context.getPackageName().equals(packageName)) {
            return;
        }
        synchronized (infoByKey) {
            infoByKey.put(info1.getAppName(), info1);
            if (info2 != null) {
                infoByKey.put(info2.getAppName(),info2);
            }
        }
        packageToKey.put(packageName, info1.getAppName());
    }

    /**
     * Only the package link is dropped; the records stay in infoByKey and getInfo still finds
     * them.
     */
    public void unregister(String packageName, int versionCode) {
        packageToKey.remove(packageName);
    }

    /**
     * Returns null for an empty package name, an unknown package, or a package whose key has no
     * record.
     */
    public DetailInfo getInfoByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        if (packageToKey.size() <= 0) {
            return null;
        }

        String key = packageToKey.get(packageName);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return infoByKey.get(key);
    }
}
