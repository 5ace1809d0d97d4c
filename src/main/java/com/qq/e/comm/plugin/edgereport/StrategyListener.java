/*
 * Checks a strategy result before passing it on. It needs a non-null result, a non-empty token
 * string and a non-empty array, and only then calls StrategyUpdater.handleStrategy.
 */
package com.qq.e.comm.plugin.edgereport;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

class StrategyListener implements BaseConfig.Listener {
    final StrategyUpdater updater;

    StrategyListener(StrategyUpdater u) {
        updater = u;
    }

    @Override
    public void onResult(JSONObject result) {
        // Each failed check returns quietly, so an incomplete result leaves the updater untouched.
        if (result == null) return;

        String token = result.optString(decrypt_string.decrypt(new int[]{
                27527, 241}));
        if (TextUtils.isEmpty(token)) return;

        JSONArray list = result.optJSONArray(decrypt_string.decrypt(new int[]{34136, 52}));
        // A missing array and an array of length 0 are treated alike and both stop here.
        if (list == null || list.length() <= 0) return;

        StrategyUpdater.handleStrategy(updater, token, list);
    }
}
