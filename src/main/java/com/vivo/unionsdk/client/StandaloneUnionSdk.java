/*
 * Serves the SDK client calls itself rather than through a controller. Account and payment calls
 * go to the AccountManager and PayManager singletons, and order queries go to a MissOrderManager.
 * Several features answer their callbacks at once with fixed values. initSdk must first run in the
 * main process, because it stores the appContext and appId that several later methods read.
 * registerOrderResultEventHandler must then run before queryOrderResult, which throws while
 * missOrderManager is null. Work on missOrderManager is posted to the UI thread, while events are
 * reported from the calling thread.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.StatusInfo;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.report.ReportSender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StandaloneUnionSdk extends BaseSdkClient {
	// 缓存启动时间
	private long startTime;

	// 保存全局上下文
	private Context appContext;
	/**
	 * Set only by a main-process initSdk, and passed with every order query and report sent to
	 * missOrderManager.
	 */
	private String appId;
	/**
	 * Stays null until registerOrderResultEventHandler runs; while it is null, queryOrderResult
	 * throws and reportOrderComplete returns silently.
	 */
	private MissOrderManager missOrderManager;

	@Override
	public void initSdk(Context ctx, String appId, Map<String, String> cpInfos, SdkInitCallback callback, InitCallback extraInitCallback) {
		// The base call must come first, because otherProcess and configInfo, read just below, are
		// inherited state.
		super.initSdk(ctx, appId, cpInfos, callback, extraInitCallback);
		// In a secondary process the method logs and returns, so appContext, appId and startTime
		// keep their defaults and no init event is reported.
		if (otherProcess) {
			LOG.d(decrypt_string.decrypt(new int[]{44232,138,169,187,173,139,164,161,173,166,188}), decrypt_string.decrypt(new int[]{55787,130,140,133,132,153,142,203,130,133,130,159,203,141,132,153,203,132,159,131,142,153,203,155,153,132,136,142,152,152}));
			return;
		}

		//保存全局上下文
		AccountManager.getInstance().init(ctx, configInfo);
		this.appContext = ctx;
		this.appId = appId;
		InfoManager.getInstance().initContext(appContext);

		// 上报初始化事件
		startTime = System.currentTimeMillis();
		// startTime stamps this init event and is also the base from which the exit dialog
		// computes the session length.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(decrypt_string.decrypt(new int[]{30000,67,68,81,66,68,100,89,93,85}), String.valueOf(startTime));
		params.put(decrypt_string.decrypt(new int[]{39739,80,94,66}), decrypt_string.decrypt(new int[]{50927,222,223,215}));
		params.put(decrypt_string.decrypt(new int[]{57520,198,209,220,197,213}), decrypt_string.decrypt(new int[]{48898,47,47}));
		ReportSender.report(params, appContext, 1, appContext.getPackageName(), null);
	}

	@Override
	public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		AccountManager.getInstance().registerCallback(activity, callback);
	}

	@Override
	public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
		PayManager.getInstance().pay(activity, payInfo, payCallback);
	}

	@Override
	public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int size) {
		PayManager.getInstance().payWithMode(activity, payInfo, callback, size);
	}

	@Override
	public void exit(final Activity activity, final VivoExitCallback exitCallback) {
		// Without an activity or a callback, no dialog is shown and neither callback method runs.
		if (activity == null || exitCallback == null) {
			return;
		}

		// Back press is disabled here and outside touches are disabled below, so the dialog closes
		// only through one of its two buttons.
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(decrypt_string.decrypt(new int[]{19812,79114,71422,115941,122212,72862,74588,77675,72051,111227}))
				.setNegativeButton(decrypt_string.decrypt(new int[]{19724,73434,73860}), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						exitCallback.onExitCancel();
					}

				})
				.setPositiveButton(decrypt_string.decrypt(new int[]{35410,127548,66038,72274,121768}), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						exitCallback.onExitConfirm();

						// PayManager is released only after the game has been told of the
						// confirmation.
						PayManager.getInstance().release();

						// 上报退出对话框确认的时长
						long endTime = System.currentTimeMillis();
						// Measured from startTime set in initSdk; for example, init at 1,000,000
						// ms and confirm at 1,600,000 ms reports 600000.
						long duration = endTime - startTime;
						HashMap<String, String> params = new HashMap<String, String>();
						// The clock is read again here, so this timestamp can be slightly later
						// than the endTime used for the duration.
						params.put(decrypt_string.decrypt(new int[]{22025,122,125,104,123,125,93,96,100,108}), String.valueOf(System.currentTimeMillis()));
						params.put(decrypt_string.decrypt(new int[]{51660,167,169,181}), decrypt_string.decrypt(new int[]{39116,253,252,245}));
						params.put(decrypt_string.decrypt(new int[]{22472,190,169,164,189,173}), String.valueOf(duration));
						ReportSender.report(params, appContext, 1, appContext.getPackageName(), null);
					}
				}).setCancelable(false).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void registerOrderResultEventHandler(Context ctx, MissOrderEventHandler missOrderHandle) {
		// appContext is null until a main-process initSdk has run, so calling this any earlier
		// throws.
		if (appContext == null) {
			throw new RuntimeException(decrypt_string.decrypt(new int[]{1991,138,178,180,179,231,164,166,171,171,231,174,169,174,179,148,163,172,231,161,174,181,180,179}));
		}

		if (otherProcess) {
			return;
		}

		// Each call replaces the manager held in the field, and with it the handler that later
		// queries and reports use.
		missOrderManager = new MissOrderManager(appContext, missOrderHandle);
		PayManager.getInstance().setTestMode(true);
	}

	@Override
	public void registerSecretaryHandler(Context ctx, SecretaryHandler secretaryHandler) {
		// A null handler is rejected with an exception; otherwise it is answered at once with
		// false and 4, and nothing else is set up.
		if (secretaryHandler == null) {
			throw new RuntimeException(decrypt_string.decrypt(new int[]{26133,70,112,118,103,112,97,116,103,108,64,123,103,112,116,113,93,116,123,113,121,112,103,53,123,122,97,53,123,96,121,121}));
		}
		secretaryHandler.onSecretaryEnable(false, 4);
	}

	@Override
	public void queryVibrateStatus(VibrateStatusCallback callback) {
		// Answered synchronously with the fixed value 3; nothing is queried.
		callback.onReceivedVibrateStatus(3);
	}

	@Override
	public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
		// No recharge takes place; the callback is invoked at once with -11 and null.
		payCallback.onVivoPayResult(-11, null);
	}

	/**
	 * login returns before LoginTask runs, because the task, which receives this client and the
	 * activity, is only posted to a worker thread.
	 */
	@Override
	public void login(final Activity activity) {
		// 保证login方法是异步的
		ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
	}

	@Override
	public void jumpTo(VivoConstants.JumpType jumpType) {
		// jumpType is ignored: every jump shows the same short Toast on appContext, which requires
		// initSdk to have run.
		Toast.makeText(appContext, decrypt_string.decrypt(new int[]{3120,105326,70,89,70,95,93819,92938,92850,82493,92447,94001,91988,89775,101581}), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void queryOrderResult(final String transNo) {
		// Throws unless registerOrderResultEventHandler has already created the manager.
		if (missOrderManager == null) {
			throw new RuntimeException(decrypt_string.decrypt(new int[]{21419,230,222,216,223,139,200,202,199,199,139,217,206,204,194,216,223,206,217,228,217,207,206,217,249,206,216,222,199,223,238,221,206,197,223,227,202,197,207,199,206,217,139,205,194,217,216,223}));
		}

		// submitOrderQuery is posted to the UI thread, so the event below may be sent before the
		// query runs.
		ThreadUtils.runOnUiThread(new SafetyTask() {
			@Override
			public void doTask() {
				// The appId stored by initSdk is sent along with the transaction number.
				missOrderManager.submitOrderQuery(transNo, appId);
			}
		});

		// 上报数据
		ReportSender.reportEvent(appContext, decrypt_string.decrypt(new int[]{35496,145,152,154,144}), new String[]{decrypt_string.decrypt(new int[]{12576,17})});
	}

	@Override
	public void reportOrderComplete(final List<String> transNoList, boolean commitOrderReportImmediately) {
		// Unlike queryOrderResult, a missing manager makes this a silent no-op with no event
		// reported.
		if (missOrderManager == null) {
			return;
		}

		ThreadUtils.runOnUiThread(new SafetyTask() {
			@Override
			public void doTask() {
				// The appId stored by initSdk is sent along with the list.
				missOrderManager.reportMissOrder(transNoList, appId);
			}
		});

		// 上报订单号
		StringBuilder sb = new StringBuilder();
		// Separators go only between items, so three numbers get two separators and a single
		// number gets none.
		for (int i = 0; i < transNoList.size(); i++) {
			String s = transNoList.get(i);
			sb.append(s);
			if (i < transNoList.size() - 1) {
				sb.append(decrypt_string.decrypt(new int[]{4711,75}));
			}
		}
		// The tracked flag selects which of two marker values leads the reported event.
		boolean isTransed = missOrderManager.hasTrackedTransNo(transNoList);

		// An empty list, or a list holding a single empty number, yields an empty string and skips
		// the report.
		if (!TextUtils.isEmpty(sb.toString())) {
			//  上报数据
			ReportSender.reportEvent(appContext, decrypt_string.decrypt(new int[]{45346,27,18,17,18}), new String[]{isTransed ? decrypt_string.decrypt(new int[]{44521,216}) : decrypt_string.decrypt(new int[]{16574,142}), sb.toString()});
		}
	}

	@Override
	public void requestCommunityInfo(VivoCommunityCallback communityCallback) {
		// The same fixed string is used for both result messages, and the result is always false.
		String errorMessage = decrypt_string.decrypt(new int[]{60846});
		communityCallback.onCommunityResult(false, errorMessage, errorMessage);
	}

	/**
	 * 请接入方关注getRealNameInfo上报方法
	 * 已废弃
	 * @deprecated
	 * @param context activity
	 */
	@Override
	@Deprecated
	public void fillRealNameInfo(Activity context, FillRealNameCallback callback) {
	}

	@Override
	public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
		HashMap<String, String> params=new HashMap<>();
		// Credentials come from the stored account info for the app's package, not from the passed
		// activity.
		DetailInfo detailInfo = CookieUtils.parseAppInfo(ResourceText.packageName);
		// With no effective id, the failure callback runs at once and no request is made.
		if(TextUtils.isEmpty(detailInfo.getEffectiveId())){
			callback.onGetRealNameInfoFailed();
			return;
		}
		String openId = detailInfo.getEffectiveId();
		params.put(decrypt_string.decrypt(new int[]{59378,157,130,151,156,155,150}), openId);
		String token=detailInfo.getToken();
		params.put(decrypt_string.decrypt(new int[]{28486,48,47,48,41,50,41,45,35,40}), token);
		UrlHelpers.appendAccountGeneralParams(activity, params);
		// A load failure, or a parsed result that isSuccess rejects, leads to
		// onGetRealNameInfoFailed; only a successful result passes the age on.
		DataLoadListener listener = new DataLoadListener() {
			@Override
			public void onDataLoadFailed(StatusInfo statusInfo) {
				callback.onGetRealNameInfoFailed();
			}

			@Override
			public void onDataLoadSucceeded(LoadResult loadResult) {
				// The cast holds because the parser below always returns a RealNameResult.
				RealNameResult result = (RealNameResult) loadResult;

				int age = result.getAge();
				if (result.isSuccess()) {
					callback.onGetRealNameInfoSucc(true, age);
				}else{
					callback.onGetRealNameInfoFailed();
				}
			}
		};
		BaseParser parser = new BaseParser() {
			@Override
			protected LoadResult parseData(JSONObject obj) {
				RealNameResult result = new RealNameResult();
				result.setResultCode(JsonParser.getInt(obj, decrypt_string.decrypt(new int[]{22761,154,157,136,157})));
				result.setAge(JsonParser.getInt(obj, decrypt_string.decrypt(new int[]{65299,114,116,118})));
				return result;
			}

			// Returns true; the result code is judged afterwards by RealNameResult.isSuccess.
			@Override
			protected boolean ignorResultCodeCheck() {
				return true;
			}
		};

		// Sends the id, token and general account params; the listener and parser above handle the
		// reply.
		Downloader2.download(decrypt_string.decrypt(new int[]{10427,211,207,207,203,200,129,148,148,206,200,201,200,194,200,209,212,210,213,207,149,205,210,205,212,149,216,212,214,149,216,213,148,201,222,218,215,245,218,214,222,250,206,207,211,148,210,200,250,206,207,211,222,223}), params, listener, parser);
	}

	/**
	 * Holds the two ints parsed from the reply; resultCode is read only through isSuccess.
	 */
	private static class RealNameResult extends LoadResult {
		int resultCode;
		int age;

		public void setAge(int age) {
			this.age = age;
		}

		public int getAge() {
			return age;
		}

		public boolean isSuccess() {
			// Both conditions must hold: code 200 with age 18 succeeds, while code 200 with age
			// -1, or code 500 with any age, fails.
			return resultCode == 200 && age != -1;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}
	}
}
