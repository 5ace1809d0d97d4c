/*
 * Acts as the process-wide entry point for statistics: one shared instance, reached through
 * Holder, owns the common info, the data cache and a StatSender that tallies counters. Events are
 * built by buildWaStat, which stamps them with the product id from commonInfo and with the integer
 * code, and are handed to controllerCenter. Until that field is set, sendEvent and sendWaStat drop
 * their events without queuing them.
 */
package com.efs.sdk.base.core.stat;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;

public final class StatManager {
    public CommonInfo commonInfo = new CommonInfo();
    public ControllerCenter controllerCenter;
    public DataCache dataCache = new DataCache();
    public StatSender sender = new StatSender();

    // Holds the single shared instance.
    public static final class Holder {
        /**
         * Created when Holder is first loaded, through the package-visible constructor whose byte
         * argument is ignored.
         */
        private static final StatManager instance = new StatManager((byte) 0);

        public static StatManager getInstance() {
            return instance;
        }
    }

    private StatManager() {
    }

    StatManager(byte unused) {
        this();
    }

    /**
     * Only adds to the sender's in-memory tally; nothing is sent until the sender flushes.
     */
    public final void countStat(String name, String type, String detail) {
        this.sender.count(name, type, detail);
    }

    public final void sendEvent(int i) {
        ControllerCenter center = this.controllerCenter;
        // While controllerCenter is null the event is built nowhere and lost, not kept for later.
        if (center != null) {
            center.send(buildWaStat(decrypt_string.decrypt(new int[]{46178, 4, 14, 13, 21, 61, 14, 11, 15, 11, 22}), i));
        }
    }

    public final void sendWaStat(int i, String message) {
        // Unlike sendEvent, this also needs the global environment switch for these stats to be
        // on.
        if (this.controllerCenter != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
            WaStat waStat = buildWaStat(decrypt_string.decrypt(new int[]{49638, 128, 138, 137, 145, 185, 138, 143, 139, 143, 146, 185, 146, 159, 150, 131}), i);
            waStat.put(decrypt_string.decrypt(new int[]{4555, 168, 164, 175, 174}), message);
            this.controllerCenter.send(waStat);
        }
    }

    public final WaStat buildWaStat(String eventName, int i) {
        // The product id is read when the event is built, so events built before commonInfo is
        // filled carry whatever value it held then.
        WaStat waStat = new WaStat(decrypt_string.decrypt(new int[]{36395, 78, 77, 88, 116, 72, 68, 89, 78}), eventName, this.commonInfo.productId);
        waStat.put(decrypt_string.decrypt(new int[]{22311, 68, 81, 66, 85}), Integer.valueOf(i));
        return waStat;
    }
}
