package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

/**
 * 支付管理
 */
public class VIVOPay implements IPay {

    private Activity context;
    /**
     * The API names that isSupportMethod accepts: the pay that YDPay asks about.
     */
    private String[] supportedMethods = {decrypt_string.decrypt(new int[]{16081, 161, 176, 168})};

    public VIVOPay(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    /**
     * The order task may call this on its worker thread; the channel's pay runs on the main thread.
     */
    @Override
    public void pay(final YDPayParams params) {
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                VIVOSDK.getInstance().pay(context, params);
            }
        });
    }

    /**
     * The channel adds nothing to the server order.
     */
    @Override
    public String prepareOrder(YDPayParams params) {
        return "";
    }
}
