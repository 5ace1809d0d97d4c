/*
 * Forwards each SDK client call to the SdkController singleton and adds its own logic only around
 * setup. initSdk runs the base setup first. In a secondary process it then only logs; in the main
 * process it calls init2 with the inherited configInfo. registerOrderResultEventHandler is
 * likewise skipped outside the main process. The other overrides call a single controller method,
 * sometimes under a different name, and fillRealNameInfo does nothing.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.SdkController;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

/**
 * Declares no fields; the only state it reads is the inherited otherProcess and configInfo.
 */
public class UnionSdkDelegate extends BaseSdkClient {
	@Override
	public void initSdk(Context ctx, String appId, Map<String, String> cpInfos, SdkInitCallback callback, InitCallback extraInitCallback) {
		// otherProcess is read right after the base call, so the base call must come first.
		super.initSdk(ctx, appId, cpInfos, callback, extraInitCallback);
		if (otherProcess) {
			LOG.d(decrypt_string.decrypt(new int[]{10452,150,181,167,177,151,184,189,177,186,160}), decrypt_string.decrypt(new int[]{57155,42,36,45,44,49,38,99,42,45,42,55,99,37,44,49,99,44,55,43,38,49,99,51,49,44,32,38,48,48}));
		} else {
			// init2 receives the context, appId, false and the configInfo prepared by the base
			// setup.
			SdkController.getInstance().init2(ctx, appId, false, configInfo);
		}
	}

	@Override
	public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		SdkController.getInstance().addAccountCallback(activity, callback);
	}

	/**
	 * payForGame, payV2 and payNowV2 map to three distinct controller methods, pay2, pay3 and
	 * payWithType, and size passes through unchanged.
	 */
	@Override
	public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
		SdkController.getInstance().pay2(activity, payInfo, payCallback);
	}

	@Override
	public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
		SdkController.getInstance().pay3(activity, payInfo, payCallback);
	}

	@Override
	public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int size) {
		SdkController.getInstance().payWithType(activity, payInfo, payCallback, size);
	}

	@Override
	public void exit(Activity activity, VivoExitCallback exitCallback) {
		SdkController.getInstance().requestExit(activity, exitCallback);
	}

	@Override
	public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
		SdkController.getInstance().reportRoleInfo(vivoRoleInfo);
	}

	@Override
	public void registerLoginInfo(Activity activity, String name, String uid, String channelNo, String extraData) {
		SdkController.getInstance().registerLoginInfo(activity, name, uid, channelNo, extraData);
	}

	@Override
	public void registerOrderResultEventHandler(Context ctx, MissOrderEventHandler missOrderHandle) {
		// In a secondary process no handler is registered and the call returns silently; unlike
		// StandaloneUnionSdk, nothing is thrown.
		if (otherProcess) {
			return;
		}
		SdkController.getInstance().init3(ctx, missOrderHandle);
	}

	@Override
	public void login(Activity activity) {
		// Calls openAccountFlow directly on the calling thread instead of posting a task, unlike
		// StandaloneUnionSdk.
		SdkController.getInstance().openAccountFlow(activity);
	}

	@Override
	public void jumpTo(VivoConstants.JumpType jumpType) {
		SdkController.getInstance().jumpTo(jumpType);
	}

	@Override
	public void queryOrderResult(String transNo) {
		// Maps to launchPluginUi with only the transaction number; no manager check happens here.
		SdkController.getInstance().launchPluginUi(transNo);
	}

	@Override
	public void reportOrderComplete(List<String> transNoList, boolean commitOrderReportImmediately) {
		// Hands the list to reportInfo; unlike StandaloneUnionSdk, nothing is joined or reported
		// from this class.
		SdkController.getInstance().reportInfo(transNoList);
	}

	@Override
	public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
		SdkController.getInstance().signPay(activity, signPayInfo, signPayResultCallback);
	}

	@Override
	public void requestCommunityInfo(VivoCommunityCallback communityCallback) {
		SdkController.getInstance().requestCommunity(communityCallback);
	}

	@Override
	public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
		SdkController.getInstance().payWithHold(activity, payInfo, callback);
	}

	/**
	 * action, and status in showCoolLight below, are passed on without any range check here.
	 */
	@Override
	public void gameVibrate(int action) {
		SdkController.getInstance().vibrate(action);
	}

	@Override
	public void showCoolLight(int status) {
		SdkController.getInstance().setCoolLightLevel(status);
	}

	@Override
	public void registerSecretaryHandler(Context ctx, SecretaryHandler secretaryHandler) {
		SdkController.getInstance().registerSecretaryHandler(ctx, secretaryHandler);
	}

	@Override
	public void cancelVibrate() {
		SdkController.getInstance().cancelVibrate();
	}

	@Override
	public void queryVibrateStatus(VibrateStatusCallback callback) {
		SdkController.getInstance().queryVibrateStatus(callback);
	}

	@Override
	public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
		SdkController.getInstance().recharge(activity, rechargeInfo, payCallback);
	}

	@Override
	public void reset() {
		// Maps to releaseContext on the shared controller instance, which every instance of this
		// class uses.
		SdkController.getInstance().releaseContext();
	}

	@Override
	public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
		// Unlike StandaloneUnionSdk, no stored-account check is made here before the controller
		// call.
		SdkController.getInstance().getRealNameInfo(activity, vivoRealNameInfoCallback);
	}

	@Override
	public void sendCommand(Context context, String cmd, String cmdCode, VivoCallback callback) {
		SdkController.getInstance().sendCommand(context, cmd, cmdCode, callback);
	}

	/**
	 * 请接入方关注getRealNameInfo上报方法
	 * @deprecated
	 * @param context activity
	 */
	@Override
	@Deprecated
	public void fillRealNameInfo(Activity context, FillRealNameCallback callback) {
	}
}
