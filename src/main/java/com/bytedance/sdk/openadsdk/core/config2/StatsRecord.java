/*
 * Carries per-request timing, status and event fields as public mutable state, and creates a fresh
 * session id, timestamps and an EventLogger on construction. copy duplicates only the status and
 * timing fields into a new record, which gets its own session id, update time and logger. The two
 * log methods pass a prefixed message to the logger only when the caller's flag is set.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsRecord {
	public final String sessionId;
	public int status;
	public JSONArray pendingEvents;
	public int version;
	public long createTime;
	public long startTime;
	public long duration;
	public long endTime;
	public EventLogger logger;
	public int eventCount;
	public String eventName;
	public int sessionCount;
	public long updateTime;
	public JSONObject extraData;
	public int priority;
	/** The reward loader's marks on its request: request kind, cache kind, event flag and the listener's source. */
	public int requestType;
	public int cacheType;
	public int eventFlag;
	public int source;

	public StatsRecord() {
		this.sessionId = AdRuntimeUtils.generateUuid();
		// -1 marks status, and below priority, as not yet set; copy carries both over unchanged.
		this.status = -1;
		this.pendingEvents = null;
		this.version = 1;
		this.createTime = System.currentTimeMillis();
		this.updateTime = System.currentTimeMillis();
		this.extraData = null;
		this.priority = -1;
		this.logger = EventLogger.create(decrypt_string.decrypt(new int[]{49014}));
	}

	/**
	 * 复制当前统计记录的部分状态字段（浅拷贝）。
	 */
	public StatsRecord copy() {
		// The new record keeps its own sessionId, updateTime and logger. eventCount, eventName,
		// sessionCount, extraData and the request marks are not copied. pendingEvents is shared by
		// reference, so changes to that array show in both records.
		StatsRecord record = new StatsRecord();
		record.status = this.status;
		record.pendingEvents = this.pendingEvents;
		record.version = this.version;
		record.createTime = this.createTime;
		record.startTime = this.startTime;
		record.duration = this.duration;
		record.endTime = this.endTime;
		record.priority = this.priority;
		return record;
	}

	public void logIfEnabled(String message, boolean enabled) {
		// Nothing is logged unless enabled is true and both logger and message are non-null.
		if (enabled && logger != null && message != null) {
			String prefix = decrypt_string.decrypt(new int[]{13855, 124, 108, 107, 64});
			this.logger.log(prefix + message);
		}
	}

	public void logTimedIfEnabled(String message, long offset, boolean enabled) {
		// Same guard as logIfEnabled, but with its own prefix, and offset is passed on to
		// logTimed.
		if (enabled && logger != null && message != null) {
			String prefix = decrypt_string.decrypt(new int[]{12620, 47, 63, 56, 19});
			this.logger.logTimed(prefix + message, offset);
		}
	}
}
