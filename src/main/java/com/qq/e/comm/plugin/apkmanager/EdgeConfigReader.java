/*
 * Looks up a network-dependent value from edge analytics configuration. When no value is
 * configured it falls back to 3 and records the fallback in status.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.ads.comm.plugin.util.SdkLogger;

class EdgeConfigReader {
    private NetworkType config;
    /**
     * Starts at 1 and becomes -1 once readValue has fallen back.
     */
    int status;

    EdgeConfigReader(NetworkType config) {
        this.status = 1;
        this.config = config;
    }

    public int readValue() {
        int value = EdgeAnalyticsConfig2.getNetworkValue(this.config, -1);
        // -1 is the lookup's not-found sentinel. For example, with no entry for config the result
        // is 3 and status becomes -1.
        if (value == -1) {
            this.status = -1;
            value = 3;
        }

        SdkLogger.log(decrypt_string.decrypt(new int[]{61629, 252, 205, 214, 157, 217, 210, 202, 211, 209, 210, 220, 217, 157, 201, 213, 207, 216, 220, 217, 254, 210, 200, 211, 201, 128}) + value, new Object[0]);
        return value;
    }
}
