/*
 * Runnable that turns one ad response into an AdSpec and report parameters, then branches on
 * whether CacheManager reports the spec's two keys as pending. If they are pending, it resets the
 * last-update time, reports and stops. Otherwise it reports the start, builds client info, reads a
 * count from it and hands that count and the timing back to CacheManager. It keeps no state beyond
 * its constructor arguments.
 */
package com.qq.e.comm.plugin.cache6;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdSpec;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

import org.json.JSONObject;

class CacheTask implements Runnable {
	final CacheManager manager;
	final JSONObject json;
	final String requestId;
	final AdType adType;

	CacheTask(CacheManager manager, JSONObject json, String requestId, AdType adType) {
		this.manager = manager;
		this.json = json;
		this.requestId = requestId;
		this.adType = adType;
	}

	@Override
	public void run() {
		AdSpec spec = AdData2.parseSpec(json);
		// Action code and url fall back to optInt and optString defaults when the fields are
		// absent, and the whole json travels along as extra.
		ReportParams params = new ReportParams()
				.setRequestId(requestId)
				.setAdType(adType)
				.setActionCode(json.optInt(decrypt_string.decrypt(new int[]{53791, 111, 109, 112, 123, 106, 124, 107, 107, 102, 111, 122})))
				.setUrl(json.optString(decrypt_string.decrypt(new int[]{33092, 39, 40})))
				.setExtra(json);
		
		// The early return skips the load entirely. Event 5000024 is reported instead of 5000015,
		// and the last-update time is set to 0.
		if (CacheManager.checkPending(manager, spec.primaryKey, spec.secondaryKey)) {
			CacheManager.updateLastTime(manager, 0L);
			ReportManager.report(5000024, params);
			return;
		}
		
		JSONObject clientInfo = ClientInfo.buildInfo(spec);
		// Taken before the start report and the read, so the time later passed to startLoadReport
		// covers both.
		long startTime = System.currentTimeMillis();
		ReportManager.report(5000015, params);
		int result = ClientInfo.readCount(clientInfo, 2);
		// The keys are recorded with the manager before the load report is started.
		CacheManager.recordFailed(manager, spec.primaryKey, spec.secondaryKey);
		CacheManager.startLoadReport(manager, startTime, result, params);
	}
}
