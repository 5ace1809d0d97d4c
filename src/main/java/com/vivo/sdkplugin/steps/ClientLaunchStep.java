/*
 * Starts the payment through SdkController with the session's token, openId, userId and orderNo,
 * then routes the asynchronous status. Status 0 advances the step chain via session.proceed.
 * Status -500 sends the user to the client app through JumpUtils, and any other code goes to the
 * session callback's verifyFailed.
 */
package com.vivo.sdkplugin.steps;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PaymentSession;
import com.vivo.sdkplugin.callback.OrderStatusCallback;
import com.vivo.sdkplugin.model.PaymentParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 *
 * 发起支付，失败时跳转客户端或回调验证失败
 *
 */
public class ClientLaunchStep implements Step {

    @Override
    public void execute(final StepContext stepContext) {
        LOG.d(decrypt_string.decrypt(new int[]{26701, 12, 56, 57, 37, 40, 35, 57, 36, 46, 99, 10, 44, 32, 40, 29, 44, 52, 4, 35, 57, 40, 63, 46, 40, 61, 57, 34, 63}), decrypt_string.decrypt(new int[]{40748, 107, 77, 65, 73, 124, 77, 85, 101, 66, 88, 73, 94, 79, 73, 92, 88, 67, 94, 12, 95, 88, 77, 94, 88, 12, 13}));
        // The cast requires the context handed to this step to be a PaymentSession; any other
        // StepContext throws ClassCastException here. It is final so the anonymous callback below
        // can use it.
        final PaymentSession session = (PaymentSession) stepContext;
        String packageName = session.getActivity().getPackageName();
        //组装支付请求参数
        PaymentParams paymentParams = new PaymentParams();
        // HashMap accepts null values, so a getter that returns null is passed on as a null entry
        // rather than rejected here.
        HashMap<String, String> params = new HashMap<String, String>();
        String token = session.getToken();
        params.put(decrypt_string.decrypt(new int[]{44339, 88, 86, 74}), token);
        String openId = session.getOpenId();
        params.put(decrypt_string.decrypt(new int[]{51378, 211, 194, 194, 251, 214}), openId);
        String userId = session.getUserId();
        params.put(decrypt_string.decrypt(new int[]{17842, 221, 194, 215, 220, 251, 214}), userId);
        String orderId = session.getOrderNo();
        params.put(decrypt_string.decrypt(new int[]{54755, 151, 140, 136, 134, 141}), orderId);
        paymentParams.setParams(params);
        // packageName is read from the session activity before the call; the status callback can
        // run after execute returns and reaches the session only through the captured final
        // reference.
        SdkController.getInstance().startPayment(paymentParams, new OrderStatusCallback() {
            @Override
            public void onStatus(int status) {
                if (status == 0) {
                    session.proceed();
                } else if (status == -500) {
                    String url = decrypt_string.decrypt(new int[]{39747, 53, 42, 53, 44, 54, 45, 42, 44, 45, 121, 108, 108, 54, 45, 42, 44, 45, 109, 53, 42, 53, 44, 109, 32, 44, 46, 108, 44, 51, 38, 45, 41, 54, 46, 51});
                    Activity activity = session.getActivity();
                    HashMap<String, String> clientParams = new HashMap<String, String>();
                    // The value is the number 1002 turned into the text "1002".
                    clientParams.put(decrypt_string.decrypt(new int[]{59251, 25, 44, 7, 10, 3, 22}), String.valueOf(1002));
                    clientParams.put(decrypt_string.decrypt(new int[]{12169, 253, 240, 249, 236}), decrypt_string.decrypt(new int[]{8062, 76}));
                    // The same map is both handed to UrlHelpers.appendParams with the URL and
                    // passed separately to jumpToClientActivity.
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(url, clientParams), activity.getPackageName(), clientParams);
                } else {
                    // Every status other than 0 and -500, e.g. -1 or 1, is forwarded unchanged to
                    // verifyFailed.
                    session.getCallback().verifyFailed(status);
                }
            }
        }, packageName);
    }
}
