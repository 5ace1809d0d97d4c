/*
 * Captures a thread's stack, optionally trims it, joins the frames into one text and enqueues it
 * as report event 9130010.
 */
package com.qq.e.comm.plugin.diagnostic;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;

class StackTraceReporter {

    /**
     * While true, captureStack trims the frames beyond a matched prefix; after setEnabled(false)
     * the whole stack is sent.
     */
    private boolean enabled = true;

    public void captureStack(Thread thread) {
        StackTraceElement[] stacks = thread.getStackTrace();
        int end = stacks.length - 1;
        if (this.enabled) {
            // Scans from the outermost frame inward and stops at the first frame whose text starts
            // with one of three prefixes, keeping that frame plus one more outward. For example,
            // 10 frames with a match at index 6 keep indexes 0 to 7. With no match the loop ends
            // at -1, so nothing is appended and an empty message is sent.
            for (; end >= 0; end--) {
                String s = stacks[end].toString();
                if (s.startsWith(decrypt_string.decrypt(new int[]{7554,225,237,239,172,243,243,172,231})) || s.startsWith(decrypt_string.decrypt(new int[]{12193,194,206,204,143,213,196,207,194,196,207,213,143,192,204,210}))
                        || s.startsWith(decrypt_string.decrypt(new int[]{42905,250,246,244,183,237,252,247,250,252,247,237,183,254,248,237,241,252,235,252,235}))) {
                    end = Math.min(end + 1, stacks.length - 1);
                    break;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= end; i++) {
            StackTraceElement stack = stacks[i];
            sb.append(stack.toString()).append(decrypt_string.decrypt(new int[]{47672,53,50}));
        }
        sendReport(sb.toString());
    }

    /**
     * 发送上报信息
     */
    private void sendReport(String message) {
        // An empty message is still enqueued, but with status 1 and no text parameter instead of
        // status 0.
        boolean effective = true;
        ReportParams2 p = new ReportParams2();
        if (!TextUtils.isEmpty(message)) {
            p.put(decrypt_string.decrypt(new int[]{58117,104,118,98}), message);
        } else {
            effective = false;
        }
        ReportEvent event = new ReportEvent(9130010);
        event.setStatus(effective ? 0 : 1);
        event.setParams(p);
        ReportManager.enqueue(event);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
