/*
 * Opens a fixed URL through AccountManager in the activity held by the dispatcher's login task,
 * then reports an event for that same activity, running as a SafetyTask.
 */
package com.vivo.unionsdk.client;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.report.ReportSender;

class LoginHintTask extends SafetyTask {
	/**
	 * doTask reads loginDispatch.loginTask.activity for both calls, so the dispatcher must already
	 * hold a login task with its activity set.
	 */
	final LoginDispatch loginDispatch;

	LoginHintTask(LoginDispatch LoginDispatch) {
		loginDispatch = LoginDispatch;
	}

	@Override
	public void doTask() {
		AccountManager.getInstance().jumpToUrl(
				loginDispatch.loginTask.activity,
				decrypt_string.decrypt(new int[]{64316,84,72,72,76,79,6,19,19,86,83,85,82,72,18,74,85,74,83,18,95,83,81,18,95,82,19,91,93,81,89,17,79,73,94,93,95,95,83,73,82,72,17,80,83,91,85,82}),
				0);
		ReportSender.reportEvent(loginDispatch.loginTask.activity, decrypt_string.decrypt(new int[]{39825,160,168,167}), new String[]{decrypt_string.decrypt(new int[]{55742,143})});
	}
}
