package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * The calls every client (UnionSdkDelegate, StandaloneUnionSdk, or one from a plugin) answers.
 */
public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    String getVersion();

    void onPrivacyAgreed(Context context);

    void onCrash(Throwable ex);

    void doCall(SdkCall call);

    void doAuthentication(AuthenticCallback callback, Activity activity, String userToken);

    void getChannelInfo(ChannelInfoCallback callback);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void login(Activity activity);

    void registerLoginInfo(Activity activity, String openId, String token, String userName, String data);

    void exit(Activity activity, VivoExitCallback callback);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int size);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String transNo);

    void reportOrderComplete(List<String> transNoList, boolean commitOrderReportImmediately);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void gameVibrate(int cmd);

    void cancelVibrate();

    void showCoolLight(int intervalType);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void sendCommand(Context context, String operation, String data, VivoCallback callback);

    void reset();
}
