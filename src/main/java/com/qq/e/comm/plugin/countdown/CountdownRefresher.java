/*
 * Runnable that, unless the controller is already released, calls showPage with the request id of
 * the controller's ad; it expects setAd to have stored an ad first.
 */
package com.qq.e.comm.plugin.countdown;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

class CountdownRefresher implements Runnable {
    final CountdownController controller;

    CountdownRefresher(CountdownController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.isDestroyed()) {
            SdkLogger.log(CountdownController.TAG, decrypt_string.decrypt(new int[]{44514, 130196, 123700, 129752,
                    117645, 74756, 130611, 123748, 122203, 130073, 86766, 74299, 80942, 130612, 114794, 76808, 130890,
                    122203, 130073}));
            return;
        }
        controller.showPage(controller.adData.getRequestId());
    }
}
