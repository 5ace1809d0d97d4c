/*
 * Configuration listener that reads two keys from the result and feeds both into batch uploads. It
 * then uploads events with code 1, using one list shared across all three calls.
 */
package com.qq.e.comm.plugin.edgereport;

import android.content.Context;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONObject;

class ReportFetchListener implements BaseConfig.Listener {
    final EdgeReporter reporter;
    final Context context;

    ReportFetchListener(EdgeReporter r, Context c) {
        reporter = r;
        context = c;
    }

    @Override
    public void onResult(JSONObject result) {
        // optString returns an empty string when a field is missing, so a result without these
        // fields still passes empty keys to the batch calls.
        String firstKey = result.optString(decrypt_string.decrypt(new int[]{
                9234, 97, 96}));
        String secondKey = result.optString(decrypt_string.decrypt(new int[]{
                27301, 215}));
        // This one list goes to both batch calls and then to the event upload, so whatever the
        // batch steps leave in it reaches runUploadEvents.
        ArrayList list = new ArrayList<>();

        EdgeReporter.runUploadBatch(reporter, context, firstKey, list, 3);
        EdgeReporter.runUploadBatch(reporter, context, secondKey, list, 2);
        EdgeReporter.runUploadEvents(reporter, context, list, 1);
    }
}
