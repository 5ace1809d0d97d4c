/*
 * Holds two mutable static fields and a flag fixed once at class load from a remote integer
 * setting read against the config center's current response.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.config3.ConfigStore;

public class AdConfig {
    public static int counter = 0;
    public static boolean enabled = true;

    static final boolean checkPassed;

    static {
        ResponseWrapper rsp = ConfigCenter.getInstance().getResponse();
        int check = ConfigStore.getIntRemote(
                decrypt_string.decrypt(new int[]{56673, 4, 23, 15, 13, 13}),
                decrypt_string.decrypt(new int[]{34197}),
                0, rsp);
        // checkPassed is true only when the value read equals 0, the same 0 passed as the third
        // argument.
        checkPassed = check == 0;
    }
}
