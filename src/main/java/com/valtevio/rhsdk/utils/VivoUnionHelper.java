package com.valtevio.rhsdk.utils;

import android.app.Activity;

import com.valtevio.rhsdk.YDSDK;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the vivo channel around a login.
 */
public class VivoUnionHelper {
    /** The tip shown after login (the game's health notice). */
    public static final String ANTI_TIPS_STRING = "yd_anti_addiction_tips";

    /**
     * Asks the union SDK for this account's orders that were paid but not delivered; each one it
     * returns reaches the game as a paid order (result 10 with the game's order number) and is then
     * reported to the union SDK as delivered.
     */
    public static void queryMissOrderResult(String openId) {
        VivoUnionSDK.registerOrderResultEventHandler(YDSDK.getInstance().getContext(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orderResultInfos) {
                List<String> transNos = new ArrayList<>();
                for (OrderResultInfo info : orderResultInfos) {
                    YDSDK.getInstance().onResult(10, info.getCpOrderNumber());
                    transNos.add(info.getTransNo());
                }
                // Delivered: the union SDK stops returning these orders.
                VivoUnionSDK.reportOrderComplete(transNos, true);
            }
        });
        VivoUnionSDK.queryOrderResult(openId);
    }

    /**
     * Shows the game's health notice after a login (isSkip: the login had no account).
     */
    public static void toastAntiTips(Activity activity, boolean isSkip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ResourceHelper.showTip(activity, ANTI_TIPS_STRING);
    }
}
