/*
 * Wraps a download plugin from the plugin factory behind one lazily created instance. init must
 * run first to store the plugin. Until then isSupport returns false and download skips the plugin,
 * and both log a message through isPluginInited. download logs a second message after the
 * forwarding step whether or not the plugin ran, so every call leaves at least one log line.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IDownload;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;

public class YDDownload {
    private static YDDownload instance;
    private IDownload downloadPlugin;

    private YDDownload() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static YDDownload getInstance() {
        if (instance == null)
            instance = new YDDownload();
        return instance;
    }

    public void init() {
        // Asks the factory for plugin type 6 and casts it to IDownload; if the factory yields null
        // the field stays null and later calls take the uninitialized path.
        downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(6);
    }

    public boolean isSupport(String method) {
        if (isPluginInited())
            return downloadPlugin.isSupportMethod(method);
        else
            return false;
    }

    /**
     * Passes the three arguments unchanged to the plugin only when it is present; the log call
     * below runs in both cases.
     */
    public void download(String inputParams, boolean useToast, boolean isForce){
        if (isPluginInited())
            downloadPlugin.download(inputParams, useToast, isForce);

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33179, 182, 182, 182, 182, 182, 182, 182, 182, 182,
                182, 182, 194, 223, 223, 244, 236, 245, 247, 244, 250, 255, 187, 255, 244, 236, 245, 247, 244, 250, 255,
                179, 178, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182, 182}));
    }

    /**
     * Reports whether init has stored a plugin and logs a message when it has not, so each public
     * caller gets that log on the uninitialized path.
     */
    private boolean isPluginInited() {
        if (downloadPlugin == null) {

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{47294, 234, 214, 219, 158, 218, 209, 201, 208,
                    210, 209, 223, 218, 158, 206, 210, 203, 217, 215, 208, 158, 215, 205, 158, 208, 209, 202, 158, 215,
                    208, 215, 202, 219, 218, 158, 209, 204, 158, 215, 208, 215, 202, 219, 218, 158, 216, 223, 215, 210,
                    219, 218, 144}));
            return false;
        } else {
            return true;
        }
    }

}
