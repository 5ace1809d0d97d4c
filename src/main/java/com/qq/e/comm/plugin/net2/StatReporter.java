/*
 * Turns ad-request milestones into report events and hands them to ReportManager. Request-level
 * methods take a LoadContext and an AdRequestInfo and return early through shouldSkip. They then
 * build a ReportParams context holding the ad type and position id, encode the outcome into an
 * integer with computeCodeWithFlags, and send one event, plus a second event id when the request
 * has a placement id. The public methods take a ready ReportParams and only choose the event id,
 * value, code and times. Every event leaves through sendEvent or sendReport, and the only state
 * kept across calls is the privacyReported flag.
 */
package com.qq.e.comm.plugin.net2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.report.AdLoadManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.CompressUtils;
import com.qq.ads.comm.plugin.util.NetworkUtil;

public class StatReporter {
	/**
	 * 上报用户触达前信息
	 */
	static void reportDetails(LoadContext downloadParams, AdRequestInfo adRequestInfo, boolean success, int code) {
		// Returning here also protects createContext and computeCodeWithFlags, which read
		// downloadParams.adType without a null check of their own.
		if (shouldSkip(downloadParams, adRequestInfo)) {
			return;
		}
		ReportParams2 params2 = createParams(adRequestInfo);
		// The extra map carries the placement id, when there is one, plus the current
		// AdLoadManager state.
		params2.put(decrypt_string.decrypt(new int[]{16340, 167, 177, 165}),AdLoadManager.getInstance().getState());
		ReportParams context = createContext(downloadParams);
		// The incoming code is passed as the reginCount argument, so it lands in the thousands of
		// the computed code: for a non-template request with success true and no page size, code 2
		// gives -1 + 10 + 2000 = 2009.
		sendEvent(1400003,null,computeCodeWithFlags(downloadParams, adRequestInfo, success, code), context,adRequestInfo.getRetryCount(),params2);
		if (adRequestInfo.hasPlacementId()) {
			// The placement event reuses the same context and extra but sends no value and no
			// code.
			sendEvent(1408002, null, null, context, adRequestInfo.getRetryCount(), params2);
		}
		// The flag is set before sending and is never cleared in this class, so after the first
		// call made without privacy consent, later calls skip the 9130008 action even while
		// consent is still missing.
		if (!privacyReported && !GlobalSetting.isAgreePrivacyStrategy()) { // 未同意隐私策略时只上报一次
			privacyReported = true;
			ReportManager.sendAction(9130008, context);
		}
	}

	/**
	 * 上报触达信息
	 */
	static void reportFetched(LoadContext downloadParams, AdRequestInfo adRequestInfo, int count) {
		if (shouldSkip(downloadParams, adRequestInfo)) {
			return;
		}
		ReportParams context = createContext(downloadParams);
		// The fetched count goes out as the event value, and the code comes from computeCode,
		// meaning success is false and reginCount is 0.
		sendEvent(1400001,count,computeCode(downloadParams, adRequestInfo), context,adRequestInfo.getRetryCount(),createParams( adRequestInfo));
	}

	/**
	 * 请求结果上报
	 */
	static void reportResult(LoadContext downloadParams, AdRequestInfo adRequestInfo, boolean success) {
		if (shouldSkip(downloadParams, adRequestInfo)) {
			return;
		}
		ReportParams context = createContext(downloadParams);
		ReportParams2 params2 =null;
		// Only a successful result carries an extra map, holding one key set to 1; a failure sends
		// no extra at all.
		if (success) {
			params2= new ReportParams2().put(decrypt_string.decrypt(new int[]{26731, 15, 10, 31, 10}), 1);
		}
		sendEvent(1400002, null, computeCode(downloadParams, adRequestInfo),
				context, adRequestInfo.getRetryCount(),params2);
		if (adRequestInfo.hasPlacementId()) {
			// The placement variant goes through reportEvent, so it carries no value, code or
			// extra.
			reportEvent(1408001, null, null, context, adRequestInfo.getRetryCount());
		}
	}

	/**
	 * 上报广告展示
	 */
	static void reportExposure(LoadContext downloadParams, AdRequestInfo adRequestInfo, int count, boolean success, int reginCount) {
		if (shouldSkip(downloadParams, adRequestInfo)) {
			return;
		}
		ReportParams context = createContext(downloadParams);
		// reginCount feeds the thousands of the code, as in reportDetails.
		Integer code = computeCodeWithFlags(downloadParams, adRequestInfo, success, reginCount);
		ReportParams2 params2 = createParams(adRequestInfo);
		Boolean connected = NetworkUtil.isNetworkConnected();
		ReportParams2 params=params2.put(decrypt_string.decrypt(new int[]{27436, 66, 79}),connected);
		Integer AConnect= PluginRuntime.getInstance().getPrefs().getNetworkType().getCode();
		ReportParams2 papapa=params.put(decrypt_string.decrypt(new int[]{22458, 212, 206}),AConnect);
		// The same extra, holding the placement id, the connectivity flag and the network type
		// code, is attached to both the main event and the placement event.
		sendEvent(1400004, count, code, context, adRequestInfo.getRetryCount(),papapa);
		if (adRequestInfo.hasPlacementId()) {
			sendEvent(1408003, count, code, context, adRequestInfo.getRetryCount(),papapa);
		}
	}

	/**
	 * 上报错误信息
	 */
	static void reportErrorMessage(LoadContext downloadParams, AdRequestInfo adRequestInfo, String message) {
		if (shouldSkip(downloadParams, adRequestInfo)) {
			return;
		}
		ReportParams context = createContext(downloadParams);
		Integer code = computeCode(downloadParams, adRequestInfo);
		ReportParams2 params2 = null;
		// A null or empty message leaves params2 null, so the report goes out with no extra map.
		if (!TextUtils.isEmpty(message)) {
			params2 = createParams(adRequestInfo);
			String m=CompressUtils.compress(message);
			params2.put(decrypt_string.decrypt(new int[]{57082, 151, 137, 157}), m);
		}
		boolean hasPlacement= adRequestInfo.hasPlacementId();
		// sendReport forwards its second argument as the event and its third as times, so 5001
		// fills the event slot and the computed code fills the times slot.
		sendReport(context, 5001, code, params2, hasPlacement);
	}

	static void reportException(LoadContext downloadParams, AdRequestInfo adRequestInfo, Throwable e) {
		if (shouldSkip(downloadParams, adRequestInfo)) {
			return;
		}
		ReportParams context = createContext(downloadParams);
		Integer i= computeCode(downloadParams, adRequestInfo);
		ReportParams2 params2 = null;
		if (e != null) {
			params2 = createParams( adRequestInfo);
			StringBuilder builder = new StringBuilder();
			// Each frame is followed by a fixed separator string before the whole trace is joined.
			for (StackTraceElement stack : e.getStackTrace()) {
				builder.append(stack.toString());
				builder.append(decrypt_string.decrypt(new int[]{4520, 162}));
			}
			// The joined trace is compressed before it goes into the extra map; a null throwable
			// sends no extra.
			String message=CompressUtils.compress(builder.toString());
			params2.put(decrypt_string.decrypt(new int[]{52396, 193, 223, 203}),message );
		}
		boolean hasPlacement= adRequestInfo.hasPlacementId();
		// As in reportErrorMessage, 3000 fills the event slot and the computed code fills the
		// times slot.
		sendReport(context, 3000,i, params2, hasPlacement);
	}

	public static void reportLoadEnd(ReportParams context, int times) {
		reportEvent(1400007,null,null,context,times);
	}

	public static void reportClosed(ReportParams context, int times) {
		// Passing null adData makes reportTiming send event 1400009 with no extra.
		reportTiming(context, times, null);
	}

	public static void reportSkipped(ReportParams context, int times) {
		reportEvent(1400005,null,null,context,times);
	}

	public static void reportCompletion(ReportParams context, int times) {
		// Here times is sent as the event value, while the times field is fixed at 1.
		reportEvent(1400010, times, null, context, 1);
	}

	public static void reportWithCode(int code, ReportParams context, int times) {
		reportEvent(1400008,code,null,context,times);
	}

	public static void reportWithFlag(ReportParams context, int times, boolean success) {
		// times is forwarded in the event slot with 0 as times, and success decides whether the
		// 1408003 result is also sent.
		sendReport(context, times, 0, null, success);
	}

	public static void reportDuration(ReportParams context, int loadTime, int startTime, int endTime, boolean success, long openTime, boolean valid) {
		ReportParams2 params2 = new ReportParams2();
		// Booleans are stored as 1 or 0, while openTime goes in as a long.
		params2.put(decrypt_string.decrypt(new int[]{17940, 125, 103, 38, 103}), success ? 1 : 0);
		params2.put(decrypt_string.decrypt(new int[]{30277, 33, 48}), openTime);
		params2.put(decrypt_string.decrypt(new int[]{48854, 191, 176, 165}), valid ? 1 : 0);
		// endTime becomes the value, startTime the code, and loadTime the times field of event
		// 1400009.
		sendEvent(1400009, endTime, startTime, context, loadTime, params2);
	}

	public static void reportTiming(ReportParams context, int times, AdData2 adData) {
		ReportParams2 params2 = null;
		// The duration is added only when both timestamps are non-zero; a load started at 1000 and
		// ended at 1450 adds 450.
		if (adData != null && adData.getLoadStart() != 0 && adData.getLoadTime() != 0) {
			params2 = new ReportParams2()
					.put(decrypt_string.decrypt(new int[]{22485, 177, 160}), adData.getLoadTime() - adData.getLoadStart());
		}
		sendEvent(1400009, null, null, context, times, params2);
	}

	/**
	 * Because && binds tighter than ||, a request is skipped when either argument is null, or when
	 * it is a template ad asking for exactly one ad; a template request for three ads is still
	 * reported.
	 */
	private static boolean shouldSkip(LoadContext downloadParams, AdRequestInfo requestInfo) {
		boolean skip = downloadParams == null
				|| requestInfo == null
				|| downloadParams.adType == AdType.TEMPLATE
				&& requestInfo.getAdCount() == 1;
		return skip;
	}

	/**
	 * second becomes the event value and minute the event code. A null value for either leaves
	 * that field unset on the ReportEvent, and a null params2 leaves the extra unset.
	 */
	private static void sendEvent(int eventAction, Integer second, Integer minute, ReportParams context, int times, ReportParams2 params2) {
		ReportEvent event = new ReportEvent(eventAction);
		event.setTimes(times);
		event.setParams(context);
		if (minute != null) {
			event.setCode(minute);
		}
		if (second != null) {
			event.setValue(second);
		}
		if (params2 != null) {
			event.setExtra(params2);
		}
		ReportManager.send(event);
	}

	private static void reportEvent(int eventAction, Integer second, Integer minute, ReportParams context, int times) {
		sendEvent(eventAction, second, minute, context, times, null);
	}

	/**
	 * Builds the code as a sum: a base of -1, or 2 for template ads (1 when the request's error
	 * code is 1), plus 10 on success, plus 100 per unit of a positive page size, plus 1000 per
	 * unit of a positive reginCount. A template request with error code 1, success, page size 3
	 * and reginCount 2 gives 1 + 10 + 300 + 2000 = 2311. downloadParams must not be null.
	 */
	private static Integer computeCodeWithFlags(LoadContext downloadParams,
                                                AdRequestInfo requestInfo, boolean success, int reginCount) {
		int i = -1;
		if (downloadParams.adType == AdType.TEMPLATE && requestInfo != null) {
			i = 2;
			if (requestInfo.getErrorCode() != null
					&& requestInfo.getErrorCode() == 1) {
				i = 1;
			}
		}
		if (success) {
			i += 10;
		}
		if (requestInfo != null) {
			int pageSize = requestInfo.getPageSize();
			if (pageSize > 0) {
				i += pageSize * 100;
			}
		}
		if (reginCount > 0) {
			i += 1000 * reginCount;
		}
		return i;
	}

	private static Integer computeCode(LoadContext downloadParams, AdRequestInfo requestInfo) {
		return computeCodeWithFlags(downloadParams, requestInfo, false, 0);
	}

	/**
	 * Returns an extra map that holds the placement id only when the request has one; otherwise
	 * the map is empty, but it is never null.
	 */
	private static ReportParams2 createParams(AdRequestInfo adRequestInfo) {
		ReportParams2 params2 = new ReportParams2();
		if (adRequestInfo != null && adRequestInfo.hasPlacementId()) {
			String placementId = adRequestInfo.getPlacementId();
			params2.put(decrypt_string.decrypt(new int[]{58205, 41, 54}), placementId);
		}
		return params2;
	}

	private static ReportParams createContext(LoadContext downloadParams) {
		ReportParams context = new ReportParams();
		context.setAdType(downloadParams.adType);
		context.setPosId(downloadParams.posId);
		return context;
	}

	/**
	 * Read and written without a lock; volatile only makes each write visible to other threads.
	 */
	private static volatile boolean privacyReported;

	/**
	 * Always sends result 1400006 and, when isPlacement is true, repeats it as 1408003 with the
	 * same context, times, event and extra.
	 */
	private static void sendReport(ReportParams context, int event, int times, ReportParams2 params2,
								   boolean isPlacement) {
		ReportManager.sendResult(1400006, context, times, event, params2);
		if (isPlacement) {
			ReportManager.sendResult(1408003, context, times, event, params2);
		}
	}

}
