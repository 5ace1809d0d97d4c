package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.steps.ClientLaunchStep;
import com.vivo.sdkplugin.steps.InstalledCheckStep;
import com.vivo.sdkplugin.steps.PayInfoCheckStep;
import com.vivo.sdkplugin.steps.Step;
import com.vivo.sdkplugin.steps.StepContext;
import com.vivo.unionsdk.manager.PluginAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One token authentication: the parameter check, the platform ability check and the launch, in
 * that order. When the last step proceeds, the authentication has succeeded.
 */
public class PaymentSession implements StepContext {
    private final Step[] steps = {new PayInfoCheckStep(), new InstalledCheckStep(), new ClientLaunchStep()};
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String token;
    private final String userId;
    private final String openId;
    private final String orderNo;
    private int next;

    private PaymentSession(AuthenticCallback callback, Activity activity, String token, String userId, String openId, String orderNo) {
        this.callback = callback;
        this.activity = activity;
        this.token = token;
        this.userId = userId;
        this.openId = openId;
        this.orderNo = orderNo;
    }

    public static PaymentSession create(AuthenticCallback callback, Activity activity, String token, String userId,
                                        String openId, String orderNo) {
        return new PaymentSession(callback, activity, token, userId, openId, orderNo);
    }

    public void start() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            steps[next++].execute(this);
        } else {
            PluginAuthenticator.getInstance().onAuthSuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
