package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

/**
 * The SDK's front. Each call goes to SdkClientManager's client proxy, which queues it until the
 * client chosen at init (UnionSdkDelegate or StandaloneUnionSdk) is ready.
 */
public class VivoUnionSDK {

    private static ISdkClient client() {
        return SdkClientManager.getInstance().getClientProxy();
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        initSdk(context, appId, debug, new VivoConfigInfo());
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        LOG.setLog(debug);
        SdkClientManager.getInstance().initialize(context, appId, configInfo == null ? new VivoConfigInfo() : configInfo);
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryOrderResult(String transNo) {
        client().queryOrderResult(transNo);
    }

    public static void reportOrderComplete(List<String> transNoList, boolean commitOrderReportImmediately) {
        client().reportOrderComplete(transNoList, commitOrderReportImmediately);
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        client().jumpTo(jumpType);
    }
}
