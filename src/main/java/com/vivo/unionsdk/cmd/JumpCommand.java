package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.Map;

/**
 * Asks the platform app to open one of its pages (2 account, 3/27/39/40/45 pay, 13 recharge, 49
 * sign pay, ...) over the game's activity. A pay page answers under the same key with the order's
 * result.
 */
public class JumpCommand extends BaseCommand {
    static final int KEY = 10;

    public JumpCommand() {
        super(KEY);
    }

    public JumpCommand(Activity activity, int jumpType, Map<String, String> jumpParams) {
        super(KEY);
        addParam("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
        if (jumpParams != null) {
            for (Map.Entry<String, String> entry : jumpParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    addParam(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * "0" paid, "-1" failed, other codes as the platform gives them.
     */
    @Override
    protected void doExec(Context context, boolean installed) {
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(getParam("transNo"))
                .cpOrderNumber(getParam("cpOrderNumber")).productPrice(getParam("orderAmount")).build();
        boolean sign = getBooleanParam("sign");
        String status = getParam("status");
        if ("0".equals(status)) {
            SdkController.getInstance().notifyPayResult(info, sign);
        } else {
            SdkController.getInstance().notifyPayResultWithCode(info, status, sign);
        }
    }
}
