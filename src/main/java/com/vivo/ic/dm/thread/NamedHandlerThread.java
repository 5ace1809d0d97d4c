/*
 * HandlerThread whose priority is chosen from PriorityThread.priorityEnabled: background priority
 * when the flag is true, default otherwise, and the choice is logged.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class NamedHandlerThread extends HandlerThread {

	private static final String TAG = "BackgroundHandlerThread";

	public NamedHandlerThread(String name) {
		// The flag is read once, here, so changing it later does not alter threads already built.
		super(name, shouldRaisePriority(name)? android.os.Process.THREAD_PRIORITY_BACKGROUND : android.os.Process.THREAD_PRIORITY_DEFAULT);
	}

	private static boolean shouldRaisePriority(String name) {
		boolean need = PriorityThread.priorityEnabled;
		VLog.d(decrypt_string.decrypt(new int[]{27655, 69, 102, 100, 108, 96, 117, 104, 114, 105, 99, 79, 102, 105, 99,
				107, 98, 117, 83, 111, 117, 98, 102, 99}),
				decrypt_string.decrypt(new int[]{10999, 130, 132, 146, 181, 150, 148, 156, 144, 133, 152, 130, 153,
						147, 167, 133, 158, 152, 133, 158, 131, 142, 205}) + need
						+ decrypt_string.decrypt(new int[]{5859, 207, 141, 130, 142, 134, 222}) + name);
		return need;
	}

	/**
	 * Uses the given priority as is and ignores the flag.
	 */
	public NamedHandlerThread(String name, int priority) {
		super(name, priority);
	}
}
