/*
 * Configuration listener that reads one key and runs a single batch with count 1. It then uploads
 * events with code 2 and records the current time under a fixed PrefsStore key.
 */
package com.qq.e.comm.plugin.edgereport;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONObject;

class ReportSyncListener implements BaseConfig.Listener {
    final EdgeReporter reporter;
    final Context context;

    ReportSyncListener(EdgeReporter r, Context c) {
        reporter = r;
        context = c;
    }

    @Override
    public void onResult(JSONObject result) {
        String key = result.optString(decrypt_string.decrypt(new int[]{
                28182, 101}));
        // The same list instance is passed to both calls, so the event upload sees whatever the
        // batch step left in it.
        ArrayList list = new ArrayList<>();
        EdgeReporter.runUploadBatch(reporter, context, key, list, 1);
        EdgeReporter.runUploadEvents(reporter, context, list, 2);
        // The timestamp is written only after both calls return, and it is stored as epoch
        // milliseconds.
        long now = System.currentTimeMillis();
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{
                46148, 51, 40, 54, 48}), now);
    }
}
