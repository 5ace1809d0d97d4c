package com.qq.e.comm.plugin.edgereport;

import org.json.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the latest strategy list that the edge config returned for each token. */
class StrategyUpdater {
    private final Map<String, JSONArray> strategies = new ConcurrentHashMap<>();

    static void handleStrategy(StrategyUpdater updater, String token, JSONArray list) {
        if (updater != null) {
            updater.strategies.put(token, list);
        }
    }

    JSONArray getStrategy(String token) {
        return strategies.get(token);
    }
}
